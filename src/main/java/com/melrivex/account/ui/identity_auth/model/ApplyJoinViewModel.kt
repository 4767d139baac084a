/*
 * Validates a join or identity-authentication application form and sends it, exposing each result
 * to the UI through LiveData fields. initData loads the school list and the user's existing
 * authentication record, whose department decides which certificate types are loaded. getCerType
 * reloads those types for another department. checkForm must run before joinSchool or commitApply,
 * because it stores the form in apply, which both read with non-null assertions.
 */
package com.melrivex.account.ui.identity_auth.model

import androidx.lifecycle.MutableLiveData

import com.zendeza.account.R
import com.zendeza.android.common_lib.about_pro.SysCerType
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.utils.BaseViewModel
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.LoginRepository

class ApplyJoinViewModel : BaseViewModel() {


    /**
     * Set only by checkForm and null until then.
     */
    var apply: ReqApplyJoin? = null
    val schoolList: MutableLiveData<List<SysSchool>> = MutableLiveData()

    /**
     * resApply carries the submission result. resCheck carries the pending-audit check, which is
     * skipped when roleType is 2.
     */
    var resApply: MutableLiveData<WrapperRes<Boolean>> = MutableLiveData()
    var resCheck: MutableLiveData<WrapperRes<Boolean>> = MutableLiveData()

    var resApplyDetails: MutableLiveData<ResApplyJoin?> = MutableLiveData()

    val cerList = MutableLiveData<List<SysCerType>>()

    /**
     * Returns the string resource of the first rule that fails, or null when every check passes.
     * Checks run in a fixed order, so only one message is reported at a time.
     */
    fun checkForm(applyJoin: ReqApplyJoin):Int? {
        this.apply = applyJoin


        applyJoin?.apply {

            // Any name field that is filled must have at least two characters. Empty or null
            // fields pass here.
            if(!firstName.isNullOrEmpty()){
                if(firstName!!.length < 2) {
                    return R.string.First不匹配
                }
            }
            if(!secondName.isNullOrEmpty()){
                if(secondName!!.length < 2) {
                    return R.string.Second不匹配
                }
            }
            if(!lastName.isNullOrEmpty()){
                if(lastName!!.length < 2) {
                    return R.string.Last不匹配
                }
            }

            if(!userName.isNullOrEmpty()){
                if(userName!!.length < 2) {
                    return R.string.username不匹配
                }
            }


            // Without a username of two or more characters, a first or last name is required, and
            // then both second and last names need two characters. For example, firstName "Al",
            // lastName "Bo" and secondName null return the Second message.
            if(userName!=null&&userName!!.length>=2){
                // 用户名有效时不再校验姓名
            }else if(firstName.isNullOrEmpty()&&lastName.isNullOrEmpty()){
                return R.string.username不匹配
            }else if(!(!secondName.isNullOrEmpty()&&secondName!!.length>=2)){
                return R.string.Second不匹配
            }else if(!(!lastName.isNullOrEmpty()&&lastName!!.length>=2)){
                return R.string.Last不匹配
            }

            // After the name rules, school, document type, ID number and identity are required in
            // that order.
            if (deptName.isNullOrEmpty()) {
                return R.string.选择就读就职的学校
            }
            if (documentTypeId == null) {
                return R.string.证件类型
            }
            if (idCardNumber.isNullOrEmpty()) {
                return R.string.证件号码
            }
            if (identityType == null) {
                return  R.string.选择身份
            }
        }
        return null
    }



    fun initData() {
        launch {
            // nameStr is copied from deptName for each school. A null result leaves the list null.
            schoolList.value = RetrofitHelper.deptApi.getPlatformSchoolList().result?.apply {
                forEach {
                    it.nameStr = it.deptName
                }
            }

        }
        getApply_2()
    }
    fun getApply_2(){
        launch {
            val res = RetrofitHelper.identityAuthApi.getIdentityAuth()
            // Uses the department of the existing record, or -1 when there is none, and publishes
            // the certificate types before the record details.
            cerList.value  = RetrofitHelper.commonApi.getCerType(res.result?.deptId?:-1).result?.apply {
                forEach {
                    it.nameStr = it.name
                }
            }
            resApplyDetails.value = res.result

        }
    }

    fun joinSchool() {
        launch {
            // Role type 2 submits directly. Other roles first ask whether an application for this
            // user, department and identity is awaiting audit, sending -1 when the user or
            // department is missing.
            if(DeptRepository.default.roleType==2) {
                resApply.value = RetrofitHelper.identityAuthApi.joinSchool(apply!!)
            }else {
                resCheck.value  = RetrofitHelper.identityAuthApi.existWaitAudit(
                    LoginRepository.default.user?.userId ?: -1,
                    apply?.deptId ?: -1,
                    apply!!.identityType!!
                ).apply {
                    // 没有待审核的申请时才提交
                    if(result == false){
                        resApply.value = RetrofitHelper.identityAuthApi.joinSchool(apply!!)
                    }
                }
            }
        }
    }


    /**
     * Follows the same flow as joinSchool, but submits to the identity-authentication endpoint.
     */
    fun commitApply() {
        launch {
            if(DeptRepository.default.roleType==2) {
                resApply.value = RetrofitHelper.identityAuthApi.identityAuth(apply!!)
            }else {
                resCheck.value  = RetrofitHelper.identityAuthApi.existWaitAudit(
                    LoginRepository.default.user?.userId ?: -1,
                    apply?.deptId ?: -1,
                    apply!!.identityType!!
                ).apply {
                    // 没有待审核的申请时才提交
                    if(result == false){
                        resApply.value = RetrofitHelper.identityAuthApi.identityAuth(apply!!)
                    }
                }
            }
        }
    }

    /**
     * Reloads certificate types for a chosen department and copies name into nameStr for display.
     */
    fun getCerType(deptId:Long){
        launch {
            cerList.value = RetrofitHelper.commonApi.getCerType(deptId).result?.apply {
                forEach {
                    it.nameStr = it.name
                }
            }

        }
    }

}
