/*
 * Lazily builds one Retrofit client for Config.HOST and creates both exam service interfaces from
 * it, so they share its host and token supplier.
 */
package com.norroza.examination_manage.net

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.net.common.RetrofitUtils
import retrofit2.Retrofit

object RetrofitHelper {
    private val commonClient: Retrofit by lazy {
        RetrofitUtils.getRetrofitBuilder(Config.HOST) {
            // A null token is supplied as an empty string.
            CommonRepository.commonData.token.value ?: ""
        }.build()
    }

    val examMangeApi: ExaminationManageApi by lazy { commonClient.create(ExaminationManageApi::class.java) }

    val stuExamApi: StuExamApi by lazy { commonClient.create(StuExamApi::class.java) }
}
