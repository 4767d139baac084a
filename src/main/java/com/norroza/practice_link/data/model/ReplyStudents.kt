package com.norroza.practice_link.data.model

/**
 * One student row in a reply arrangement. Fields typed Any accept whatever value arrives, so
 * reading them needs a runtime type check; flags are plain Ints with no range enforced here.
 */
data class ReplyStudents(
    val administrativeAttribution: Any,     // 行政归属名称
    val classId: Int,           // 班级ID
    val className: String,      // 班级名称
    val gdGuidanceTeacherBOList: Any, // 导师信息
    val guidanceTeacherName: String,   // 导师名字
    val professionalName: Any,         // 专业名称
    val rebuildFlag: Int,       // 重建标志
    val replyArrangementsId: Int, // ID
    val replyStudentId: Int,  // 学生ID
    val secondFlag: Int,      // 是否为二次答辩
    val selectedTopicId: Int, // 选题ID
    val studentNumber: String, // 学号
    val titleId: Int,          // 题目ID
    val titleName: String,    // 题目名称
    val userEnglishName: Any,  // 用户英文名
    val userName: String       // 用户名
)
