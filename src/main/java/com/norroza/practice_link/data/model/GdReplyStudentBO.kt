package com.norroza.practice_link.data.model

//答辩学生
data class GdReplyStudentBO(
    val classId: Int,
    val className: String,
    val guidanceTeacher: String,
    val replyArrangementsId: Int,//答辩安排Id
    val replyStudentId: Int,//答辩学生Id
    val secondFlag: Int,
    val selectedTopicId: Int,
    val studentNumber: String,
    val titleId: Int,
    val titleName: String,
    val userEnglishName: String,
    val userInfoId: Int,
    val userName: String
)
