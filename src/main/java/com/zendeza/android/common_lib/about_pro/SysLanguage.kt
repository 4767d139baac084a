/*
 * Pairs a language id with a name, both non-null strings, as a BaseChoiceObj subtype.
 */
package com.zendeza.android.common_lib.about_pro

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class SysLanguage(
   var id: String,
   var name: String,
) : BaseChoiceObj()
