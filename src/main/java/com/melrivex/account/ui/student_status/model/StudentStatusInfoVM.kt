/*
 * Backs the student status form: it loads the form's dictionary lists into LiveData, loads the
 * student's edit rules and pending-approval state into the shared UserRepository data, and submits
 * changes. Most lookups send the current department id, or -1 when no department is set, and copy
 * each item's name into nameStr for display. The find* helpers read editField, oldStuInfo and
 * waitUserInfo from UserRepository, so they answer false or null until those are loaded. The init*
 * methods each load the lists of one form section.
 */
package com.melrivex.account.ui.student_status.model

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.about_pro.SysCerType
import com.zendeza.android.common_lib.about_pro.SysCharge
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.about_pro.SysGrade
import com.zendeza.android.common_lib.about_pro.SysGradeFacultyMajor
import com.zendeza.android.common_lib.about_pro.SysPost
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.http.oss.OSSUtil
import com.zendeza.android.common_lib.utils.BaseViewModel
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.throwResponseError
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.FieldUpdateBO
import com.melrivex.account.ui.account.data.Snapshot
import com.melrivex.account.utils.UserRepository

class StudentStatusInfoVM : BaseViewModel() {

    /**
     * Holds -1 until initData sets it. Only values above 0 count as a known id; getStuUserInfo
     * replaces anything else with the server's id, or -1 when the server returns none.
     */
    var userInfoId: Long = -1L
        private set
    /**
     * getStuModifyStatus derives hasInstructor from this list, so it must be loaded first.
     */
    val instructor: MutableLiveData<List<SysInstructor>?> = MutableLiveData()
    /**
     * commit reads this with !!, so the submit call has to set it before commit continues.
     */
    val commitRes: MutableLiveData<WrapperRes<Boolean>> = MutableLiveData()
    val noPass: MutableLiveData<SysNopass?> = MutableLiveData()
    val cerList: MutableLiveData<List<SysCerType>?> = MutableLiveData()
    val nationList: MutableLiveData<List<SysData>?> = MutableLiveData()
    /**
     * getAreaList stores an empty list rather than null when nothing comes back.
     */
    val areaList: MutableLiveData<ArrayList<SysGanged>?> = MutableLiveData()
    val politicalList: MutableLiveData<List<SysData>?> = MutableLiveData()
    val countryList: MutableLiveData<List<SysData>?> = MutableLiveData()
    val faithList: MutableLiveData<List<SysData>?> = MutableLiveData()
    val tagList: MutableLiveData<List<SysData>?> = MutableLiveData()
    /**
     * Holds the tags attached to this user, while tagList holds every tag offered for the
     * department.
     */
    val studentTagList: MutableLiveData<List<SysData>?> = MutableLiveData()
    val infoByClassId: MutableLiveData<SysGradeFacultyMajor?> = MutableLiveData()
    val getStuPostList: MutableLiveData<ArrayList<SysPost>?> = MutableLiveData()

    val studentStatus: MutableLiveData<List<SysData>?> = MutableLiveData()
    val eductionSystemType: MutableLiveData<List<SysData>?> = MutableLiveData()
    val trainingType: MutableLiveData<List<SysData>?> = MutableLiveData()
    val trainingLevelType: MutableLiveData<List<SysData>?> = MutableLiveData()

    val specialStudent: MutableLiveData<List<SysData>?> = MutableLiveData()

    val charge: MutableLiveData<List<SysCharge>?> = MutableLiveData()
    val stuPost: MutableLiveData<List<SysData>?> = MutableLiveData()
    val majorDirection: MutableLiveData<List<SysData>?> = MutableLiveData()

    /**
     * subjectType and subjectName hold one item each, looked up by major id rather than by
     * department.
     */
    val subjectType: MutableLiveData<SysData?> = MutableLiveData()
    val subjectName: MutableLiveData<SysData?> = MutableLiveData()

    val examinationArea: MutableLiveData<List<SysData>?> = MutableLiveData()
    val languageType: MutableLiveData<List<SysData>?> = MutableLiveData()
    val examineesNameType: MutableLiveData<List<SysData>?> = MutableLiveData()
    val admissionCategoryType: MutableLiveData<List<SysData>?> = MutableLiveData()

    val grade: MutableLiveData<List<SysGrade>?> = MutableLiveData()
    val getDegreeList: MutableLiveData<List<SysData>?> = MutableLiveData()

    /**
     * The request runs inside its own launch block, as in the other lookups wrapped this way,
     * instead of directly in the caller's body.
     */
    private suspend fun getCerType() {
        launch {
            cerList.value =
                RetrofitHelper.commonApi.getCerType(DeptRepository.getDefault().dept?.deptId ?: -1).result
                    ?.also {
                        it.forEach {
                            it.nameStr = it.name
                        }
                    }
        }
    }

    private suspend fun getDegreeList() {
        getDegreeList.value =
            RetrofitHelper.commonApi.getDegreeList(DeptRepository.getDefault().dept?.deptId ?: -1).result
                ?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }
    }

    private suspend fun getEditableInfo() {
        val res = RetrofitHelper.studentStatusApi.getEditableInfo(
            DeptRepository.getDefault().dept?.deptId ?: -1, 0
        )
        // The value is stored before throwResponseError runs, so editField is updated even when
        // the response reports an error.
        UserRepository.getUserData().editField.value = res.result
        throwResponseError(res)
    }


    private suspend fun getNopass(userInfoId: Long) {
        // A null result clears noPass instead of keeping an earlier value.
        noPass.value = RetrofitHelper.studentStatusApi.getNotPassedInfo(userInfoId).result


    }


    private suspend fun getStuModifyStatus() {
        UserRepository.getUserData().switch.value =
            RetrofitHelper.userInfoApi.getStuModifyStatus(
                DeptRepository.getDefault().dept?.deptId ?: -1
            ).result?.also {
                // hasInstructor is false only for a loaded, empty list. For example, null gives
                // null != true, which is true, and an empty list gives true != true, which is
                // false.
                it.hasInstructor = instructor.value?.isEmpty() != true
            }

    }


    private suspend fun getStuPostList() {

        getStuPostList.value = RetrofitHelper.commonApi.getStuPostList(1).result

    }

    private suspend fun getStuUserInfo() {
        getEditableInfo()

        UserRepository.getUserData().getStuUserInfo(

            if (userInfoId > 0) userInfoId else {
                val result = RetrofitHelper.studentStatusApi.getStuUserInfoId()
                // The property is updated before the two loads below, so later calls such as
                // getUserTags see the fetched id.
                userInfoId = result.result ?: -1L
                getNopass(userInfoId)
                getWaitApproved(userInfoId)
                result.result ?: -1L
            }
        )

    }

    private suspend fun getStudentStatusList() {

        studentStatus.value =
            RetrofitHelper.commonApi.getStudentStatusList(DeptRepository.getDefault().dept?.deptId ?: -1).result
                ?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }

    }

    private suspend fun getUserTags() {
        launch {
            studentTagList.value =
                RetrofitHelper.userInfoApi.getUserTags(if (userInfoId>0)userInfoId else UserRepository.getUserData().userInfoId?: -1)
                    .result?.also {
                        it.forEach {
                            it.nameStr = it.name
                        }
                    }
        }
    }

    /**
     * Treats the server result as three states: null clears waitAudit, true is stored directly,
     * and false also loads the pending user info before waitAudit is set.
     */
    private suspend fun getWaitApproved(userInfoId: Long) {
        val waitAudit = UserRepository.getUserData().waitAudit
        val result = RetrofitHelper.studentStatusApi.getWaitApproval(userInfoId)
        val result2 = result.result
        if (result2 == null) {
            waitAudit.value = null
            return
        }
        if (result2) waitAudit.value = result2
        else {
            // waitUserInfo is set before waitAudit, so an observer reacting to false already finds
            // local filled in for findBankUpdateField and findUserUpdateField.
            UserRepository.getUserData().waitUserInfo.value =
                RetrofitHelper.userInfoApi.getWaitAuditUserInfo(userInfoId).result?.also {
                    // The snapshot JSON string is parsed into a Snapshot, which holds the before
                    // and after field lists.
                    it.local = GsonUtil.fromJson(it.snapshot, Snapshot::class.java)
                }
            waitAudit.value = result2


        }


    }

    fun checkRequiredInput() {
        // Only walks the editable fields and the new info sections; nothing is validated yet.
        UserRepository.getUserData().editField.value?.forEach { }

        if (UserRepository.getUserData().newStuInfo.value != null) {
            UserRepository.getUserData().newStuInfo.value?.let {
                it.sysPersonalInformationBO
                it.sysStudentStatusInformationBO
                it.sysOtherInformationBO
                it.familyMemberBOS
            }
        }
    }

    fun commit(instructor: SysInstructor?) {
        // The photo is read when commit is called and written back into whatever newStuInfo holds
        // once the coroutine runs.
        val schoolRecordPhoto =
            UserRepository.getUserData().newStuInfo.value?.sysPersonalInformationBO?.schoolRecordPhoto
        launch {
            UserRepository.getUserData().newStuInfo.value?.sysPersonalInformationBO?.schoolRecordPhoto =
                schoolRecordPhoto
            // commitStuInfo posts commitRes before the error check, so observers see failed results
            // too. initData reloads only when the response passes.
            commitStuInfo(schoolRecordPhoto, instructor)
            // Relies on commitStuInfo having set commitRes; an unset value would throw here.
            val result = commitRes.value!!
            throwResponseError(result)
            // Reloads with the stored id. After a first load without an id, this is the server's
            // id, so the reload takes the positive-id path.
            initData(this@StudentStatusInfoVM.userInfoId)
        }
    }

    /**
     * Returns true only when oldStuInfo and editField are both loaded and at least one given field
     * has an entry with studentDisplayStatus 1. For example, with ["a","b"] and only b at status
     * 1, it returns true. An empty list, or names missing from editField, give false.
     */
    fun findEditable(fields: ArrayList<String>): Boolean {
        val status = if (UserRepository.getUserData().oldStuInfo.value!=null&& UserRepository.getUserData().editField.value!=null){

            fields.any { field->
                UserRepository.getUserData().editField.value?.find {
                    it.field == field
                }?.studentDisplayStatus==1
            }
        }else false
        return status
    }

    /**
     * For example, initData(-1) fetches the user's own id, say 42, and stores it, then loads the
     * instructor and the modify status. initData(7) uses 7 and returns before those two loads.
     */
    fun initData(userInfoId: Long) {
        this.userInfoId = userInfoId
        launch {
            OSSUtil.init()
            getStuUserInfo()
            // Checks the parameter, not the property, so an id that getStuUserInfo has just
            // fetched does not stop the instructor and modify-status loads.
            if (userInfoId >= 0) return@launch
            getInstructor()
            // Runs after getInstructor because hasInstructor is computed from the instructor list.
            getStuModifyStatus()

        }
    }


    private suspend fun getAdmissionCategoryType() {
        admissionCategoryType.value =
            RetrofitHelper.commonApi.getAdmissionCategoryType(DeptRepository.getDefault().dept?.deptId ?: -1).result
                ?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }
    }


    private suspend fun getAreaList() {
        launch {
            // Keeps only the children of the first root entry. A null result, an empty result or
            // missing children all become an empty list.
            areaList.value=RetrofitHelper.commonApi.getAreaList(DeptRepository.getDefault().dept?.deptId ?: -1)
                    .result?.getOrNull(0)?.children?: arrayListOf()
        }
    }

    private suspend fun getCharge() {
        charge.value =
            RetrofitHelper.commonApi.getCharge(DeptRepository.getDefault().dept?.deptId ?: -1).result
    }


    private suspend fun getCountryList() {
        launch {
            countryList.value =
                RetrofitHelper.commonApi.getCountryList(DeptRepository.getDefault().dept?.deptId ?: -1)
                    .result?.also {
                        it.forEach {
                            it.nameStr = it.name
                        }
                    }

        }
    }

    private suspend fun getEductionSystemType() {
        eductionSystemType.value =
            RetrofitHelper.commonApi.getEductionSystemType(DeptRepository.getDefault().dept?.deptId ?: -1)
                .result?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }
    }

    private suspend fun getExaminationArea() {
        // The result is a wrapper with rows. A null result leaves examinationArea at its previous
        // value, unlike the lookups that assign null.
        RetrofitHelper.commonApi.getExaminationArea(DeptRepository.getDefault().dept?.deptId ?: -1).result?.let {
            it.rows?.forEach{
                it.nameStr=it.name
            }
            examinationArea.value=it.rows
        }
    }

    private suspend fun getExamineesNameType() {
        examineesNameType.value =
            RetrofitHelper.commonApi.getExamineesNameType(DeptRepository.getDefault().dept?.deptId ?: -1)
                .result?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }
    }

    private suspend fun getFaithList() {
        launch {
            faithList.value =
                RetrofitHelper.commonApi.getFaithList(DeptRepository.getDefault().dept?.deptId ?: -1)
                    .result?.also {
                        it.forEach {
                            it.nameStr = it.name
                        }
                    }
        }
    }

    private suspend fun getGrade() {
        grade.value =
            RetrofitHelper.commonApi.getGrade(DeptRepository.getDefault().dept?.deptId ?: -1)
                .result?.also {
                    it.forEach {
                        // Grades take their display text from gradeName, with an empty string when
                        // it is null.
                        it.nameStr = it.gradeName?:""
                    }
                }
    }

    private suspend fun getInfoByClassId(classId: Long?) {
        infoByClassId.value = RetrofitHelper.commonApi.getInfoByClassId(classId).result
    }

    private suspend fun getInstructor() {
        instructor.value =
            RetrofitHelper.studentStatusApi.getInstructor(UserRepository.getUserData().userInfoId!!).result
    }

    private suspend fun getLanguageType() {
        languageType.value =
            RetrofitHelper.commonApi.getLanguageType(DeptRepository.getDefault().dept?.deptId ?: -1)
                .result?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }
    }

    private suspend fun getMajorDirection() {
        majorDirection.value =
            RetrofitHelper.commonApi.getMajorDirection(DeptRepository.getDefault().dept?.deptId ?: -1)
                .result?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }
    }

    private suspend fun getNationList() {
        launch {
            nationList.value =
                RetrofitHelper.commonApi.getNationList(DeptRepository.getDefault().dept?.deptId ?: -1)
                    .result?.also {
                        it.forEach {
                            it.nameStr = it.name
                        }
                    }
        }
    }

    private suspend fun getPoliticalList() {
        launch {
            politicalList.value =
                RetrofitHelper.commonApi.getPoliticalList(DeptRepository.getDefault().dept?.deptId ?: -1)
                    .result?.also {
                        it.forEach {
                            it.nameStr = it.name
                        }
                    }
        }
    }

    private suspend fun getSpecialStudent() {
        specialStudent.value =
            RetrofitHelper.commonApi.getSpecialStudent(DeptRepository.getDefault().dept?.deptId ?: -1)
                .result?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }

    }

    private suspend fun getStuPost() {
        stuPost.value =
            RetrofitHelper.userInfoApi.getUserPost(UserRepository.getUserData().userInfoId?: -1,DeptRepository.getDefault().dept?.deptId ?: -1)
                .result?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }
    }

    private suspend fun getSubjectName(majorId: Int?) {
        // A null major id is sent as -1.
        subjectName.value = RetrofitHelper.commonApi.getSubjectNameForMajor(majorId ?: -1).result
    }

    private suspend fun getSubjectType(majorId: Int?) {
        subjectType.value = RetrofitHelper.commonApi.getSubjectTypeForMajor(majorId ?: -1).result
    }

    private suspend fun getTagList() {
        launch {
            tagList.value =
                RetrofitHelper.commonApi.getStudentTagList(DeptRepository.getDefault().dept?.deptId ?: -1)
                    .result?.also {
                        it.forEach {
                            it.nameStr = it.name
                        }
                    }
        }
    }

    private suspend fun getTrainingLevelType() {
        trainingLevelType.value =
            RetrofitHelper.commonApi.getTrainingLevelType(DeptRepository.getDefault().dept?.deptId ?: -1)
                .result?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }

    }

    private suspend fun getTrainingType() {
        trainingType.value =
            RetrofitHelper.commonApi.getTrainingType(DeptRepository.getDefault().dept?.deptId ?: -1)
                .result?.also {
                    it.forEach {
                        it.nameStr = it.name
                    }
                }
    }

    fun findBankUpdateField(field: String): FieldUpdateBO? {

        // Returns the first pending bank-card change for the field that is flagged as updated, or
        // null when there is no snapshot or no such change.
        return UserRepository.getUserData().waitUserInfo.value?.local?.afterBankCardInformationBO?.find {
            it.field == field && it.update
        }
    }

    fun findUserUpdateField(field: String): FieldUpdateBO? {
        return UserRepository.getUserData().waitUserInfo.value?.local?.afterPersonalInformationBO?.find {
            it.field == field && it.update
        }
    }

    /**
     * Returns false when editField is not loaded or has no entry for the field. Unlike
     * findEditable, it does not require oldStuInfo.
     */
    fun findVisible(field: String): Boolean {
        val find = UserRepository.getUserData().editField.value?.find {
            it.field == field
        }
        return if (find != null) {
            find.studentDisplayStatus == 1
        } else false
    }

    /**
     * Loads the option lists for the personal and base information section, plus the user's
     * current tags.
     */
    fun initBaseData() {
        launch {
            getCerType()
            getNationList()
            getAreaList()
            getPoliticalList()
            getCountryList()
            getFaithList()
            getTagList()
            // Uses this class's userInfoId when it is positive, so calling it after initData
            // targets the loaded student rather than the repository user.
            getUserTags()

        }
    }

    fun initEnrollInfo() {
        launch {
            getExaminationArea()
            getLanguageType()
            getExamineesNameType()
            getAdmissionCategoryType()
            getGrade()
        }
    }


    /**
     * initGraduation and initOther both load only the degree list.
     */
    fun initGraduation() {
        launch {
            getDegreeList()
        }
    }

    fun initOther() {
        launch {
            getDegreeList()
        }
    }

    /**
     * Loads the edit rules and the lists for the student status section. The class and major
     * lookups run last because they depend on oldStuInfo and on infoByClassId.
     */
    fun initStudentStatusData() {
        launch {
            getEditableInfo()
            getMajorDirection()
            getStuPostList()
            getStudentStatusList()
            getEductionSystemType()
            getTrainingType()
            getTrainingLevelType()
            getSpecialStudent()
            // This call reads infoByClassId before it is refreshed below, so it uses the value
            // from an earlier load, or -1 when there is none. The call after getInfoByClassId then
            // overwrites subjectType.
            getSubjectType(infoByClassId.value?.majorId)
            getCharge()
            // The class id comes from the loaded record and may be null, which is passed on
            // unchanged.
            val classId = UserRepository.getUserData().oldStuInfo.value?.sysStudentStatusInformationBO?.classId
            getInfoByClassId(classId)
            getStuPost()
            // Runs after getInfoByClassId, so subjectType and subjectName reflect the major of the
            // current class.
            getSubjectType(infoByClassId.value?.majorId)
            getSubjectName(infoByClassId.value?.majorId)
        }
    }
}
