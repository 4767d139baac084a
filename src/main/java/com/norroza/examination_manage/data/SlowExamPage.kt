package com.norroza.examination_manage.data

/**
 * 缓考管理
 */
data class SlowExamPage(
    val applyTime: Long,
    val courseCode: String,
    val courseId: Int,
    val courseName: String,
    val delFlag: Int,
    val needFile: Int,
    val studentDel: Int,
    val endTime: Long,
    val examRoundsId: Int,
    val examRoundsName: String,
    val examSlowStudentId: Long,
    val examTaskId: Int,
    val examTime: String?,
    val fullDate: Long?,
    val schoolCalenderId: Int,
    val startTime: Long,
    val startApplyTime: Long,
    val endApplyTime: Long,
    val noApplyTime: Int,
    val state: Int?,
    val termStudentYearName: String,
)
