/*
 * Holds one lazily built Retrofit client for Config.HOST and exposes the module's service
 * interfaces, each created from that shared client on first access.
 */
package com.norroza.study_mode.net

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.about_pro.DataApi
import com.zendeza.android.common_lib.net.common.RetrofitUtils
import retrofit2.Retrofit

//帮助类
object RetrofitHelper {
    //公共客户端，请求携带当前token
    private val commonClient: Retrofit by lazy {
        RetrofitUtils.getRetrofitBuilder(Config.HOST) {
            // The token is read inside a lambda rather than captured once, so the builder can get
            // the current value whenever it calls it; a null token becomes an empty string.
            CommonRepository.commonData.token.value ?: ""
        }.build()
    }

    //选课
    val selectionApi: SelectionCourseApi by lazy {
        commonClient.create(SelectionCourseApi::class.java)
    }

    //调课
    val changeLessonApi: ChangeLessonApi by lazy {
        commonClient.create(ChangeLessonApi::class.java)
    }

    //课程学习
    val courseStudyApi: CourseStudyApi by lazy {
        commonClient.create(CourseStudyApi::class.java)
    }

    //获取数据接口
    val commonApi: DataApi by lazy {
        commonClient.create(DataApi::class.java)
    }

    //免修接口
    val exemptApi: ExemptApi by lazy {
        commonClient.create(ExemptApi::class.java)
    }
}
