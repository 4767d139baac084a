package com.norroza.study_mode.data

/**
 * All parameters default to null, so a query can name only the filters it needs.
 */
class ReqSelectQues(
    // 学年id
    var studentYearId:Long?=null,
    // 学期id
    var termId:Long?=null,
    // 校区id
    var schoolAreaId:Long?=null,
    // 学生id
    var studentUserInfoId:Long?=null,
    // 年级id
    var gradeId:Long?=null,
    // 部门id
    var deptId:Long?=null,
    // 课程名称
    var titleName:String?=null,
    // 查询条件
    var condition:String?=null,
    // 老师名称
    var teacherName:String?=null
)
