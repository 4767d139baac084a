/*
 * Builds one Retrofit client on first use and creates every API interface from it, so all calls
 * share the host in Config.HOST and the same token source.
 */
package com.melrivex.class_schedule.data

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.about_pro.DataApi
import com.zendeza.android.common_lib.net.common.RetrofitUtils
import com.melrivex.class_schedule.data.api.AdjustApi
import com.melrivex.class_schedule.data.api.ClassScheduleApi
import com.melrivex.class_schedule.data.api.RepairApi
import com.melrivex.class_schedule.data.api.StopApi

object RetrofitHelper {

    /**
     * The lambda supplies the current token, or an empty string when none is set.
     */
    private val commonClient by lazy {
        RetrofitUtils.getRetrofitBuilder(Config.HOST) { CommonRepository.commonData.token.value?:""
        }
            .build()
    }

    /**
     * [com.zendeza.android.common_lib.about_pro.DataApi]
     */
    val commonApi by lazy { commonClient.create(DataApi::class.java) }

    /**
     * Each service is created lazily, only when first accessed.
     */
    val clsScheduleApi by lazy { commonClient.create(ClassScheduleApi::class.java) }

    val stopApi by lazy { commonClient.create(StopApi::class.java) }

    val repairApi by lazy { commonClient.create(RepairApi::class.java) }

    val adjustApi by lazy { commonClient.create(AdjustApi::class.java) }
}
