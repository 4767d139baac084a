/*
 * Builds one Retrofit client for Config.HOST on first use and lazily creates the three API
 * interfaces from it.
 */
package com.melrivex.edu.admin.net

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.about_pro.DataApi
import com.zendeza.android.common_lib.net.common.RetrofitUtils
import retrofit2.Retrofit as HttpClient

object RetrofitHelper {

    private val commonClient: HttpClient by lazy {
        // The lambda returns the current token, or an empty string while it is null.
        RetrofitUtils.getRetrofitBuilder(Config.HOST) {
            CommonRepository.commonData.token.value ?: ""
        }
            .build()
    }

    val commonApi: DataApi by lazy {
        commonClient.create(DataApi::class.java)
    }

    val msgApi: MessageApi by lazy {
        commonClient.create(MessageApi::class.java)
    }

    val schoolNoticeApi: SchoolNoticeApi by lazy {
        commonClient.create(SchoolNoticeApi::class.java)
    }
}
