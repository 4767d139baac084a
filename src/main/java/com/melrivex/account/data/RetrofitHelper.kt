/*
 * Holds one lazily built Retrofit client for Config.HOST and hands out eight API interfaces
 * created from it. Each property is created on first read and then reused, so all of these APIs
 * share the same host and token source.
 */
package com.melrivex.account.data

import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.about_pro.DataApi
import com.zendeza.android.common_lib.net.common.RetrofitUtils
import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.account.ui.feedback.net.FeedbackApi

import retrofit2.Retrofit

object RetrofitHelper {
    /**
     * The token goes in as a lambda over LoginRepository.token rather than a fixed string, so it
     * is read whenever the builder calls it instead of being captured once.
     */
    private val commonClient: Retrofit by lazy {
        RetrofitUtils.getRetrofitBuilder(Config.HOST) { LoginRepository.token }.build()
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create one instance
     * per property.
     */
    val commonApi: DataApi by lazy {
        commonClient.create(DataApi::class.java)
    }

    val studentStatusApi: StudentStatusApi by lazy {
        commonClient.create(StudentStatusApi::class.java)
    }

    val userInfoApi: UserInfoApi by lazy {
        commonClient.create(UserInfoApi::class.java)
    }

    val deptApi: DeptApi by lazy {
        commonClient.create(DeptApi::class.java)
    }

    val identityAuthApi: IdentityAuthApi by lazy {
        commonClient.create(IdentityAuthApi::class.java)
    }

    val staffInfoApi: StaffInfoApi by lazy {
        commonClient.create(StaffInfoApi::class.java)
    }

    val userApi: UserApi by lazy {
        commonClient.create(UserApi::class.java)
    }

    val feedbackApi: FeedbackApi by lazy {
        commonClient.create(FeedbackApi::class.java)
    }

}
