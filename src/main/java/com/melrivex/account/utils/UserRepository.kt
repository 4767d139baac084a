/*
 * Holds the profile being edited (either a staff member or a student) in one shared instance, and
 * sends the edited result back to the server. getStuUserInfo or getTUserInfo loads the record and
 * stores it twice: once as a JSON-made copy of the original and once as the working copy. They
 * also attach the bank card, certificates and family members to both copies. Edit helpers change
 * only the working copy, and checkStaffInfo or checkStuInfo compares the two to set the changed
 * flag and fill the request. postStaffInfo or postStuInfo must run after the matching check call,
 * because they send that request.
 */
package com.melrivex.account.utils

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.throwResponseError
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.WaitAuditUserInfo
import com.melrivex.account.ui.account.data.model.ModifySwitch
import com.melrivex.account.ui.account.data.model.SysBankInfo
import com.melrivex.account.ui.setting.model.StuUserInfo
import com.melrivex.account.ui.staff_info.model.SysCertificate
import com.melrivex.account.ui.student_status.model.ReqUserInfo
import com.melrivex.account.ui.student_status.model.StaffInfo
import com.melrivex.account.ui.student_status.model.SysFamily
import com.melrivex.account.ui.student_status.model.SysFieldStatus
import com.melrivex.account.ui.student_status.model.SysInstructor

/**
 * Every caller reaches the same instance through the companion, so all of these LiveData fields
 * are shared across screens until clear() resets the profile data.
 */
class UserRepository {

    //  当前编辑用户的id，分为教职工和学生
    var userInfoId: Long? = -1L
        /**
         * Starts at -1 and is set only by the two loaders, so it is never null; the !! uses below
         * rely on a loader having run first.
         */
        private set


    // 本地保存生效时间和自证审核流程开关
    val switch = MutableLiveData<ModifySwitch>()

    val waitAudit = MutableLiveData<Boolean>()

    // 教职工原始数据
    val oldStaffInfo = MutableLiveData<StaffInfo>()

    // 学生生原始数据
    val oldStuInfo = MutableLiveData<StuUserInfo>()

    // 教职工编辑数据
    var newStaffInfo = MutableLiveData<StaffInfo>()

    // 学生生编辑数据
    val newStuInfo = MutableLiveData<StuUserInfo>()

    /**
     * Set to null by clear() but otherwise filled by callers.
     */
    val waitUserInfo = MutableLiveData<WaitAuditUserInfo>()

    // 教职工是否有修改的数据
    var staffChanged = MutableLiveData<Boolean>(false)
        private set

    // 学生是否有修改的数据
    var stuChanged = MutableLiveData<Boolean>(false)
        private set

    val editField = MutableLiveData<List<SysFieldStatus>>()


    // 提交用户信息使用的封装类
    private var req = ReqUserInfo()

    companion object {
        @JvmField val userData = UserRepository()
        fun getUserData() = userData
    }

    /**
     * Key lists grouped by section; they are mutable ArrayLists on the shared instance, so a
     * change made by any caller is seen by every other caller.
     */
    val stu_roles = arrayListOf("nationId", "nativePlaceId", "birthday", "politicalOutlookId", "nationalityId", "faithId")
    val stu_base = arrayListOf("userName", "firstName", "secondName", "lastName", "formerName", "sex", "documentTypeId", "idCardNumber")
    val stu_contact = arrayListOf("email", "phone", "address", "postalCode")
    val stu_photo = arrayListOf("admissionPhoto", "schoolRecordPhoto", "graduationPhoto")
    val stu_cls = arrayListOf("studentNumber", "gradeName", "facultyName", "majorName",
        "majorDirectionId", "classId", "学科门类", "一级学科")
    val stu_status = arrayListOf("haveStudentStatus", "studentStatusId", "atSchool", "typeOfSchoolingId", "学制年限")
    val stu_culture = arrayListOf("trainingModeId", "trainingLevelId", "specialStudentTypesId", "chargeCategoryId")
    val stu_exam = arrayListOf(
        "examinationAreaId",
        "originSchoolGraduation",
        "candidateNumber",
        "originLanguageId",
        "examineesId"
    )
    val stu_admit = arrayListOf(
        "admissionNumber",
        "entryGradeId",
        "dateAdmission",
        "admissionCategoryId",
        "admissionBatch",
        "admissionBatchDate"
    )
    val stu_graduation = arrayListOf("diplomaType", "diplomaNumber", "diplomaTime")
    val stu_degree = arrayListOf("academicDegreeId", "degreeNumber", "academicDegreeTime")
    val stu_other = arrayListOf("natureHouseholdRegistration")
    val stu_otherCls = arrayListOf("gradeName", "facultyName", "majorName", "deptName", "gradeName")
    val family = arrayListOf("relation", "userName", "unit", "post", "telephone")
    val bankLst = arrayListOf("name", "bankCardNumber", "bankName", "openingBank", "lineNumber")






    /**
     * 学生信息初始化
     * 1. 获取用户信息
     * 2. 根据userInfoId获取银行卡
     * 3. 获取家庭成员
     */
    suspend fun getStuUserInfo(userId: Long) {
        // A positive id edits that user; zero or a negative id asks the server for the current
        // user's id, and falls back to -1 if it sends none.
        if (userId > 0)
            userInfoId = userId
        else {
            val id = RetrofitHelper.studentStatusApi.getStuUserInfoId()
            userInfoId = id.result ?: -1L
        }
        val res = RetrofitHelper.studentStatusApi.getStuUserInfo(userInfoId!!)
        // 通过Json复制一份原始数据
        oldStuInfo.value = GsonUtil.fromJson(GsonUtil.toJson(res.result), StuUserInfo::class.java)
        // The server object itself becomes the working copy, so edits go to it while oldStuInfo
        // stays a separate copy.
        newStuInfo.value = res.result
        // Bank and family must load after both copies are set, because each helper writes into
        // both values and skips a copy that is null.
        getBankCard()
        getFamilyList()
        // The response is handed to throwResponseError only after both copies, the bank card and
        // the family list are stored, so those side effects have already happened by then.
        throwResponseError(res)
    }

    // 获取银行卡
    private suspend fun getBankCard() {
        // The card is fetched into the working copy first; the original then receives a JSON copy
        // of it, so the two hold equal but separate objects.
        newStuInfo.value?.let {
            it.bankInfoBOS = RetrofitHelper.userInfoApi.getBankCard(userInfoId!!).result
        }
        oldStuInfo.value?.let {
            it.bankInfoBOS = GsonUtil.fromJson(GsonUtil.toJson(newStuInfo.value?.bankInfoBOS), SysBankInfo::class.java)
        }
    }

    // 获取学生家庭成员列表
    private suspend fun getFamilyList() {
        newStuInfo.value?.let {
            val res = RetrofitHelper.userInfoApi.getFamilyList(userInfoId!!)
            // A missing result or missing rows gives an empty list, so later add and remove calls
            // have a list to work on.
            it.familyMemberBOS = res.result?.rows ?: arrayListOf()
        }
        oldStuInfo.value?.let {
            // The list is copied through JSON, so changes made to members of the working list
            // never reach the original list.
            it.familyMemberBOS = GsonUtil.jsonToArrayList(GsonUtil.toJson(newStuInfo.value?.familyMemberBOS), SysFamily::class.java)
        }
    }

    /**
     * 教职工信息初始化
     * 1. 获取用户信息
     * 2. 获取证书列表
     * 3. 获取家庭成员列表
     */
    suspend fun getTUserInfo(userId: Long) {
        if (userId > 0)
            userInfoId = userId
        else {
            val id = RetrofitHelper.userInfoApi.getTeachUserInfoId()
            userInfoId = id.result ?: -1L
        }
        // Follows the same id rule as the student loader, with the staff API.
        val res = RetrofitHelper.userInfoApi.getTeachUserInfo(userInfoId!!)
        // 通过Json复制一份原始数据
        oldStaffInfo.value = GsonUtil.fromJson(GsonUtil.toJson(res.result), StaffInfo::class.java)
        newStaffInfo.value = res.result
        // Certificates and family load after both copies exist, for the same reason as in
        // getStuUserInfo.
        getCertList()
        getStaffFamilyList()
    }

    // 教职工证书列表
    private suspend fun getCertList() {
        newStaffInfo.value?.let {
            val res = RetrofitHelper.staffInfoApi.getCertificate(userInfoId!!).result
            // A null result or null rows becomes an empty list.
            it.sysQualificationCertificateInfoBO = res?.rows ?: arrayListOf()
        }
        oldStaffInfo.value?.let {
            it.sysQualificationCertificateInfoBO =
                GsonUtil.jsonToArrayList(GsonUtil.toJson(newStaffInfo.value?.sysQualificationCertificateInfoBO), SysCertificate::class.java)
        }
    }

    // 教职工家庭成员
    private suspend fun getStaffFamilyList() {
        newStaffInfo.value?.let {
            val res = RetrofitHelper.userInfoApi.getTFamilyList(userInfoId!!)
            it.familyMemberBOS = res.result?.rows ?: arrayListOf()
        }
        oldStaffInfo.value?.let {
            it.familyMemberBOS =
                GsonUtil.jsonToArrayList(GsonUtil.toJson(newStaffInfo.value?.familyMemberBOS), SysFamily::class.java)
        }
    }

    // 是否可以修改资料
    fun canModify(): Boolean {
        // Editing requires a switch whose state is 1; a missing switch makes every check false.
        val stateOn: Boolean = switch.value?.let { it.state == 1 } ?: false

        // timeLimitState 0 means no time limit and 1 means a window set by start and end; any
        // other value blocks editing. For example, start 100, end 200 and server time 150 gives
        // true. If start and end are both missing, both become 0, so only a server time of 0 falls
        // in the window.
        val timeModify: Boolean = switch.value?.let { time ->
            if (time.timeLimitState == 0) true
            else if (time.timeLimitState == 1) {
                val start = time.startTime ?: 0L
                val end = time.endTime ?: 0L
                // Server time is used instead of the device clock, so the window check follows the
                // server.
                val now = CommonRepository.commonData.serverNowTime()
                return@let (start <= now && now <= end)
            } else false
        } ?: false

        // With the audit flow on, or with an instructor assigned, the answer depends only on the
        // state and the time window.
        if (switch.value?.auditProcess == 1 || (switch.value?.hasInstructor == true))
            return (switch.value != null && stateOn && timeModify)

        // In this branch auditProcess is never 1, so audit is false and the method returns false.
        val audit = (switch.value?.auditProcess == 1)
        return (switch.value != null && stateOn && timeModify && audit)
    }

    /**
     * Makes a fresh request from the working staff data and then sets staffChanged. It must run
     * before postStaffInfo, which sends this request.
     */
    fun checkStaffInfo() {
        req = ReqUserInfo()
        req.sysEmploymentInformationBO = newStaffInfo.value?.sysEmploymentInformationBO
        req.sysPersonalInformationBO = newStaffInfo.value?.sysPersonalInformationBO
        req.sysBankCardInformationBO = newStaffInfo.value?.bankInfoBOS
        req.sysFamilyMemberBOS = newStaffInfo.value?.familyMemberBOS
        req.sysQualificationCertificateInfoBOS = newStaffInfo.value?.sysQualificationCertificateInfoBO

        var isChange = false

        // Each section is compared with != (equals) against the JSON-made original, so a
        // difference in any one of the five sections marks the whole record as changed.
        if (newStaffInfo.value?.sysPersonalInformationBO != oldStaffInfo.value?.sysPersonalInformationBO)
            isChange = true

        if (newStaffInfo.value?.sysEmploymentInformationBO != oldStaffInfo.value?.sysEmploymentInformationBO) {
            isChange = true
        }

        if (newStaffInfo.value?.bankInfoBOS != oldStaffInfo.value?.bankInfoBOS) {
            isChange = true
        }

        if (newStaffInfo.value?.familyMemberBOS != oldStaffInfo.value?.familyMemberBOS) {
            isChange = true
        }

        if (newStaffInfo.value?.sysQualificationCertificateInfoBO != oldStaffInfo.value?.sysQualificationCertificateInfoBO) {
            isChange = true
        }

        staffChanged.value = isChange
    }

    /**
     * The student version of checkStaffInfo. It covers student status and other information
     * instead of employment and certificates, and it must run before postStuInfo.
     */
    fun checkStuInfo() {
        req = ReqUserInfo()
        req.sysStudentStatusInformationBO = newStuInfo.value?.sysStudentStatusInformationBO
        req.sysPersonalInformationBO = newStuInfo.value?.sysPersonalInformationBO
        req.sysBankCardInformationBO = newStuInfo.value?.bankInfoBOS
        req.sysFamilyMemberBOS = newStuInfo.value?.familyMemberBOS
        req.sysOtherInformationBO = newStuInfo.value?.sysOtherInformationBO

        var isChange = false

        if (oldStuInfo.value?.sysPersonalInformationBO != newStuInfo.value?.sysPersonalInformationBO)
            isChange = true

        if (oldStuInfo.value?.bankInfoBOS != newStuInfo.value?.bankInfoBOS) {
            isChange = true
        }

        if (oldStuInfo.value?.familyMemberBOS != newStuInfo.value?.familyMemberBOS) {
            isChange = true
        }

        if (oldStuInfo.value?.sysOtherInformationBO != newStuInfo.value?.sysOtherInformationBO) {
            isChange = true
        }

        if (oldStuInfo.value?.sysStudentStatusInformationBO != newStuInfo.value?.sysStudentStatusInformationBO) {
            isChange = true
        }

        stuChanged.value = isChange
    }

    /**
     * Resets the profile copies and the request; userInfoId, switch and the changed flags are left
     * as they are.
     */
    fun clear() {
        oldStaffInfo.value = null
        newStaffInfo.value = null
        oldStuInfo.value = null
        newStuInfo.value = null
        waitUserInfo.value = null
        req= ReqUserInfo()
    }

    /**
     * Sends the request built by the last checkStaffInfo; if that check has not run since clear(),
     * the request is empty.
     */
    suspend fun postStaffInfo(): WrapperRes<Boolean> {
        // For staff, the department id of the employment section fills classIdOrDeptId.
        req.classIdOrDeptId = newStaffInfo.value?.sysEmploymentInformationBO?.deptId
        // -1 is sent when no current department is known.
        req.deptId = DeptRepository.default.dept?.deptId ?: -1L
        return RetrofitHelper.staffInfoApi.postStaffInfo(req)
    }

    /**
     * The instructor id comes from first; a null instructor sends a null id.
     */
    suspend fun postStuInfo(first: SysInstructor?): WrapperRes<Boolean> {
        req.instructorId = first?.userInfoId
        req.deptId = DeptRepository.default.dept?.deptId ?: -1L
        // For students, the class id of the student-status section fills classIdOrDeptId.
        req.classIdOrDeptId = newStuInfo.value?.sysStudentStatusInformationBO?.classId
        return RetrofitHelper.studentStatusApi.postStudentInfo(req)
    }

    /**
     * Applies to both working lists, so whichever profile is loaded is updated.
     */
    fun removeFamily(f: SysFamily) {
        // A member the server already knows stays in the list with delFlag 2, so the deletion is
        // sent on the next post. It also keeps the list unequal to the original, which makes
        // checkStaffInfo and checkStuInfo report a change.
        if (f.familyMemberId != null) {
            // 添加删除标记
            newStaffInfo.value?.familyMemberBOS?.firstOrNull { it.familyMemberId == f.familyMemberId }?.let { it?.delFlag = 2 }
            newStuInfo.value?.familyMemberBOS?.firstOrNull { it.familyMemberId == f.familyMemberId }?.let { it?.delFlag = 2 }
            return
        }

        // A member with no server id was only added on this device, so it is simply dropped;
        // remove matches it by equals.
        newStaffInfo.value?.familyMemberBOS?.remove(f)
        newStuInfo.value?.familyMemberBOS?.remove(f)
    }

    /**
     * Copies the edited fields onto the matching member of the working staff list. The member
     * object stays in place, so any reference to it sees the changes. The member should already be
     * in the list, because an empty list makes get(0) throw.
     */
    fun updateStaffFamily(family: SysFamily) {
        var pos = 0
        // A member matches by a non-null familyMemberId or, when neither has an id, by localId.
        // The last match wins, and pos stays 0 when nothing matches.
        newStaffInfo.value?.familyMemberBOS?.forEachIndexed { index, sysFamily ->
            if ((family.familyMemberId != null && sysFamily.familyMemberId == family.familyMemberId)
                || (family.familyMemberId == null && sysFamily.familyMemberId == null
                        && sysFamily.localId == family.localId)
            ) {
                pos = index
            }
        }
        // localId is not copied, so the matched entry keeps its own local identity.
        newStaffInfo.value?.familyMemberBOS?.get(pos)?.let {
            it.familyMemberId = family.familyMemberId
            it.relationshipId = family.relationshipId
            it.delFlag = family.delFlag
            it.relation = family.relation
            it.userInfoId = family.userInfoId
            it.post = family.post
            it.telephone = family.telephone
            it.unit = family.unit
            it.userName = family.userName
        }
    }

    /**
     * Works the same way as updateStaffFamily, but on the student list.
     */
    fun updateStuFamily(family: SysFamily) {
        var pos = 0
        newStuInfo.value?.familyMemberBOS?.forEachIndexed { index, sysFamily ->
            if ((family.familyMemberId != null && sysFamily.familyMemberId == family.familyMemberId)
                || (family.familyMemberId == null && sysFamily.familyMemberId == null
                        && sysFamily.localId == family.localId)
            ) {
                pos = index
            }
        }
        newStuInfo.value?.familyMemberBOS?.get(pos)?.let {
            it.familyMemberId = family.familyMemberId
            it.relationshipId = family.relationshipId
            it.delFlag = family.delFlag
            it.relation = family.relation
            it.userInfoId = family.userInfoId
            it.post = family.post
            it.telephone = family.telephone
            it.unit = family.unit
            it.userName = family.userName
        }
    }

    /**
     * Replaces the working card only; the original stays as loaded, so checkStaffInfo sees the
     * change. Nothing happens if no staff profile is loaded.
     */
    fun saveStaffBank(bank: SysBankInfo) {
        newStaffInfo.value?.bankInfoBOS = bank
    }

    /**
     * New members are appended without a familyMemberId, so removeFamily later drops them
     * outright. If no staff profile is loaded, the call does nothing.
     */
    fun saveStaffFamily(family: SysFamily) {
        newStaffInfo.value?.familyMemberBOS?.add(family)
    }

    fun saveStuBank(bank: SysBankInfo) {
        newStuInfo.value?.bankInfoBOS = bank
    }

    /**
     * Appends to the student list, and like the staff version, does nothing when no student
     * profile is loaded.
     */
    fun saveStuFamily(family: SysFamily) {
        newStuInfo.value?.familyMemberBOS?.add(family)
    }
}
