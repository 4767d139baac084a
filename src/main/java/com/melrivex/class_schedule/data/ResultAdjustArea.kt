package com.melrivex.class_schedule.data

/**
 * 冲突提示。
 */
class ResultAdjustArea(
        val placeConflictList: List<PlaceConflict>?,
        val studentConflictList: List<StudentConflict>?,
        val success: Boolean,
        val teacherConflictList: List<TeacherConflict>?,
)
