package com.norroza.examination_manage.data

//教室考试
class TClassroomExam(
        val dayWeek: Int,
        val endTime: Long,
        val examTaskId: Int,
        val fullDate: Long,
        val placeId: Int,
        val placeName: String?,
        val placeType: Int,
        val slowState: Int,
        val startTime: Long,
        val studentTotal: Int,
        val taskOrder: Int,
        val theoryPracticeCourseCode: String,
        val theoryPracticeCourseId: Int,
        val theoryPracticeCourseName: String,
        val type: Int,
        val userInfoId: Long,
        val weekNumber: Int
)
