/*
 * A Retrofit interface of suspend calls, each wrapped in a WrapperRes envelope. It covers
 * reviewing students' archival records: listing pending records or only their ids, loading one
 * record and approving it. It also fetches the teacher's user info id, loads the class, special
 * and combined student lists for a deptId, lists managed classes and sets posts.
 * RetrofitHelper.approvedApi creates it from the shared client.
 */
package com.melrivex.class_manage.http

import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.class_manage.data.model.ClassStudent
import com.melrivex.class_manage.data.model.ManageClass
import com.melrivex.class_manage.data.model.ReqApprovedStuStatus
import com.melrivex.class_manage.data.model.ReqSetPost
import com.melrivex.class_manage.data.model.StuStatusInfo
import com.melrivex.class_manage.data.model.WaitApprovedInfo
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ClsManageApi {

    /**
     * Loads one audit record by the id that the list or id calls return.
     */
    @GET("mmkt-system/archival_information_audit/getInfoByStudent")
    suspend fun getWaitApprovedDetails(@Query("archivalInformationAuditId") infoId: Long): WrapperRes<StuStatusInfo>

    /**
     * Takes the same three query parameters as getWaitApprovedIds but returns full records instead
     * of ids alone.
     */
    @GET("mmkt-system/archival_information_audit/selectStudentListByInstructorApp")
    suspend fun getWaitApprovedLst(
        @Query("instructorId") instructorId: Long, @Query("deptId") deptId: Long,
        @Query("deptType") deptType: Int
    ): WrapperRes<BaseResList<WaitApprovedInfo>>

    @GET("mmkt-system/archival_information_audit/selectIdsByInstructorApp")
    suspend fun getWaitApprovedIds(
        @Query("instructorId") instructorId: Long, @Query("deptId") deptId: Long,
        @Query("deptType") deptType: Int
    ): WrapperRes<ArrayList<Long>>

    /**
     * Takes no parameters and returns a single Long id.
     */
    @GET("mmkt-system/user_info/getTeacherUserInfoIdApp")
    suspend fun getTeachUserInfoId(): WrapperRes<Long>

    /**
     * Sends the request object as the POST body and returns a Boolean result.
     */
    @POST("mmkt-system/archival_information_audit/passAuditByStudent")
    suspend fun approveStuStatus(@Body req: ReqApprovedStuStatus): WrapperRes<Boolean>

    // 注意 获取所有班级学生，是根据deptId的
    @GET("mmkt-system/classManage/classStudent")
    suspend fun getClassesStudent(
        @Query("deptId") deptId: Long
    ): WrapperRes<SysBaseList<ClassStudent>>

    /**
     * Same query and result shape as getClassesStudent, against a different endpoint.
     */
    @GET("mmkt-system/classManage/specialStudent")
    suspend fun getSpecialStudent(
        @Query("deptId") deptId: Long
    ): WrapperRes<SysBaseList<ClassStudent>>

    @GET("mmkt-system/classManage/combineStudent")
    suspend fun getCombineStudent(
        @Query("deptId") deptId: Long
    ): WrapperRes<SysBaseList<ClassStudent>>

    /**
     * The Kotlin names deptId and deptType are sent under the query keys deptName and classStatus,
     * and Retrofit omits either one when it is null.
     */
    @GET("mmkt-system/classManage/list")
    suspend fun getManageClasses(
        @Query("deptName") deptId: String? = null,
        @Query("classStatus") deptType: Int? = null
    ): WrapperRes<ManageClass>

    @GET("mmkt-system/dict/class_status/select")
    suspend fun getClassesInfo(
        @Query("instructorId") instructorId: Long, @Query("deptId") deptId: Long,
        @Query("deptType") deptType: Int
    ): WrapperRes<Boolean>

    /**
     * Same three query parameters as getSpecialPost's sibling calls, sent as a GET.
     */
    @GET("mmkt-system/app/classManage/setSpecialPost")
    suspend fun setSpecialPost(
        @Query("instructorId") instructorId: Long, @Query("deptId") deptId: Long,
        @Query("deptType") deptType: Int
    ): WrapperRes<Boolean>

    @GET("mmkt-system/app/classManage/setCombinePost")
    suspend fun setCombinePost(
        @Query("instructorId") instructorId: Long, @Query("deptId") deptId: Long,
        @Query("deptType") deptType: Int
    ): WrapperRes<Boolean>

    /**
     * Unlike the other post calls, this one posts a ReqSetPost body instead of query parameters.
     */
    @POST("mmkt-system/app/classManage/setClassPost")
    suspend fun setStuPost(@Body req: ReqSetPost): WrapperRes<Boolean>
}
