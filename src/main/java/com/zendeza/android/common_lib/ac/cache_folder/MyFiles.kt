/*
 * Declares MyFiles, an empty class with no members or behavior.
 */
package com.zendeza.android.common_lib.ac.cache_folder

class MyFiles
