/*
 * Holds one grade, faculty and major record, with each id paired with its name, plus department,
 * ancestors and parent fields.
 */
package com.zendeza.android.common_lib.about_pro

import com.zendeza.android.common_lib.base.BaseChoiceObj

/**
 * Every field is nullable, so readers must null-check each value before use.
 */
data class SysGradeFacultyMajor(
    var ancestors: String?,
    var code: String?,
    var deptId: Int?,
    var deptName: String?,
    var deptType: Int?,
    var englishName: String?,
    var facultyId: Int?,
    var facultyName: String?,
    var gradeId: Int?,
    var gradeName: String?,
    var majorId: Int?,
    var majorName: String?,
    var parentId: Int?,
) : BaseChoiceObj()
