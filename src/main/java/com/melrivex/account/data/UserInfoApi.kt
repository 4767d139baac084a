/*
 * Declares the Retrofit calls for a logged-in user's personal profile, whether student or teacher.
 * They cover names, tags and posts, the function-control switches for a department, audit details,
 * and family member and bank card records. Profile edits send a LoggedInUser body, by PUT to the
 * user path or by POST to setAvatar. Family and bank card calls come in matching pairs: names with
 * a T after the verb target the teacher endpoints and the others the student ones. Adds and edits
 * go by POST with the record as the body, while family deletes use DELETE with the member id as a
 * query.
 */
package com.melrivex.account.data

import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.account.ui.account.data.WaitAuditUserInfo
import com.melrivex.account.ui.account.data.model.LoggedInUser
import com.melrivex.account.ui.account.data.model.ModifySwitch
import com.melrivex.account.ui.account.data.model.SysBankInfo
import com.melrivex.account.ui.student_status.model.StaffInfo
import com.melrivex.account.ui.student_status.model.SysFamily
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Most reads take a userInfoId Long as a query, while getStuModifyStatus and getTeachModifyStatus
 * take only a deptId and getUserPost needs both. getOtherInfo instead places its id in the URL
 * path. The two id lookups take no argument and return a Long, the same type the other calls take
 * as userInfoId. Family lists come wrapped in SysBaseList, but a bank card read returns a single
 * SysBankInfo, and family deletes take an Int id rather than a Long.
 */
interface UserInfoApi {

    //查询用户姓名和昵称
    @GET("mmkt-system/personal_information/getNameByUserInfoId")
    suspend fun getUserName(@Query("userInfoId") userInfoId: Long): WrapperRes<LoggedInUser>

    //修改用户信息
    @PUT("mmkt-system/user")
    suspend fun updateRegUserInfo(
        @Body req: LoggedInUser
    ): WrapperRes<Boolean>

    //设置头像
    @POST("mmkt-system/user/setAvatar")
    suspend fun updateAvatar(@Body req: LoggedInUser): WrapperRes<Boolean>

    //查询用户标签
    @GET("mmkt-system/user_tag_info/selectUserTagNameAndId")
    suspend fun getUserTags(@Query("userInfoId") userInfoId: Long): WrapperRes<MutableList<SysData>>

    //查询用户岗位
    @GET("mmkt-system/postUser/selectPostByDeptIdAndUserId")
    suspend fun getUserPost(
        @Query("userInfoId") userInfoId: Long,
        @Query("deptId") deptId: Long
    ): WrapperRes<MutableList<SysData>>

    //查询学生用户功能管控状态
    @GET("mmkt-system/archival_information_functional_control/getByStudent")
    suspend fun getStuModifyStatus(@Query("deptId") deptId: Long): WrapperRes<ModifySwitch>

    //查询教职工用户功能管控状态
    @GET("mmkt-system/archival_information_functional_control/getByTeacher")
    suspend fun getTeachModifyStatus(@Query("deptId") deptId: Long): WrapperRes<ModifySwitch>

    //查询教师用户信息id
    @GET("mmkt-system/user_info/getTeacherUserInfoIdApp")
    suspend fun getTeachUserInfoId(): WrapperRes<Long>

    //查询学生用户信息id
    @GET("mmkt-system/user_info/getStudentUserInfoIdApp")
    suspend fun getStuUserInfoId(): WrapperRes<Long>

    //查询未通过的信息
    @GET("mmkt-system/archival_information_audit/getNotPassedInfo")
    suspend fun getRefuseUserInfo()

    //查询用户信息审核详情
    @GET("mmkt-system/archival_information_audit/getByUserInfoId")
    suspend fun getWaitAuditUserInfo(@Query("userInfoId") userInfoId: Long): WrapperRes<WaitAuditUserInfo>

    //根据ID查询其他信息详情
    @GET("mmkt-system/otherInformation/{otherInformationId}")
    suspend fun getOtherInfo(@Path("otherInformationId") otherInformationId: Long)


    //根据userInfoId查询老师信息详情
    @GET("mmkt-system/user_info/getInfoByTeacherApp")
    suspend fun getTeachUserInfo(@Query("userInfoId") userInfoId: Long): WrapperRes<StaffInfo>


    /*查询家长信息列表接口 (学生)-APP
     userInfoId	用户档案id	query	true
     mmkt-system/family_member/listByStudentApp*/
    @GET("mmkt-system/family_member/listByStudentApp")
    suspend fun getFamilyList(@Query("userInfoId") userInfoId: Long): WrapperRes<SysBaseList<SysFamily>>

    //查询学生家属信息
    @GET("mmkt-system/family_member/getInfoByStudent")
    suspend fun getFamilyInfo(@Query("userInfoId") userInfoId: Long): WrapperRes<String>

    //添加 学生-家属信息
    @POST("mmkt-system/family_member/addByStudentApp")
    suspend fun addFamilyInfo(@Body family: SysFamily): WrapperRes<Boolean>

    //更新 学生-家属信息
    @POST("mmkt-system/family_member/editByStudentApp")
    suspend fun updateFamily(@Body family: SysFamily): WrapperRes<Boolean>

    //删除家属信息
    @DELETE("mmkt-system/family_member/removeByStudentApp")
    suspend fun delFamily(
        @Query("familyMemberId") infoId: Int
    ): WrapperRes<Boolean>


    //获取教师家属信息
    @GET("mmkt-system/family_member/getInfoByTeacher")
    suspend fun getTFamilyInfo()

    //获取教师家属列表
    @GET("mmkt-system/family_member/listByTeacherApp")
    suspend fun getTFamilyList(@Query("userInfoId") userInfoId: Long): WrapperRes<SysBaseList<SysFamily>>

    //添加教师家属
    @POST("mmkt-system/family_member/addByTeacherApp")
    suspend fun addTFamilyInfo(@Body family: SysFamily): WrapperRes<Boolean>

    //更新教师家属信息
    @POST("mmkt-system/family_member/editByTeacherApp")
    suspend fun updateTFamily(@Body family: SysFamily): WrapperRes<Boolean>

    //删除教师家属信息
    @DELETE("mmkt-system/family_member/removeByTeacherApp")
    suspend fun delTFamily(
        @Query("familyMemberId") infoId: Int
    ): WrapperRes<Boolean>


    //查询学生银行卡信息
    @GET("mmkt-system/bank_card_information/getInfoByStudentApp")
    suspend fun getBankCard(@Query("userInfoId") userInfoId: Long): WrapperRes<SysBankInfo>

    //更新教师银行卡信息
    @POST("mmkt-system/bank_card_information/editByTeacherApp")
    suspend fun updateTBankCard(@Body bankInfo: SysBankInfo): WrapperRes<Boolean>

    //更新学生银行卡信息
    @POST("mmkt-system/bank_card_information/editByStudentApp")
    suspend fun updateBankCard(@Body bankInfo: SysBankInfo): WrapperRes<Boolean>

    //添加教师银行卡信息
    @POST("mmkt-system/bank_card_information/addByTeacherApp")
    suspend fun addTBankCard(@Body bankInfo: SysBankInfo): WrapperRes<Boolean>

    //添加学生银行卡信息
    @POST("mmkt-system/bank_card_information/addByStudentApp")
    suspend fun addBankCard(@Body bankInfo: SysBankInfo): WrapperRes<Boolean>

    //查询教师银行卡信息
    @GET("mmkt-system/bank_card_information/getInfoByTeacherApp")
    suspend fun getTBankCard(@Query("userInfoId") userInfoId: Long): WrapperRes<SysBankInfo>

}
