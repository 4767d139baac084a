package com.norroza.practice_link.data.model

/**
 * The five ids must always be passed, even as null; titleName and teacherName default to null, so
 * callers may leave out these two filters.
 */
data class ReqTeacherDiplomaDesign(
    //用户id
    val userInfoId: Long?,
    //入学年份
    val studentYearId: Long?,
    //学期Id
    val termId: Long?,
    //系别id
    val deptId: Long?,
    //所在校区id
    val schoolAreaId: Long?,
    //题目名称
    val titleName: String? = null,
    //指导老师姓名
    val teacherName: String? = null
)
