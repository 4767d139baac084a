/*
 * Loads, for the current department, the option lists a staff profile form chooses from, and loads
 * the signed-in user's own staff record with its audit state. It also answers per-field questions
 * against that state. Each public init method wraps a chain of private suspend loaders in launch.
 * Each loader reads the department id from DeptRepository.default, using -1 when there is none,
 * and posts its result either into a LiveData here or into UserRepository.userData. The find
 * methods read the editable-field list and the pending audit snapshot that initData stores, so
 * until that data arrives they return false or null.
 */
package com.melrivex.account.ui.staff_info.model

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.about_pro.SysCerType
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.http.oss.OSSUtil
import com.zendeza.android.common_lib.utils.BaseViewModel
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.throwResponseError
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.FieldUpdateBO
import com.melrivex.account.ui.account.data.Snapshot
import com.melrivex.account.ui.account.data.WaitAuditUserInfo
import com.melrivex.account.ui.account.data.model.SysOrganizationDept
import com.melrivex.account.ui.student_status.model.StaffPost
import com.melrivex.account.ui.student_status.model.SysFieldStatus
import com.melrivex.account.ui.student_status.model.SysNopass
import com.melrivex.account.utils.UserRepository

class StaffInfoVM : BaseViewModel() {

    /**
     * Holds -1 until getStaffInfo assigns the server's id, and stays -1 if the server returns
     * none.
     */
    private var userInfoId: Long = -1

    val noPass = MutableLiveData<SysNopass?>()

    val cerList = MutableLiveData<List<SysCerType>>()
    val nationList = MutableLiveData<List<SysData>>()
    /**
     * Holds the children of the first top-level area node, not the whole tree.
     */
    val areaList = MutableLiveData<ArrayList<SysGanged>>()
    val politicalList = MutableLiveData<List<SysData>>()
    val countryList = MutableLiveData<List<SysData>>()
    val faithList = MutableLiveData<List<SysData>>()
    val teacherTagList = MutableLiveData<List<SysData>>()
    val childDeptList = MutableLiveData<List<SysOrganizationDept>>()
    val engageType = MutableLiveData<List<SysData>>()
    val majorDirection = MutableLiveData<List<SysData>>()
    val professional = MutableLiveData<List<SysData>>()
    val education = MutableLiveData<List<SysData>>()
    val degreeList = MutableLiveData<List<SysData>?>()
    val staffPost = MutableLiveData<ArrayList<StaffPost>>()


    private suspend fun getCerType() {
        // onEach sets nameStr from name on every item and returns the same list; a null result
        // clears the LiveData to null.
        cerList.value = RetrofitHelper.commonApi.getCerType(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
            it.nameStr = it.name
        }
    }

    private suspend fun getDeptChildList() {
        // Unlike most loaders here, the request is wrapped in launch, the same helper the init
        // methods use, rather than run directly in the caller's chain.
        launch {
            childDeptList.value = RetrofitHelper.deptApi.getDeptChildList(DeptRepository.default.dept?.deptId ?: -1).result
        }
    }

    private suspend fun getEditableInfo() {
        val response = RetrofitHelper.studentStatusApi.getEditableInfo(
            DeptRepository.default.dept?.deptId ?: -1L,
            DeptRepository.default.roleType
        )
        (UserRepository.userData.editField as MutableLiveData<List<SysFieldStatus>?>).value = response.result
        response.apply {
            throwResponseError(this)
        }
    }

    private suspend fun getNopass(userInfoId: Long) {
        noPass.value = RetrofitHelper.studentStatusApi.getNotPassedInfo(userInfoId).result
    }

    private suspend fun getStaffInfo() {
        // The id must be resolved first, because the wait-approval, not-passed and detail lookups
        // below all take it; each receives -1 if the server gave no id.
        userInfoId = RetrofitHelper.userInfoApi.getTeachUserInfoId().result ?: -1
        getWaitApproved(userInfoId)
        getNopass(userInfoId)
        //获取自己详情
        UserRepository.userData.getTUserInfo(userInfoId)
    }

    private suspend fun getTagList() {
        teacherTagList.value = RetrofitHelper.commonApi.getStudentTagList(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
            it.nameStr = it.name
        }
    }

    private suspend fun getTeachModifyStatus() {
        UserRepository.userData.switch.value =
            RetrofitHelper.userInfoApi.getTeachModifyStatus(DeptRepository.default.dept?.deptId ?: -1).result
    }

    private suspend fun getWaitApproved(userInfoId: Long) {
        val result = RetrofitHelper.studentStatusApi.getWaitApproval(userInfoId).result
        // There are three outcomes. Null clears waitAudit. True stores true without further
        // requests. False first fetches the awaiting-audit record and then stores false.
        when {
            result == null -> UserRepository.userData.waitAudit.value = null
            result -> UserRepository.userData.waitAudit.value = result
            else -> {
                // waitUserInfo is set before waitAudit, so an observer reacting to waitAudit =
                // false already finds the parsed record.
                UserRepository.userData.waitUserInfo.value =
                    RetrofitHelper.userInfoApi.getWaitAuditUserInfo(userInfoId).result?.apply {
                        // The snapshot JSON is parsed into a Snapshot and kept in local, which
                        // findUserUpdateField later searches.
                        this.local = GsonUtil.fromJson(snapshot, Snapshot::class.java)
                    }
                UserRepository.userData.waitAudit.value = result
            }
        }
    }

    fun checkRequiredInput() {

        UserRepository.userData.editField.value?.forEach {

        }

        UserRepository.userData.newStaffInfo.value?.apply {
            this.sysPersonalInformationBO
            this.sysQualificationCertificateInfoBO
            this.familyMemberBOS
        }
    }

    /**
     * 判断当前代表字段是否可编辑
     */
    fun findEditable(fields: ArrayList<String>): Boolean {
        // Both oldStuInfo and editField must be loaded, otherwise nothing counts as editable. For
        // example, with fields ["a","b"] and an editField list where "b" has studentDisplayStatus
        // 1, the loop returns true at "b". A field missing from the list never matches.
        if (UserRepository.userData.oldStuInfo.value != null && UserRepository.userData.editField.value != null) {
            for (field in fields) {
                if (UserRepository.userData.editField.value?.find { it.field == field }?.studentDisplayStatus == 1) {
                    return true
                }
            }
        }
        return false
    }

    private suspend fun getAreaList() {
        // A null or empty result yields an empty list, so this LiveData is never set to null here.
        areaList.value =
            RetrofitHelper.commonApi.getAreaList(DeptRepository.default.dept?.deptId ?: -1).result?.getOrNull(0)?.children
                ?: arrayListOf()
    }

    private suspend fun getCountryList() {
        countryList.value = RetrofitHelper.commonApi.getCountryList(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
            it.nameStr = it.name
        }
    }

    private suspend fun getDegreeList() {
        degreeList.value = RetrofitHelper.commonApi.getDegreeList(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
            it.nameStr = it.name
        }
    }

    private suspend fun getEducation() {
        education.value = RetrofitHelper.commonApi.getEducational(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
            it.nameStr = it.name
        }
    }

    private suspend fun getEngageType() {
        launch {
            engageType.value = RetrofitHelper.commonApi.getEngageType(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
                it.nameStr = it.name
            }
        }
    }

    private suspend fun getFaithList() {
        faithList.value = RetrofitHelper.commonApi.getFaithList(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
            it.nameStr = it.name
        }
    }

    private suspend fun getMajorDirection() {
        launch {
            majorDirection.value = RetrofitHelper.commonApi.getMajorDirection(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
                it.nameStr = it.name
            }
        }
    }

    private suspend fun getNationList() {
        nationList.value = RetrofitHelper.commonApi.getNationList(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
            it.nameStr = it.name
        }
    }

    private suspend fun getPoliticalList() {
        politicalList.value = RetrofitHelper.commonApi.getPoliticalList(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
            it.nameStr = it.name
        }
    }

    private suspend fun getProfessional() {
        professional.value = RetrofitHelper.commonApi.getProfessional(DeptRepository.default.dept?.deptId ?: -1).result?.onEach {
            it.nameStr = it.name
        }
    }

    suspend fun getStaffPost() {
        // The user info id is requested again instead of reading userInfoId, so this works even if
        // initData has not run; a missing id is sent as -1.
        staffPost.value = RetrofitHelper.staffInfoApi.getStaffPost(
            RetrofitHelper.userInfoApi.getTeachUserInfoId().result ?: -1,
            DeptRepository.default.dept?.deptId ?: -1
        ).result
    }

    fun findUserUpdateField(field: String): FieldUpdateBO? {
        // Only entries flagged update count. The result is null when there is no awaiting-audit
        // record, no snapshot, or no matching field.
        return UserRepository.userData.waitUserInfo.value?.local?.afterPersonalInformationBO?.firstOrNull {
            it.field == field && it.update
        }
    }

    fun findVisible(field: String): Boolean {
        // Applies the same status-equals-1 test as findEditable, but to one field and without
        // requiring oldStuInfo; an unloaded list or an unknown field gives false.
        return UserRepository.userData.editField.value?.find {
            it.field == field
        }?.studentDisplayStatus == 1
    }

    fun initBaseData() {
        // The loaders run one after another in a single coroutine, so a failure in an earlier one
        // stops the later ones.
        launch {
            OSSUtil.init()
            getAreaList()
            getCerType()
            getFaithList()
            getCountryList()
            getNationList()
            getPoliticalList()
            getTagList()
        }
    }

    fun initData() {
        launch {
            // If throwResponseError raises inside getEditableInfo, getStaffInfo is never reached.
            // The editable-field list is therefore in place before the user's own record is
            // fetched.
            getTeachModifyStatus()
            OSSUtil.init()
            getEditableInfo()
            getStaffInfo()
        }
    }

    fun initEngage() {
        launch {
            // Both lists feed the engagement section, and they load in sequence.
            getEducation()
            getDegreeList()
        }
    }

    fun initQualification() {
        launch {
            // getMajorDirection wraps its own request in launch, so this chain does not wait for
            // that request to finish.
            getProfessional()
            getMajorDirection()
        }
    }

    fun initWorkIn() {
        launch {
            // Both loaders here wrap their requests in launch, so the chain does not wait for
            // either request to finish.
            getDeptChildList()
            getEngageType()
        }
    }
}
