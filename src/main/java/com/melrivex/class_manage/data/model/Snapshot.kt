/*
 * Holds nullable, mutable before and after lists of field updates for four information groups,
 * plus a list of family member entries.
 */
package com.melrivex.class_manage.data.model

/**
 * As a data class, its equality and copy cover all nine lists.
 */
data class Snapshot(
    var afterBankCardInformationBO: List<FieldUpdateBO>?,
    var afterOtherInformationBO: List<FieldUpdateBO>?,
    var afterPersonalInformationBO: List<FieldUpdateBO>?,
    var afterStudentStatusInformationBO: List<FieldUpdateBO>?,
    var beforeBankCardInformationBO: List<FieldUpdateBO>?,
    var beforeOtherInformationBO: List<FieldUpdateBO>?,
    var beforePersonalInformationBO: List<FieldUpdateBO>?,
    var beforeStudentStatusInformationBO: List<FieldUpdateBO>?,
    var sysFamilyMemberBOS: List<SysFamilyMemberBOS>?
)
