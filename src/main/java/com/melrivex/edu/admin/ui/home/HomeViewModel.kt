package com.melrivex.edu.admin.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.edu.admin.net.RetrofitHelper
import com.melrivex.edu.admin.ui.school_notice.vmodel.SchoolNotice

/**
 * Shared by HomeActivity and its HomeFragment: the drawer flag, the school switch and the school
 * notice block of the home page.
 */
class HomeViewModel : ViewModel() {

    /**
     * Starts false, so the drawer is closed when the view model is created.
     */
    val drawLayoutOpen = MutableLiveData(false)

    private val resSchoolNotice = MutableLiveData<BaseResList<SchoolNotice>?>()
    private val resNotReadCount = MutableLiveData<Int?>()

    fun getResSchoolNotice(): LiveData<BaseResList<SchoolNotice>?> = resSchoolNotice

    fun getResNotReadCount(): LiveData<Int?> = resNotReadCount

    /** Sets the chosen school on the server, then reloads roles and permissions. */
    fun selectDept(deptId: Long) {
        launch {
            DeptRepository.default.setCurrentDept(deptId)
        }
    }

    fun getSchoolNotice(page: Int) {
        launch {
            val res = RetrofitHelper.schoolNoticeApi.getNoticeList(userInfoId(), DeptRepository.default.roleType, page)
            // The result is published before the response is checked, so observers receive it,
            // possibly null, even when the check fails.
            resSchoolNotice.value = res.result
            throwResponseError(res)
        }
    }

    fun getNotReadCount() {
        launch {
            val res = RetrofitHelper.schoolNoticeApi.getNotReadCount(userInfoId(), DeptRepository.default.roleType)
            // Set before the check, so a failed call can push null into the unread count.
            resNotReadCount.value = res.result
            throwResponseError(res)
        }
    }

    /** Marks one notice read, then refreshes the unread count. */
    fun readOne(noticeId: Long) {
        launch {
            val res = RetrofitHelper.schoolNoticeApi.readOne(userInfoId(), noticeId)
            throwResponseError(res)
            // Reached only when throwResponseError returns normally, so the count is refreshed
            // only after a successful read.
            getNotReadCount()
        }
    }

    /**
     * Falls back to 0 before the user id is loaded, and the request is still sent with that 0.
     */
    private fun userInfoId() = CommonRepository.commonData.userInfoId.value ?: 0L
}
