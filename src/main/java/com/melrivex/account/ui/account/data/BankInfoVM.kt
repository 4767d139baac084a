/*
 * Keeps the user info id needed to save bank details and stamps it onto each bank record before
 * passing it to UserRepository. initStuBank uses a positive caller id directly, otherwise fetches
 * the id from the student status API in a coroutine. updateBank reads the id at call time, so it
 * stamps -1 until one of those paths has set it.
 */
package com.melrivex.account.ui.account.data

import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.BaseViewModel
import com.zendeza.android.common_lib.utils.throwResponseError
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.model.SysBankInfo
import com.melrivex.account.utils.UserRepository

class BankInfoVM : BaseViewModel() {

    /**
     * -1 means no id is known yet.
     */
    var userInfoId: Long = -1
        private set


    fun updateBank(bankInfo: SysBankInfo) {
        bankInfo.userInfoId = userInfoId
        UserRepository.userData.saveStuBank(bankInfo)
    }

    private suspend fun getUserInfoId() {
        RetrofitHelper.studentStatusApi.let { api ->
            api.getStuUserInfoId().also {
                // A null result falls back to -1, and the id is assigned before throwResponseError
                // runs.
                userInfoId = it.result ?: -1
                throwResponseError(it)
            }
        }
    }

    fun initStuBank(userInfoId: Long) {
        launch {
            if (userInfoId > 0) {
                this@BankInfoVM.userInfoId = userInfoId
            } else {
                getUserInfoId()
            }
        }
    }

}
