/*
 * Paged query whose page number defaults to 1.
 */
package com.norroza.practice_link.data.model

/**已选指导学生*/
data class ReqSelected(
    val studentUserInfoId: Long,
    val studentYearId: Long,
    val termId: Long,
    val deptId: Long,
    val schoolAreaId: Long,
    val condition: String? = null,
    val pageNum: Int? = 1,
) {
    /**
     * Body fields like this are left out of equals and copy.
     */
    val pageSize = 20
    var teacherName: String? = null
        private set
    var titleName: String? = null
        private set
}
