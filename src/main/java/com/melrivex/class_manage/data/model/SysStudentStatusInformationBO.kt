/*
 * Holds one student-status record as a mutable data class whose constructor properties all default
 * to null, so any subset can be filled in, while a separate body property tracks visibility.
 */
package com.melrivex.class_manage.data.model

data class SysStudentStatusInformationBO(
    var atSchool: Int? = null,
    var chargeCategoryId: Int? = null,
    var chargeCategoryName: String? = null,
    var classId: Long? = null,
    var className: String? = null,
    var delFlag: Int? = null,
    var haveStudentStatus: Int? = null,
    var majorDirectionId: Int? = null,
    var majorDirectionName: String? = null,
    var specialStudentTypesId: Int? = null,
    var specialStudentTypesName: String? = null,
    var studentNumber: String? = null,
    var studentStatusId: Long? = null,
    var studentStatusInformationId: Long? = null,
    var trainingLevelId: Int? = null,
    var trainingLevelName: String? = null,
    var trainingModeId: Int? = null,
    var trainingModeName: String? = null,
    var typeOfSchoolingId: Int? = null,
    var typeOfSchoolingName: String? = null,
    var userInfoId: Long? = null,
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and
     * every copy starts false.
     */
    var visible: Boolean = false
}
