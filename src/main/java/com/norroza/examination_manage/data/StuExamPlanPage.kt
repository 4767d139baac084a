package com.norroza.examination_manage.data

/**
 * 考试安排实体类
 */
data class StuExamPlanPage(
        val buildingName: String?,// 教学楼
        val campusName: String?,// 校区
        val classroomId: Int, // 教室ID
        val classroomName: String,// 教室
        val courseCode: String,// 科目code
        val courseName: String,// 科目
        val day: Long,// 日期
        val dayWeek: Int, // 周
        val endTime: Long,// 结束时间
        val englishName: Any,
        val examSlowState: Int,
        val examTaskId: Int, //  考试任务ID
        val examTimetableId: Int, //  考试时间安排ID
        var hideSeat: Int,
        val seatNumber: Int, //  座位号
        val startTime: Long,// 开始时间
        val taskOrder: Any,
        val teachTaskId: Int, //   教学任务ID
        val theoryPracticeCourseId: Int, //  科目ID
        val type: Int, //   考试状态
        val weekNumber: Int,//  周
)
