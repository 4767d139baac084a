/*
 * Immutable course-change record: the course before and after, plus the application and review
 * details.
 */
package com.norroza.study_mode.data

data class ChangeRecord(
    val applyTime: Long,
    val checkTime: Long,
    val quitReason: String,
    val rejectReason: String,
    val beforeTeachTask: TSelectCourse,
    val afterTeachTask: SelectionCourse
)
