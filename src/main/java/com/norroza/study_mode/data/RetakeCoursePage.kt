/*
 * Immutable description of one retake course and its enrollment state; courseUnitDeptName,
 * englishName, studentCount and taskOrder are typed Any, so their runtime types must be checked
 * before use.
 */
package com.norroza.study_mode.data

/**
 * Being a data class, equals, hashCode and copy cover every constructor field, so two rows
 * differing only in signUpState compare unequal.
 */
data class RetakeCoursePage(
    val code: String,
    val courseCategoryThreeId: Int,  //课程类别3级（int）
    val courseCategoryThreeName: String,    //课程类别3级名称（String）
    val courseTypeId: Int,
    val courseTypeName: String, //课程类型名称（string）
    val courseUnitDeptId: Int, //课程单位部门id（对应用户部门id）（int）
    val courseUnitDeptName: Any,
    val credit: Double,    //学分（double）
    val englishName: Any,  //英文名称（String）
    val name: String,  //中文名称（String）
    val payTheFees: Int,//是否收费（0：否 1：是）（int）

    val reEnrollmentExpenseId: Long,    //报名费用id
    val reEnrollmentTimeId: Long,   //报名时间id
    val reEnrollmentId: Int,
    val signUpState: Int,   //报名状态（0：未报名，1：重修生报名，2：待支付（重修生已报名，待缴费的状态），3：已报名，4：已退费，5：待确认）
    val studentCount: Any,  //int人数限制（无限制是不返回该字段）
    val taskOrder: Any,
    val theoryPracticeCourseId: Int,
    val totalStudyHour: Int //总学时（int）
)
