package com.melrivex.account.data

import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.about_pro.DataApi
import com.zendeza.android.common_lib.net.common.RetrofitUtils
import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.account.ui.feedback.net.FeedbackApi

import unnamed.w50

/**
 * One shared client serves every API here, so all calls use Config.HOST and the same token
 * supplier.
 */
object RetrofitHelper {
    private val commonClient: w50 by lazy {
        // The token is read through a lambda, so a changed LoginRepository.token applies without
        // rebuilding the client.
        RetrofitUtils.getRetrofitBuilder(Config.HOST) { LoginRepository.token }.e()
    }

    /**
     * Each service is created on first use and then reused for the life of the process.
     */
    val commonApi: DataApi by lazy {
        commonClient.b(DataApi::class.java)
    }

    val studentStatusApi: StudentStatusApi by lazy {
        commonClient.b(StudentStatusApi::class.java)
    }

    val userInfoApi: UserInfoApi by lazy {
        commonClient.b(UserInfoApi::class.java)
    }

    val deptApi: DeptApi by lazy {
        commonClient.b(DeptApi::class.java)
    }

    val identityAuthApi: IdentityAuthApi by lazy {
        commonClient.b(IdentityAuthApi::class.java)
    }

    val staffInfoApi: StaffInfoApi by lazy {
        commonClient.b(StaffInfoApi::class.java)
    }

    val userApi: UserApi by lazy {
        commonClient.b(UserApi::class.java)
    }

    val feedbackApi: FeedbackApi by lazy {
        commonClient.b(FeedbackApi::class.java)
    }

}
