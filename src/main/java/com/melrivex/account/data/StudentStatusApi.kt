/*
 * Declares the Retrofit calls for a student's archive. They fetch the student's userInfoId with no
 * arguments, post a ReqUserInfo for audit, and read field editability, instructors, basic info,
 * other classes, rejection reasons and whether an audit is pending. All reads except
 * getStuUserInfoId and getEditableInfo take a userInfoId Long. The post uses the same ReqUserInfo
 * body type as the staff entry call in StaffInfoApi, but sends it to the addStudent path.
 */
package com.melrivex.account.data

import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.account.ui.account.data.model.SysClassPost
import com.melrivex.account.ui.setting.model.StuUserInfo
import com.melrivex.account.ui.student_status.model.ReqUserInfo
import com.melrivex.account.ui.student_status.model.SysFieldStatus
import com.melrivex.account.ui.student_status.model.SysInstructor
import com.melrivex.account.ui.student_status.model.SysNopass
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import java.util.ArrayList

/**
 * Each call suspends and returns a WrapperRes. getEditableInfo pairs the deptId with an Int
 * userType and returns a MutableList, which callers can change in place, while getOtherClass sends
 * a deptId along with the userInfoId.
 */
interface StudentStatusApi {

    //查询学生用户信息id
    @GET("mmkt-system/user_info/getStudentUserInfoIdApp")
    suspend fun getStuUserInfoId(): WrapperRes<Long>

    //录入学生档案
    @POST("mmkt-system/archival_information_audit/addStudent")
    suspend fun postStudentInfo(@Body req: ReqUserInfo): WrapperRes<Boolean>

    /**
     * 查询是否允许编辑字段
     * @param deptId 当前应用所在部门
     * @param userType 用户类型
     */
    @GET("mmkt-system/user_info_field_display/selectSysUserInfoFieldDisplayListByDeptId")
    suspend fun getEditableInfo(
        @Query("deptId") deptId: Long,
        @Query("userType") userType: Int
    ): WrapperRes<MutableList<SysFieldStatus>>

    //查询导师
    @GET("mmkt-system/dept_user/getInstructorByStudent")
    suspend fun getInstructor(@Query("userInfoId") userInfoId: Long): WrapperRes<MutableList<SysInstructor>>

    //查询学生基本信息
    @GET("mmkt-system/user_info/getInfoByStudent")
    suspend fun getStuUserInfo(@Query("userInfoId") userInfoId: Long): WrapperRes<StuUserInfo>

    //查询其他班级
    @GET("mmkt-system/dept_user/getInstructorByStudent")
    suspend fun getOtherClass(
        @Query("userInfoId") userInfoId: Long,
        @Query("deptId") deptId: Long
    ): WrapperRes<ArrayList<SysClassPost>>

    //查询信息未通过的原因以及修改状态
    @GET("mmkt-system/archival_information_audit/getNotPassedInfo")
    suspend fun getNotPassedInfo(@Query("userInfoId") userInfoId: Long): WrapperRes<SysNopass>

    //查询用户是否有未处理的信息审核
    @GET("mmkt-system/archival_information_audit/getUnauditedByUserInfoId")
    suspend fun getWaitApproval(@Query("userInfoId") userInfoId: Long): WrapperRes<Boolean>

}
