/*
 * Holds one lazily built Retrofit client for Config.HOST and lazily creates the three API services
 * from it, so all three share that client.
 */
package com.melrivex.class_manage.http

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.about_pro.DataApi
import com.zendeza.android.common_lib.net.common.RetrofitUtils

object RetrofitHelper {

    private val commonClient by lazy {
        RetrofitUtils.getRetrofitBuilder(Config.HOST) {
            // The current token is read through this lambda, and a missing token is passed on as
            // an empty string.
            CommonRepository.commonData.token.value ?: ""
        }.build()
    }

    val approvedApi by lazy { commonClient.create(ClsManageApi::class.java) }

    val commonApi by lazy { commonClient.create(DataApi::class.java) }

    val handbookApi by lazy { commonClient.create(HandbookApi::class.java) }
}
