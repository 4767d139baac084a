package com.melrivex.score.data

/**
 * 课程性质
 */
data class SysCourseNature(
    val courseNatureId:Long,
    val deptId:Long,
    val code:String,
    val name:String,
    val englishName:String,
    val remark:String
)
