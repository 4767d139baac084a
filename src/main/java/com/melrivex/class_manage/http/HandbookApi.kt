/*
 * A Retrofit interface with one suspend call that fetches a student handbook for a university id,
 * wrapped in WrapperRes.
 */
package com.melrivex.class_manage.http

import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.class_manage.data.model.ResHandbook
import retrofit2.http.GET
import retrofit2.http.Query

interface HandbookApi {

    @GET("mmkt-extra/assistance/record/findStudentHandBook")
    suspend fun getHandbook(@Query("universityId") universityId: Long): WrapperRes<ResHandbook>
}
