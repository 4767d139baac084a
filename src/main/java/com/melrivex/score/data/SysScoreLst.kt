/*
 * Holds credit and GPA with a nullable list of Score records.
 */
package com.melrivex.score.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class SysScoreLst(
    var credit:Float,
    var gpa:Float,
    var achCourseAchievementStudentBOList:List<Score>?
):BaseChoiceObj()
