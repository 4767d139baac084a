/*
 * Loads the data behind a family view, choosing a staff path or a student path. initFamily stores
 * the given id first. For a non-zero roleType with no positive id, it fetches the teacher's info
 * into resStaffInfo for observers. Otherwise it fetches the student's user info id, but only when
 * none was given.
 */
package com.melrivex.account.ui.account.data

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.BaseViewModel
import com.zendeza.android.common_lib.utils.throwResponseError
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.student_status.model.StaffInfo

class FamilyVM : BaseViewModel() {


    var userInfoId: Long = -1
        private set

    fun initFamily(userInfoId: Long) {
        this.userInfoId = userInfoId

        // For example, roleType 1 with id 0 takes the staff path, while roleType 0 with id 0
        // fetches the student id. A positive id always takes the student branch, which then sends
        // no request.
        if (DeptRepository.default.roleType != 0 && userInfoId <= 0) {
            initStaffFamily()
        } else {
            initStuFamily()
        }
    }

    private suspend fun getUserInfoId() {
        RetrofitHelper.studentStatusApi.let { api ->
            api.getStuUserInfoId().also {
                userInfoId = it.result ?: -1
                throwResponseError(it)
            }
        }
    }

    private fun initStaffFamily() {
        getStaffInfo()
    }


    private fun initStuFamily() {
        launch {
            if (userInfoId <= 0) {
                getUserInfoId()
            }
        }
    }


    val resStaffInfo = MutableLiveData<StaffInfo>()

    /**
     * The teacher user info id (-1 if null) feeds getTeachUserInfo, and the result is posted
     * before throwResponseError, so observers may receive null.
     */
    fun getStaffInfo() {
        launch {
            RetrofitHelper.userInfoApi.let { api ->
                val teachUserInfoId = RetrofitHelper.userInfoApi.getTeachUserInfoId().result ?: -1
                api.getTeachUserInfo(teachUserInfoId)
            }.also {
                resStaffInfo.value = it.result
                throwResponseError(it)
            }
        }
    }


}
