package com.norroza.practice_link.data.model

/**选题搜索*/
data class ReqStuDiplomaDesign(
    val studentUserInfoId:Long,
    val studentYearId: Long,
    val termId: Long,
    val deptId: Long,
    val schoolAreaId: Long,
    val titleName: String? = null,
    val teacherName:String? = null
)
