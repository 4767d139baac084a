/*
 * Holds one course offering for selection, with its category, nature, unit, credit, counts, select
 * and quit times and teacher task list fixed at construction. Status, reason, apply and record
 * fields are declared in the body instead, so every instance starts with them null and with
 * couldChang and couldQuit false.
 */
package com.norroza.study_mode.data

class SelectionCourse(
        val courseCategoryOneId: Int,
        val courseCategoryOneName: String,
        val courseCategoryTwoId: Int,
        val courseCategoryTwoName: String,
        val courseCode: String,
        val courseName: String,
        val courseNatureId: Int,
        val courseNatureName: String,
        val coursePlanElectiveId: Int,
        val courseUnitDeptId: Int,
        val courseUnitDeptName: String,
        val credit: Int,
        val openLine: Int,
        val selectCount: Int,
        val studentTotal: Int,
        val taskOrder: Int,
        val teachTaskId: Long,
        val selectTime:Long,
        val quitTime:Long,
        val teacherTeachTaskList: List<TeacherTeachTask>
) {
    val cancelCourseReason: String? = null
    val chooseStatus: Int? = null

    /**
     *  是否来自上一学期
     * 0 学生未选中 1 学生已选当前 2 学生已选上一学期
     */
    val chooseType: Int? = null
    val courseStatus: Int? = null
    val quitCourseReason: String? = null
    val quitCourseStudentApply: QuitApply? = null
    /**
     * changeCourseStudentApply and the var fields below it can be reassigned after construction,
     * unlike the val status and reason fields above.
     */
    var changeCourseStudentApply: ChangeRecord? = null
    val quitCourseRecord: QuitRecord? = null
    var couldChang = false
    var couldQuit = false
    var studentChangeApplyStatus :Int? = null
    var studentQuitApplyStatus :Int? = null
    var calendarId :Long?=null
}
