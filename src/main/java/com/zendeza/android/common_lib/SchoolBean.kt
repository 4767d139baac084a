/*
 * Pairs an environment name with its base host address.
 */
package com.zendeza.android.common_lib

data class SchoolBean(val name: String, val host: String)
