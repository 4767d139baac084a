/*
 * Loads a pending student-archive change, turns its before/after snapshot into grouped display
 * rows, and sends the reviewer's decision back. initData starts OSSUtil, fetches the pending audit
 * ids into waitApproved and loads one record through getDetails. getDetails parses the record's
 * snapshot JSON into local and runs createLst, which fills fieldLst with one FieldItem per changed
 * section and swaps raw ids for names through the lookup calls. approved has createObj rebuild the
 * request's section objects from the same snapshot and posts the server result to approvedRes.
 * toNext drops the current id from waitApproved and either loads the next record or sets over to
 * true.
 */
package com.melrivex.class_manage.data.vm

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonData
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.about_pro.SysCerType
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.about_pro.SysFamilyRelation
import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.http.oss.OSSUtil
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.utils.BaseViewModel
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_manage.R
import com.melrivex.class_manage.data.model.FieldItem
import com.melrivex.class_manage.data.model.FieldUpdateBO
import com.melrivex.class_manage.data.model.ReqApprovedStuStatus
import com.melrivex.class_manage.data.model.Snapshot
import com.melrivex.class_manage.data.model.StuStatusInfo
import com.melrivex.class_manage.data.model.SysBankInfo
import com.melrivex.class_manage.data.model.SysFamily
import com.melrivex.class_manage.data.model.SysOtherInformationBO
import com.melrivex.class_manage.data.model.SysPersonalInformationBO
import com.melrivex.class_manage.data.model.SysStudentStatusInformationBO
import com.melrivex.class_manage.http.RetrofitHelper
import unnamed.Logger

class ApprovedVM : BaseViewModel() {
    /**
     * Rebuilt from scratch on each record load. Each FieldItem is a titled section whose child
     * rows are FieldUpdateBO entries. This is not LiveData; readers pick it up when details
     * changes, because createLst finishes before details.value is assigned.
     */
    val fieldLst = ArrayList<FieldItem>()
    /**
     * Id/name pairs used only by the "sex" branch of createLst. This class never adds to it, so it
     * must already hold entries before a record loads, or both names show as "-".
     */
    val sexs = ArrayList<BaseData>()
    /**
     * Personal-information fields allowed in the basic-information section. A changed field
     * missing from this list, such as "age" or "fullName", is left out of that section even though
     * it is still sent by createObj.
     */
    private val stu_roles = arrayListOf(
        "nationId",
        "nativePlaceId",
        "birthday",
        "politicalOutlookId",
        "nationalityId",
        "faithId",
        "userName",
        "firstName",
        "secondName",
        "lastName",
        "formerName",
        "sex",
        "documentTypeId",
        "idCardNumber",
        "email",
        "phone",
        "address",
        "studentNumber",
        "postalCode",
        "admissionPhoto",
        "schoolRecordPhoto",
        "graduationPhoto",
    )

    //待审批的记录
    val waitApproved = MutableLiveData<ArrayList<Long>>()

    //待审批的记录详情
    val details = MutableLiveData<StuStatusInfo?>()

    //审批结果
    val approvedRes = MutableLiveData<Boolean?>()

    /**
     * Each of these holds the last list fetched by its matching get* method. It is overwritten on
     * every call and read only inside that same method, right after being set.
     */
    private val cerList = MutableLiveData<List<SysCerType>?>()
    private val nationList = MutableLiveData<List<SysData>?>()
    private val areaList = MutableLiveData<ArrayList<SysGanged>?>()
    private val politicalList = MutableLiveData<List<SysData>?>()
    private val countryList = MutableLiveData<List<SysData>?>()
    private val faithList = MutableLiveData<List<SysData>?>()
    private val degreeList = MutableLiveData<List<SysData>?>()
    private val relation = MutableLiveData<SysBaseList<SysFamilyRelation>?>()
    /**
     * Set only by toNext: true once no pending ids remain, false while the next record is being
     * loaded.
     */
    val over = MutableLiveData<Boolean?>()

    /**
     * Every section follows the same two passes. The first pass fills oldName from the "before"
     * entry with the same field name and checks whether any entry has update == true. Only then
     * does a second pass pick the rows and add a FieldItem. A section with no changed entry adds
     * nothing. Sections are added in a fixed order: basic, photos, student status, one per family
     * member, bank card, other.
     */
    private suspend fun createLst(info: Snapshot) {
        // Cleared first so that loading the next record replaces the rows instead of appending to
        // them.
        fieldLst.clear()
        //------------------------------基本信息------------------------------
        info.afterPersonalInformationBO
            ?.filter { it.field != "personalInformationId" && it.field?.contains("Photo") == false }
            ?.onEach {
                // oldName briefly holds the raw "before" value. For id fields, the branches below
                // turn it into a display name in place.
                it.oldName =
                    info.beforePersonalInformationBO?.find { bo -> bo.field == it.field }?.value
            }
            ?.firstOrNull { it.update == true }
            ?.run {
                // The run receiver is not used; it only proves that one changed entry exists. The
                // rows are the changed entries, minus the id and photo fields, that appear in
                // stu_roles. Example: a changed "email" is kept, while a changed "age" is dropped.
                info.afterPersonalInformationBO
                    ?.filter { it.update == true }
                    ?.filter { it.field != "personalInformationId" }
                    ?.filter { it.field?.contains("Photo") != true }
                    ?.filter { stu_roles.contains(it.field) }
                    ?.onEach { bo ->
                        when (bo.field) {
                            "sex" -> {
                                // A null or non-numeric value matches no entry and shows as "-".
                                // sexs must already hold the id/name pairs before this runs, or
                                // both names fall back to "-".
                                val data = sexs.find { it.id == bo.value?.toLongOrNull() }
                                bo.newName = if (data != null) {
                                    data.name ?: "-"
                                } else {
                                    "-"
                                }
                                // oldName is overwritten with the name, so the raw "before" id is
                                // gone after this step.
                                val data1 = sexs.find { it.id == bo.oldName?.toLongOrNull() }
                                bo.oldName = if (data1 != null) {
                                    data1.name ?: "-"
                                } else {
                                    "-"
                                }
                            }

                            "birthday" -> {
                                // Values are numbers parsed with toLong and formatted by toYMD. A
                                // null or empty value becomes an empty string rather than "-". A
                                // non-numeric value throws from toLong.
                                bo.newName = if (bo.value.isNullOrEmpty()) {
                                    ""
                                } else {
                                    bo.value?.toLong()?.toYMD()
                                }
                                bo.oldName = if (bo.oldName.isNullOrEmpty()) {
                                    ""
                                } else {
                                    bo.oldName?.toLong()?.toYMD()
                                }
                            }

                            "nationalityId" -> {
                                // Each id field below makes its own network request. The requests
                                // run one after another inside this suspend pass and replace
                                // newName and oldName with names, so three changed id fields mean
                                // three requests before the list is done.
                                getCountryList(bo)
                            }

                            "nativePlaceId" -> {
                                getAreaList(bo)
                            }

                            "nationId" -> {
                                getNationList(bo)
                            }

                            "politicalOutlookId" -> {
                                getPoliticalList(bo)
                            }

                            "faithId" -> {
                                getFaithList(bo)
                            }

                            "documentTypeId" -> {
                                getCerType(bo)
                            }
                        }
                    }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // The outer check also counts changed fields that stu_roles later drops,
                        // so takeIf keeps an empty basic section from being added.
                        fieldLst.add(FieldItem().apply {
                            nameRes = R.string.基本信息
                            child = it
                        })
                    }
            }
        //------------------------------照片------------------------------
        info.afterPersonalInformationBO
            ?.filter { it.field != "personalInformationId" && it.field?.contains("Photo") == true }
            ?.onEach {
                it.oldName =
                    info.beforePersonalInformationBO?.find { bo -> bo.field == it.field }?.value
            }
            ?.find { it.update == true }
            ?.run {
                // Photo rows keep their raw values with no name lookup. The find above already
                // proved that one changed photo entry exists, so this list is never empty.
                info.afterPersonalInformationBO
                    ?.filter { it.update == true }
                    ?.filter { it.field != "personalInformationId" }
                    ?.filter { it.field?.contains("Photo") == true }
                    ?.let {
                        fieldLst.add(FieldItem().apply {
                            nameRes = R.string.学籍照片
                            child = it
                        })
                    }
            }
        //------------------------------学籍信息------------------------------
        info.afterStudentStatusInformationBO
            ?.onEach {
                // The student-status section has no field exclusions or lookups. Every changed
                // entry is shown with its raw value.
                it.oldName =
                    info.beforeStudentStatusInformationBO?.find { bo -> bo.field == it.field }?.value
            }
            ?.find { it.update == true }
            ?.run {
                info.afterStudentStatusInformationBO
                    ?.filter { it.update == true }
                    ?.let {
                        fieldLst.add(FieldItem().apply {
                            nameRes = R.string.学籍信息
                            child = it
                        })
                    }
            }
        //------------------------------家庭成员------------------------------
        info.sysFamilyMemberBOS?.let { lst ->
            val application = MyApplication.instance!!.applicationContext
            // Relations come from CommonData, not from getRelation. A null id becomes "-1" before
            // toLong. A match replaces the name, and no match leaves the raw value. Example: value
            // "3" with a relation whose id is 3 sets newName to that relation's name.
            val relations = CommonData.relations(application)
            // Each member is handled on its own, so two changed members produce two separate
            // sections.
            lst.forEach { bos ->
                bos.afterFamilyMemberBO?.onEach {
                    // The old value is matched only within this same member's "before" list.
                    it.oldName =
                        bos.beforeFamilyMemberBO?.find { bo -> bo.field == it.field }?.value

                    if (it.field == "relationshipId") {
                        val newRelation =
                            relations.find { data -> data.id == (it.value ?: "-1").toLong() }
                        val oldRelation =
                            relations.find { data -> data.id == (it.oldName ?: "-1").toLong() }
                        if (newRelation != null) {
                            it.newName = newRelation.name
                        }

                        if (oldRelation != null) {
                            it.oldName = oldRelation.name
                        }
                    }
                }
                // A delFlag of "2" puts the member in the R.string.删除家庭成员 section. Every non-id
                // field is listed whatever its update flag, with newName set to "-", so each row
                // shows the old value against "-".
                if (bos.afterFamilyMemberBO?.find { it.field == "delFlag" }?.value == "2") {
                    //删除
                    fieldLst.add(FieldItem().apply {
                        nameRes = R.string.删除家庭成员
                        child = bos.afterFamilyMemberBO
                            ?.filter { it.field != "familyMemberId" }
                            ?.filter { it.field != "userInfoId" }
                            ?.filter { it.field != "delFlag" }
                            ?.onEach {
                                it.newName = "-"
                            }
                    })
                } else {
                    //新增,修改
                    bos.afterFamilyMemberBO
                        ?.filter { it.field != "familyMemberId" }
                        ?.filter { it.field != "userInfoId" }
                        ?.filter { it.field != "delFlag" }
                        ?.find { it.update == true }
                        ?.run {
                            // Once any one field of the member has changed, the section lists all
                            // of the member's non-id fields, not just the changed ones.
                            bos.afterFamilyMemberBO
                                ?.filter { it.field != "familyMemberId" }
                                ?.filter { it.field != "userInfoId" }
                                ?.filter { it.field != "delFlag" }
                                ?.let {
                                    fieldLst.add(FieldItem().apply {
                                        nameRes = R.string.家庭成员
                                        child = it
                                    })
                                }
                        }
                }
            }
        }
        //------------------------------银行卡------------------------------
        info.afterBankCardInformationBO
            ?.filter { it.field != "bankCardInformationId" }
            ?.filter { it.field != "userInfoId" }
            ?.onEach {
                it.oldName =
                    info.beforeBankCardInformationBO?.find { bo -> bo.field == it.field }?.value
            }
            ?.find { it.update == true }
            ?.run {
                // Only changed entries are listed, and they keep their raw values with no name
                // lookup.
                info.afterBankCardInformationBO
                    ?.filter { it.update == true }
                    ?.filter { it.field != "userInfoId" }
                    ?.let {
                        fieldLst.add(FieldItem().apply {
                            nameRes = R.string.银行卡
                            child = it
                        })
                    }
            }
        //------------------------------其他信息------------------------------
        info.afterOtherInformationBO
            ?.filter { it.field != "otherInformationId" }
            ?.filter { it.field != "userInfoId" }
            ?.onEach {
                // Every entry except the ids takes part in the check. oldName is filled from the
                // "before" list by matching field names.
                it.oldName =
                    info.beforeOtherInformationBO?.find { bo -> bo.field == it.field }?.value
            }
            ?.find { it.update == true }
            ?.run {
                // Only natureHouseholdRegistration is shown from this section, and it appears
                // whenever any other-information field changed, even if it did not. Its id is
                // resolved through getDegreeList.
                info.afterOtherInformationBO?.find { it.field == "natureHouseholdRegistration" }
                    ?.let {
                        getDegreeList(it)
                        fieldLst.add(FieldItem().apply {
                            nameRes = R.string.其他信息
                            child = listOf(it)
                        })
                    }
            }
    }

    /**
     * Reads the parsed snapshot in details.value.local and returns without touching req when there
     * is none. For each section it looks up the "after" values by field name and converts numeric
     * ones with toInt or toLong. A missing field gives null, and a non-numeric value in a numeric
     * field throws. A section that is absent from the snapshot leaves the matching req property
     * unassigned here.
     */
    private fun createObj(req: ReqApprovedStuStatus) {
        val
        local = details.value?.local ?: return

        //基本信息
        local.afterPersonalInformationBO?.let { listInfo ->
            val address =
                listInfo.find { it.field == "address" }?.value
            val admissionPhoto =
                listInfo.find { it.field == "admissionPhoto" }?.value
            // Example: an "age" value of "18" becomes 18, and a missing "age" entry gives null.
            val age =
                listInfo.find { it.field == "age" }?.value?.toInt()
            val birthday =
                listInfo.find { it.field == "birthday" }?.value?.toLong()
            val delFlag = listInfo.find { it.field == "delFlag" }?.value?.toInt()
            val documentTypeId = listInfo.find { it.field == "documentTypeId" }?.value?.toInt()
            val documentTypeName =
                listInfo.find { it.field == "documentTypeName" }?.value
            val email =
                listInfo.find { it.field == "email" }?.value
            val faithId =
                listInfo.find { it.field == "faithId" }?.value?.toLong()
            val faithName =
                listInfo.find { it.field == "faithName" }?.value
            val firstName =
                listInfo.find { it.field == "firstName" }?.value
            val formerName =
                listInfo.find { it.field == "formerName" }?.value
            val fullName =
                listInfo.find { it.field == "fullName" }?.value
            val graduationPhoto =
                listInfo.find { it.field == "graduationPhoto" }?.value
            val idCardNumber =
                listInfo.find { it.field == "idCardNumber" }?.value
            val lastName =
                listInfo.find { it.field == "lastName" }?.value
            val nationId =
                listInfo.find { it.field == "nationId" }?.value?.toLong()
            val nationName =
                listInfo.find { it.field == "nationName" }?.value
            val nationalityId =
                listInfo.find { it.field == "nationalityId" }?.value?.toLong()
            val nationalityName =
                listInfo.find { it.field == "nationalityName" }?.value
            val nativePlaceId =
                listInfo.find { it.field == "nativePlaceId" }?.value?.toLong()
            val nativePlaceName =
                listInfo.find { it.field == "nativePlaceName" }?.value
            val personalInformationId =
                listInfo.find { it.field == "personalInformationId" }?.value?.toLong()
            val phone =
                listInfo.find { it.field == "phone" }?.value
            val politicalOutlookId =
                listInfo.find { it.field == "politicalOutlookId" }?.value?.toLong()
            val politicalOutlookName =
                listInfo.find { it.field == "politicalOutlookName" }?.value
            val postalCode =
                listInfo.find { it.field == "postalCode" }?.value
            val schoolRecordPhoto =
                listInfo.find { it.field == "schoolRecordPhoto" }?.value
            val secondName =
                listInfo.find { it.field == "secondName" }?.value
            val sex =
                listInfo.find { it.field == "sex" }?.value?.toLong()
            val userInfoId =
                listInfo.find { it.field == "userInfoId" }?.value?.toLong()
            val userName =
                listInfo.find { it.field == "userName" }?.value
            // createLst only rewrites newName and oldName, so value still holds the raw ids and
            // stored text here. Names such as nationName are sent as stored, not taken from the
            // lookups.
            req.sysPersonalInformationBO =
                SysPersonalInformationBO(
                    age = age,
                    delFlag = delFlag,
                    documentTypeId = documentTypeId,
                    documentTypeName = documentTypeName,
                    email = email,
                    faithId = faithId,
                    faithName = faithName,
                    firstName = firstName,
                    formerName = formerName,
                    fullName = fullName,
                    graduationPhoto = graduationPhoto,
                    idCardNumber = idCardNumber,
                    lastName = lastName,
                    nationId = nationId,
                    nationName = nationName,
                    nationalityId = nationalityId,
                    nationalityName = nationalityName,
                    nativePlaceId = nativePlaceId,
                    nativePlaceName = nativePlaceName,
                    personalInformationId = personalInformationId,
                    phone = phone,
                    politicalOutlookId = politicalOutlookId,
                    politicalOutlookName = politicalOutlookName,
                    postalCode = postalCode,
                    schoolRecordPhoto = schoolRecordPhoto,
                    secondName = secondName,
                    sex = sex,
                    userName = userName,
                    address = address,
                    admissionPhoto = admissionPhoto,
                    birthday = birthday,
                    userInfoId = userInfoId
                )
        }

        //学籍信息
        local.afterStudentStatusInformationBO?.let { listInfo ->
            val atSchool =
                listInfo.find { it.field == "atSchool" }?.value?.toInt()
            val chargeCategoryId =
                listInfo.find { it.field == "chargeCategoryId" }?.value?.toInt()
            val chargeCategoryName =
                listInfo.find { it.field == "chargeCategoryName" }?.value
            val classId =
                listInfo.find { it.field == "classId" }?.value?.toLong()
            val className =
                listInfo.find { it.field == "className" }?.value
            val delFlag =
                listInfo.find { it.field == "delFlag" }?.value?.toInt()
            val haveStudentStatus =
                listInfo.find { it.field == "haveStudentStatus" }?.value?.toInt()
            val majorDirectionId =
                listInfo.find { it.field == "majorDirectionId" }?.value?.toInt()
            val majorDirectionName =
                listInfo.find { it.field == "majorDirectionName" }?.value
            val specialStudentTypesId =
                listInfo.find { it.field == "specialStudentTypesId" }?.value?.toInt()
            val specialStudentTypesName =
                listInfo.find { it.field == "specialStudentTypesName" }?.value
            val studentNumber =
                listInfo.find { it.field == "studentNumber" }?.value
            val studentStatusId =
                listInfo.find { it.field == "studentStatusId" }?.value?.toLong()
            val studentStatusInformationId =
                listInfo.find { it.field == "studentStatusInformationId" }?.value?.toLong()
            val trainingLevelId =
                listInfo.find { it.field == "trainingLevelId" }?.value?.toInt()
            val trainingLevelName =
                listInfo.find { it.field == "trainingLevelName" }?.value
            val trainingModeId =
                listInfo.find { it.field == "trainingModeId" }?.value?.toInt()
            val trainingModeName =
                listInfo.find { it.field == "trainingModeName" }?.value
            val typeOfSchoolingId =
                listInfo.find { it.field == "typeOfSchoolingId" }?.value?.toInt()
            val typeOfSchoolingName =
                listInfo.find { it.field == "typeOfSchoolingName" }?.value
            val userInfoIdStudent =
                listInfo.find { it.field == "userInfoId" }?.value?.toLong()
            // Ids for class, status and student-status information are parsed as Long, while the
            // category, direction, level, mode and type ids are parsed as Int.
            req.sysStudentStatusInformationBO =
                SysStudentStatusInformationBO(
                    atSchool = atSchool,
                    chargeCategoryId = chargeCategoryId,
                    chargeCategoryName = chargeCategoryName,
                    classId = classId,
                    className = className,
                    delFlag = delFlag,
                    haveStudentStatus = haveStudentStatus,
                    majorDirectionId = majorDirectionId,
                    majorDirectionName = majorDirectionName,
                    specialStudentTypesId = specialStudentTypesId,
                    specialStudentTypesName = specialStudentTypesName,
                    studentNumber = studentNumber,
                    studentStatusId = studentStatusId,
                    studentStatusInformationId = studentStatusInformationId,
                    trainingLevelId = trainingLevelId,
                    trainingLevelName = trainingLevelName,
                    trainingModeId = trainingModeId,
                    trainingModeName = trainingModeName,
                    typeOfSchoolingId = typeOfSchoolingId,
                    typeOfSchoolingName = typeOfSchoolingName,
                    userInfoId = userInfoIdStudent,
                )
        }


        //其他信息
        local.afterOtherInformationBO?.let { listInfo ->
            val natureHouseholdRegistration =
                listInfo.find { it.field == "natureHouseholdRegistration" }?.value
            val otherInformationId =
                listInfo.find { it.field == "otherInformationId" }?.value?.toLong()
            val userInfoIdOther =
                listInfo.find { it.field == "userInfoId" }?.value?.toLong()
            // Unlike the display section, every other-information field found here is sent, not
            // only natureHouseholdRegistration.
            req.sysOtherInformationBO =
                SysOtherInformationBO(
                    natureHouseholdRegistration = natureHouseholdRegistration,
                    otherInformationId = otherInformationId,
                    userInfoId = userInfoIdOther
                )
        }

        //银行卡信息
        local.afterBankCardInformationBO?.let { listInfo ->
            val openingBank =
                listInfo.find { it.field == "openingBank" }?.value
            val lineNumber =
                listInfo.find { it.field == "lineNumber" }?.value
            val bankCardNumber =
                listInfo.find { it.field == "bankCardNumber" }?.value
            val bankName =
                listInfo.find { it.field == "bankName" }?.value
            val name =
                listInfo.find { it.field == "name" }?.value
            req.sysBankCardInformationBO =
                SysBankInfo(
                    openingBank = openingBank,
                    lineNumber = lineNumber,
                    bankCardNumber = bankCardNumber,
                    bankName = bankName,
                    name = name
                ).apply {
                    // The id fields are set after construction. delFlag is always sent as null for
                    // the bank card.
                    bankCardInformationId =
                        listInfo.find { it.field == "bankCardInformationId" }?.value?.toLong()
                    userInfoId = listInfo.find { it.field == "userInfoId" }?.value?.toLong()
                    delFlag = null
                }
        }

        // Reset on each call so that repeated approve calls don't pile up members. Every member in
        // the snapshot is added, including those whose delFlag is "2", which carry that delFlag.
        req.sysFamilyMemberBOS = arrayListOf()
        //家庭
        local.sysFamilyMemberBOS?.forEach {
            it.afterFamilyMemberBO?.run {
                val post =
                    find { bo -> bo.field == "post" }?.value
                val relationshipId =
                    find { bo -> bo.field == "relationshipId" }?.value?.toInt()
                val telephone =
                    find { bo -> bo.field == "telephone" }?.value
                val unit =
                    find { bo -> bo.field == "unit" }?.value
                val userName =
                    find { bo -> bo.field == "userName" }?.value

                // Built from the member's "after" list only. A field absent from that list is sent
                // as null.
                val f = SysFamily(
                    post = post,
                    relationshipId = relationshipId,
                    telephone = telephone,
                    unit = unit,
                    userName = userName
                ).apply {
                    userInfoId = find { bo -> bo.field == "userInfoId" }?.value?.toLong()
                    relation = find { bo -> bo.field == "relation" }?.value
                    delFlag = find { bo -> bo.field == "delFlag" }?.value?.toInt()
                    familyMemberId = find { bo -> bo.field == "familyMemberId" }?.value?.toInt()
                }

                req.sysFamilyMemberBOS?.add(f)
            }
        }
    }

    //通过地区Id找地区name
    private fun findName(areaId: Int, children: ArrayList<SysGanged>): String? {
        var name: String? = ""
        for (area in children) {
            if (areaId == area.id) {
                name = area.name
            } else {
                if (!area.children.isNullOrEmpty()) {
                    name = findName(areaId, area.children!!)
                }
            }
            if (!name.isNullOrEmpty()) break
        }
        return name
    }

    /**
     * Only the children of the first root node are searched. An empty or null result leaves an
     * empty tree, so both names become empty strings instead of the "-" that the other lookups
     * use. Ids are parsed with toInt, and a null one is replaced by "-1" first.
     */
    private suspend fun getAreaList(item: FieldUpdateBO) {
        val result = RetrofitHelper.commonApi.getAreaList(
            CommonRepository.commonData.dept.value ?: -1L
        ).result
        areaList.value =
            if (result.isNullOrEmpty()) {
                arrayListOf()
            } else {
                result[0].children ?: arrayListOf()
            }

        item.newName = findName(
            (item.value ?: "-1").toInt(),
            areaList.value ?: arrayListOf()
        )

        item.oldName = findName(
            (item.oldName ?: "-1").toInt(),
            areaList.value ?: arrayListOf()
        )
    }

    /**
     * Document-type ids are compared as Int, unlike the other lookups, which use Long. A null id
     * becomes "-1", and an id with no match in the list shows as "-".
     */
    private suspend fun getCerType(item: FieldUpdateBO) {
        val result = RetrofitHelper.commonApi.getCerType(
            CommonRepository.commonData.dept.value ?: -1L
        ).result
        result?.forEach { it.nameStr = it.name }
        cerList.value = result

        item.newName = cerList.value?.find { it.id == (item.value ?: "-1").toInt() }?.name ?: "-"
        item.oldName =
            cerList.value?.find { it.id == (item.oldName ?: "-1").toInt() }?.name ?: "-"
    }

    /**
     * Same pattern as getCerType: copy name into nameStr, cache the list, then resolve newName and
     * oldName, falling back to "-".
     */
    private suspend fun getCountryList(item: FieldUpdateBO) {
        val result = RetrofitHelper.commonApi.getCountryList(
            CommonRepository.commonData.dept.value ?: -1L
        ).result
        result?.forEach { it.nameStr = it.name }
        countryList.value = result
        item.newName =
            countryList.value?.find { it.id == (item.value ?: "-1").toLong() }?.name ?: "-"
        item.oldName =
            countryList.value?.find { it.id == (item.oldName ?: "-1").toLong() }?.name ?: "-"
    }

    /**
     * Used only for natureHouseholdRegistration in the other-information section. The ids are
     * compared as Long.
     */
    private suspend fun getDegreeList(item: FieldUpdateBO) {
        val result = RetrofitHelper.commonApi.getDegreeList(
            CommonRepository.commonData.dept.value ?: -1L
        ).result
        result?.forEach { it.nameStr = it.name }
        degreeList.value = result

        item.newName =
            degreeList.value?.find { it.id == (item.value ?: "-1").toLong() }?.name ?: "-"
        item.oldName =
            degreeList.value?.find { it.id == (item.oldName ?: "-1").toLong() }?.name ?: "-"
    }

    /**
     * Resolves a faith id to its name in the same way, with "-" when the list is null or has no
     * match.
     */
    private suspend fun getFaithList(item: FieldUpdateBO) {
        val result = RetrofitHelper.commonApi.getFaithList(
            CommonRepository.commonData.dept.value ?: -1L
        ).result
        result?.forEach { it.nameStr = it.name }
        faithList.value = result

        item.newName = faithList.value?.find { it.id == (item.value ?: "-1").toLong() }?.name ?: "-"
        item.oldName =
            faithList.value?.find { it.id == (item.oldName ?: "-1").toLong() }?.name ?: "-"
    }

    /**
     * Makes two requests in sequence: first the teacher's user info id, then the pending ids for
     * that user and the current dept. Either value falls back to -1 when null. The result replaces
     * the whole waitApproved list.
     */
    private suspend fun getIds() {
        launch {
            waitApproved.value = RetrofitHelper.approvedApi.getWaitApprovedIds(
                RetrofitHelper.approvedApi.getTeachUserInfoId().result ?: -1L,
                CommonRepository.commonData.dept.value ?: -1L,
                0
            ).result
        }
    }

    /**
     * Resolves a nation id to its name in the same way, with "-" when nothing matches.
     */
    private suspend fun getNationList(item: FieldUpdateBO) {
        val result = RetrofitHelper.commonApi.getNationList(
            CommonRepository.commonData.dept.value ?: -1L
        ).result
        result?.forEach { it.nameStr = it.name }
        nationList.value = result

        item.newName = nationList.value?.find { it.id == (item.value ?: "-1").toLong() }?.name ?: "-"
        item.oldName =
            nationList.value?.find { it.id == (item.oldName ?: "-1").toLong() }?.name ?: "-"
    }

    /**
     * Resolves a political-outlook id to its name in the same way, with "-" when nothing matches.
     */
    private suspend fun getPoliticalList(item: FieldUpdateBO) {
        val result = RetrofitHelper.commonApi.getPoliticalList(
            CommonRepository.commonData.dept.value ?: -1L
        ).result
        result?.forEach { it.nameStr = it.name }

        politicalList.value = result

        item.newName =
            politicalList.value?.find { it.id == (item.value ?: "-1").toLong() }?.name ?: "-"
        item.oldName =
            politicalList.value?.find { it.id == (item.oldName ?: "-1").toLong() }?.name ?: "-"
    }

    /**
     * Fills relation with the relation list, using kinshipName as nameStr or "-" when it is null.
     */
    private suspend fun getRelation() {
        val relations =
            RetrofitHelper.commonApi.getRelationList().result
        relations?.rows?.forEach {
            it.nameStr = it.kinshipName ?: "-"
        }
        relation.value = relations
    }

    /**
     * The snapshot JSON string is parsed into Snapshot and kept as local, where createObj later
     * reads it. createLst runs inside apply, before the assignment, so fieldLst is complete when
     * details observers fire. A null response sets details to null and leaves fieldLst as it was.
     */
    private suspend fun getDetails(infoId: Long) {
        launch {
            val res = RetrofitHelper.approvedApi?.getWaitApprovedDetails(infoId)
            details.value = res?.result?.apply {
                local = GsonUtil.fromJson(snapshot, Snapshot::class.java)
                createLst(local!!)
            }
        }
    }

    /**
     * Builds the request from the loaded record's audit id, the pass flag and the remark. It then
     * lets createObj add the section data and posts the server's result to approvedRes. With no
     * record loaded, the audit id is null and createObj adds no sections.
     */
    fun approved(isPass: Boolean, mark: String) {
        launch {
            val req = ReqApprovedStuStatus().apply {
                archivalInformationAuditId = details.value?.archivalInformationAuditId
                passStatus = isPass
                remark = mark
            }
            //预处理
            createObj(req)
            // Only the audit id and result are logged.
            Logger.log("approve ${req.archivalInformationAuditId} $isPass")
            approvedRes.value =
                RetrofitHelper.approvedApi?.approveStuStatus(req)?.result
        }
    }

    /**
     * Starts OSSUtil, then fetches the pending ids, then loads the record with the given audit id.
     */
    fun initData(id: Long) {
        launch {
            OSSUtil.init()

            getIds()
            getDetails(id)
        }
    }

    /**
     * Removes the current audit id from the list in place. waitApproved is not reassigned, so its
     * observers are not notified. Example: with [5, 8] and record 5 shown, the list becomes [8],
     * over is set to false and record 8 loads. If the current id is not in the list, nothing is
     * removed and the first id loads.
     */
    fun toNext() {
        launch {
            waitApproved.value?.remove(details.value?.archivalInformationAuditId)
            if (waitApproved.value.isNullOrEmpty()) {
                over.value = true
            } else {
                over.value = false
                val info = waitApproved.value?.firstOrNull() ?: -1L
                getDetails(info)
            }

        }

    }

}
