/*
 * Pairs before and after FieldUpdateBO lists for four information categories, with family members
 * held as a list of their own pairs.
 */
package com.melrivex.account.ui.account.data

/**
 * Every property is nullable and mutable, so readers must handle null lists.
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
