/*
 * Adds student, department, term and year fields to LinkQues for the permission check run before
 * elective selection. Every scalar field starts null.
 */
package com.norroza.study_mode.data

/** 申请选修课-检查选课权限 */
class ApplySelectQues : LinkQues() {
    var schoolAreaId: Long? = null
    var schoolAreaName: String? = null
    var studentNumber: String? = null
    var rebuildFlag: Int? = null
    var userName: String? = null
    var userId: Long? = null
    var userInfoId: Long? = null
    var userEnglishName: String? = null
    var deptId: Long? = null
    var deptName: String? = null
    var trainingLevelId: Long? = null
    var trainingLevelName: String? = null
    var termId: Long? = null
    var termName: String? = null
    var studentYearId: Long? = null
    var studentYearName: String? = null
    var studentCreateTime: Long? = null
    var majorDirectionId: Long? = null
    var majorDirectionName: String? = null
    /**
     * Starts as an empty mutable list rather than null, so callers can add course IDs directly
     * without a null check.
     */
    var titleIdList= arrayListOf<Long>() // 选修课目Id
}
