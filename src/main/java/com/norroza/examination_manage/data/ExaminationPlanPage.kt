/*
 * Describes one exam sitting in a classroom with its task list, plus three mutable values that
 * start as null.
 */
package com.norroza.examination_manage.data

data class ExaminationPlanPage(
    val buildingName: String,
    val campusName: String?,
    val classroomId: Int,
    val classroomName: String,
    val dayWeek: Int,
    val examNumber: Int,
    val examTimetableId: Int,
    val invigilatorType: Int,
    val studentNumber: Int,
    val taskList: List<Task>,
    val type: Int,
    val weekNumber: Int
){
    /**
     * Because these are declared in the body, equals, hashCode, toString and copy ignore day,
     * startTime and endTime.
     */
    var day: Long? = null

    var startTime: Long? = null

    var endTime: Long? = null
}
