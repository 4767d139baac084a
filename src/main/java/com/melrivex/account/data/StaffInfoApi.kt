/*
 * Declares the Retrofit calls for staff records under the mmkt-system service. Qualification
 * certificates are added by POST and changed by PUT on one path, both sending a SysCertificate
 * body. They are deleted by an id placed in the URL path and listed by userInfoId. Staff posts are
 * read by user and department together, and a ReqUserInfo is posted to the teacher archive audit.
 */
package com.melrivex.account.data

import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.account.ui.staff_info.model.SysCertificate
import com.melrivex.account.ui.student_status.model.ReqUserInfo
import com.melrivex.account.ui.student_status.model.StaffPost
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import java.util.ArrayList

/**
 * Every method is a suspend function whose result comes wrapped in WrapperRes, so callers must run
 * it in a coroutine. All arguments are non-null Long values or bodies, so each query or path value
 * is always sent.
 */
interface StaffInfoApi {

    //教职工资格证书 添加
    @POST("mmkt-system/qualification_certificate_info")
    suspend fun addCertificate(
        @Body info: SysCertificate
    ): WrapperRes<Boolean>

    //教职工资格证书 删除
    @DELETE("mmkt-system/qualification_certificate_info/{qualificationCertificateInfoId}")
    suspend fun delCertificate(
        @Path("qualificationCertificateInfoId") infoId: Long
    ): WrapperRes<Boolean>

    //教职工资格证书 修改
    @PUT("mmkt-system/qualification_certificate_info")
    suspend fun updateCertificate(
        @Body info: SysCertificate
    ): WrapperRes<Boolean>


    //教职工资格证书 列表查询
    @GET("mmkt-system/qualification_certificate_info/list")
    suspend fun getCertificate(
        @Query("userInfoId") userInfoId: Long
    ): WrapperRes<SysBaseList<SysCertificate>>


    //查询教职工岗位信息
    @GET("mmkt-system/postUser/selectPostAndClassByDeptIdAndUserId")
    suspend fun getStaffPost(
        @Query("userInfoId") userInfoId: Long,
        @Query("deptId") deptId: Long
    ): WrapperRes<ArrayList<StaffPost>>

    //录入教职工档案资料
    @POST("mmkt-system/archival_information_audit/addTeacher")
    suspend fun postStaffInfo(@Body req: ReqUserInfo): WrapperRes<Boolean>
}
