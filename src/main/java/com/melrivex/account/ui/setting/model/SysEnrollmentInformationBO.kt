/*
 * Holds one user's enrollment and admission record as mutable, nullable fields, plus a separate
 * on-screen visibility flag that starts off hidden.
 */
package com.melrivex.account.ui.setting.model

/**
 * The constructor has no default values, so every argument must be passed, even as null; the
 * fields typed Any? accept any value and must be cast before typed use.
 */
data class SysEnrollmentInformationBO(
    var admissionBatch: String?,
    var admissionBatchDate: String?,
    var admissionCategoryId: Any?,
    var admissionCategoryName: Any?,
    var admissionNumber: String?,
    var birthplaceId: Any?,
    var birthplaceName: Any?,
    var candidateNumber: String?,
    var cultureUnit: Any?,
    var dateAdmission: String?,
    var delFlag: Any?,
    var enrollmentInformationId: Int?,
    var entryGradeId: Int?,
    var entryGradeName: String?,
    var examinationAreaId: Int?,
    var examinationAreaName: String?,
    var examineesId: Int?,
    var examineesName: String?,
    var languageInstructionId: Int?,
    var languageInstructionName: String?,
    var originLanguageId: Int?,
    var originLanguageName: String?,
    var originSchoolGraduation: String?,
    var overseasStudentsStatus: Any?,
    var sourceModeId: Int?,
    var sourceModeName: String?,
    var studentCharacteristics: Any?,
    var totalAdmissionScore: String?,
    var userInfoId: Long?
){
    /**
     * Because it is declared in the body, this flag is left out of equals, hashCode, toString and
     * copy, so a copy resets it to false.
     */
    var visible:Boolean= false
}
