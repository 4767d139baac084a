package com.norroza.examination_manage.data

//任务实体类
data class Task(
        val courseCode: String, //科目代码
        val courseName: String, //课程名称
        val englishName: String,
        val examTaskId: Int, //考试ID
        val examTimetableId: Int,
        val taskOrder: Any,
        val teachTaskId: Int,
        val theoryPracticeCourseId: Int,
)
