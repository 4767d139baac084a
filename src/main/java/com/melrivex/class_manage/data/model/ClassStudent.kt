package com.melrivex.class_manage.data.model

// 班级详情学生
data class ClassStudent (

    // 归档状态
    var archivingStatus: Int?,

    // 是否留校
    var atSchool: Int?,

    //  专业方向
    var majorDirection: Any?,

    // 职务
    var post: List<stuPost>?,

    // 性别
    var sex: String?,

    // 学号
    var studentNumber: String?,

    // 学生状况
    var studentStatus: String?,

    // 学生id
    var userInfoId: Long?,

    // 名
    var userName: String?
)
