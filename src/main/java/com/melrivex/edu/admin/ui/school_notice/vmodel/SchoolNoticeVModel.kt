/*
 * Loads pages of school notices and marks notices read for the current user id and
 * DeptRepository's role type, each request running inside launch. Page results go to
 * resSchoolNotice and the read-all outcome goes to readStatus, for the screen to observe. readOne
 * publishes nothing, so the screen updates its own list.
 */
package com.melrivex.edu.admin.ui.school_notice.vmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.edu.admin.net.RetrofitHelper

/**
 * School notice list: pages of notices, read one, read all.
 */
class SchoolNoticeVModel : ViewModel() {

    val resSchoolNotice = MutableLiveData<BaseResList<SchoolNotice>?>()

    /** true once the server has marked every notice read. */
    val readStatus = MutableLiveData<Boolean?>()

    fun getSchoolNotice(page: Int) {
        launch {
            val res = RetrofitHelper.schoolNoticeApi.getNoticeList(userInfoId(), DeptRepository.default.roleType, page)
            // The result is stored before throwResponseError runs, so observers receive it
            // (possibly null) whatever that check then does.
            resSchoolNotice.value = res.result
            throwResponseError(res)
        }
    }

    fun readOne(noticeId: Long) {
        launch {
            throwResponseError(RetrofitHelper.schoolNoticeApi.readOne(userInfoId(), noticeId))
        }
    }

    fun readAll() {
        launch {
            val res = RetrofitHelper.schoolNoticeApi.readAll(userInfoId(), DeptRepository.default.roleType)
            // Set before the check as well, so a failed call can still publish its result.
            readStatus.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * Falls back to 0 when no user id has been stored yet.
     */
    private fun userInfoId() = CommonRepository.commonData.userInfoId.value ?: 0L
}
