/*
 * Holds read-only constructor values; every String field except tacheCode may be null, while no
 * numeric field may.
 */
package com.norroza.study_mode.data

class RetakeLinkRecord (
val auditStatus:Int,
val credit:String?,
val payTheFees:Int,
val reEnrollmentExpenseId:Long,
val tacheCode:String,
val tacheId:Long,
val tacheName:String?,
val tacheTypeName:String?,
val titleName:String?,
val unitId:Int,
val unitName:String?,
val enrolledTermName:String?
)
