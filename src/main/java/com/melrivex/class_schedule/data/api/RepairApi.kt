package com.melrivex.class_schedule.data.api

import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.class_schedule.data.RepairList
import com.melrivex.class_schedule.data.RepairRecord
import com.melrivex.class_schedule.data.ReqRepair
import com.melrivex.class_schedule.data.ResCheckConflict
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service for make-up lessons. checkRepair, getCampusWeekNum and commitRepair all take
 * the same ReqRepair body, so one request object can go through the conflict check, the week
 * lookup and the final submit. getRepairRecord sends campusId under the universityId query name,
 * the same name getRepairTask uses, and sends courseName as theoryPracticeCourseName. revokeRepair
 * posts a raw String as its body, so its wire format depends on the converter the Retrofit
 * instance uses.
 */
interface RepairApi {

    /**
     * 可补课教学任务列表
     */
    @GET("mmkt-course/makeUpAMissedLesson/getAllTeacherTask")
    suspend fun getRepairTask(
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Query("deptId") deptId: Long,
        @Query("userInfoId") userInfoId: Long,
        @Query("universityId") universityId: Long?,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int = 100
    ): WrapperRes<BaseResList<RepairList>>

    /**
     * 可补课可调整区域
     */
    @POST("mmkt-course/makeUpAMissedLesson/checkConflictApp")
    suspend fun checkRepair( @Body req : ReqRepair): WrapperRes<MutableList<ResCheckConflict>>


    /**
     * 可补课可调整区域周数
     */
    @POST("mmkt-course/makeUpAMissedLesson/getWeekNumber")
    suspend fun getCampusWeekNum( @Body req : ReqRepair): WrapperRes<List<Int>>


    /**
     * 查询补课数据
     */
    @GET("mmkt-course/makeUpAMissedLesson/listTeacherRecordApp")
    suspend fun getRepairRecord(
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Query("deptId") deptId: Long,
        @Query("applyUserInfoId") applyUserInfoId: Long,
        @Query("universityId") campusId: Long?,
        @Query("theoryPracticeCourseName") courseName: String? = null,
        @Query("applyState") applyState: Long? = null,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int = 100
    ): WrapperRes<BaseResList<RepairRecord>>

    /**
     * 查询补课详情
     */
    @GET("mmkt-course/makeUpAMissedLesson/getDetailByIdApp")
    suspend fun getRepairDetails(
        @Query("id") recordId: Int
    ): WrapperRes<RepairRecord>

    /**
     * 地点树
     */
    @GET("mmkt-system/dict/classroom/selectClassroomTree")
    suspend fun getPlaceList(
        @Query("type") type: Int,   //给谁用
        @Query("deptId") deptId: Long,
        @Query("campusId") campusId: Int? = null
    ): WrapperRes<List<SysGanged>>

    /**
     * 提交申请
     */
    @POST("mmkt-course/makeUpAMissedLesson/add-app")
    suspend fun commitRepair( @Body req : ReqRepair): WrapperRes<Boolean>

    /**
     * 撤销申请
     */
    @POST("mmkt-course/makeUpAMissedLesson/applyRevokeApp")
    suspend fun revokeRepair(@Body str: String): WrapperRes<Boolean>
}
