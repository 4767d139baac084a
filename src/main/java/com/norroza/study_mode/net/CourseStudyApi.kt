/*
 * Declares the HTTP endpoints a Retrofit client calls for course retake and graduation-design
 * topic work, all under the mmkt-course path, as suspend functions that must run inside a
 * coroutine. Reads use GET, and most writes use POST with plain query parameters rather than a
 * body. Each call returns a WrapperRes envelope. Paged queries take pageNum and pageSize and
 * return a BaseResList of page items, and several of them default pageSize to 100. Only
 * getWaitCourseQues, selectQues and submitRetakeFiles send a JSON body built from a data class.
 */
package com.norroza.study_mode.net

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.norroza.study_mode.data.ApplySelectQues
import com.norroza.study_mode.data.LinkQues
import com.norroza.study_mode.data.QuesDetails
import com.norroza.study_mode.data.ReqSelectQues
import com.norroza.study_mode.data.ResCalendar
import com.norroza.study_mode.data.RetakeCourseApproved
import com.norroza.study_mode.data.RetakeCoursePage
import com.norroza.study_mode.data.RetakeLinkPage
import com.norroza.study_mode.data.RetakeLinkRecord
import com.norroza.study_mode.data.RetakePayment
import com.norroza.study_mode.data.RetakeRecordPage
import com.norroza.study_mode.data.RetakeSelectSetting
import com.norroza.study_mode.data.RetakeTime
import com.norroza.study_mode.data.WaitSelectCoursePage
import com.norroza.study_mode.data.WaitSelectLinkPage
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * A query argument passed as null is left out of the request URL, so the nullable filters with
 * null defaults act as optional. The two applyRetakeCourse overloads are told apart only by the
 * type of reEnrollmentId: an Int picks the addStudent variant, and a Long picks addByStudent. The
 * Long overload and applySelectCourse hit the same addByStudent path with the same parameters.
 * They decode the reply differently, as a list of ResCalendar or as a Boolean. checkRetakeClash
 * returns a String rather than a Boolean.
 */
interface CourseStudyApi {

    /**
     * 申请重修理论课
     */
    @POST("mmkt-course/enrollment_expense/addStudent")
    suspend fun applyRetakeCourse(
        @Query("reEnrollmentId") reEnrollmentId: Int?,
        @Query("userInfoId") userInfoId: Long,
        @Query("reEnrollmentTimeId") reEnrollmentTimeId: Long? = null,
    ): WrapperRes<Boolean>

    /**
     * 申请重修实践课后的关联任务
     */
    @POST("mmkt-course/enrollment_expense/addByStudent")
    suspend fun applyRetakeCourse(
        @Query("reEnrollmentId") reEnrollmentId: Long? = null,
        @Query("userInfoId") userInfoId: Long,
        @Query("dataId") dataId: Long? = null,
    ): WrapperRes<List<ResCalendar>>

    /**
     * app端申请重修所选实践课的关联任务
     */
    @POST("mmkt-course/enrollment_expense/addByStudentByApp")
    suspend fun applyRetakeLink(
        @Query("reEnrollmentId") reEnrollmentId: Long,
        @Query("userInfoId") userInfoId: Long,
        @Query("dataId") dataId: Long,
    ): WrapperRes<Boolean>

    /**
     * 申请重修选修课后的关联任务
     */
    @POST("mmkt-course/enrollment_expense/addByStudent")
    suspend fun applySelectCourse(
        @Query("reEnrollmentId") reEnrollmentId: Long? = null,
        @Query("userInfoId") userInfoId: Long,
        @Query("dataId") dataId: Long? = null,
    ): WrapperRes<Boolean>

    /**
     * 选修课订单申请取消
     */
    @POST("mmkt-course/enrollment_expense/cancelRegistration")
    suspend fun cancelApplySelectCourse(
        @Query("reEnrollmentExpenseId") reEnrollmentExpenseId: Long? = null,
    ): WrapperRes<Boolean>

    /**
     * 关联任务订单申请取消
     */
    @POST("mmkt-course/enrollment/cancelRetakeTache")
    suspend fun cancelApplySelectLink(
        @Query("reEnrollmentExpenseId") reEnrollmentExpenseId: Long? = null,
        @Query("userInfoId") userInfoId: Long? = null,
        @Query("dataId") dataId: Long? = null,
        @Query("type") type: Int? = null,
    ): WrapperRes<Boolean>

    /**
     * app端关联任务订单申请取消
     */
    @POST("mmkt-course/enrollment_expense/cancelRegistrationByApp")
    suspend fun cancelApplyRetakeLink(
        @Query("reEnrollmentExpenseId") reEnrollmentExpenseId: Long,
    ): WrapperRes<Boolean>

    /**
     * 重修课程申请后插入重修数据
     */
    @POST("mmkt-course/enrollment/sendRetakeTache")
    suspend fun applySelectLink(
        @Query("reEnrollmentExpenseId") reEnrollmentExpenseId: Long? = null,
        @Query("reEnrollmentStatusId") reEnrollmentStatusId: Long? = null,
        @Query("userInfoId") userInfoId: Long,
        @Query("dataId") dataId: Long? = null,
        @Query("type") type: Int? = null,
    ): WrapperRes<Boolean>

    /**
     * 重修课取消申请后插入重修数据
     * @param teachTaskId 当取消理论课时传值
     */
    @POST("mmkt-course/enrollment/cancelRetakeCourseByApp")
    suspend fun cancelRetakeCourse(
        @Query("teachTaskId") teachTaskId: Long?,
        @Query("userInfoId") userInfoId: Long,
        @Query("schoolCalendarId") schoolCalendarId: Long? = null,
    ): WrapperRes<Boolean>

    /**
     * 1.可以重修的理论课程查询
     */
    @GET("mmkt-course/enrollment/selectReEnrollmentTheoryPracticeCourseBOListByUserInfoId")
    suspend fun getCouldApplyRetake(
        @Query("termId") termId: Long? = null,
        @Query("userInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long? = null,
        @Query("courseName") courseName: String?,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<RetakeCoursePage>>

    /**
     * 可以重修的关联任务查询
     */
    @GET("mmkt-course/enrollment/selectReEnrollmentPracticalTacheBOListStudentCount")
    suspend fun getCouldApplyRetakeLink(
        @Query("termId") termId: Long? = null,
        @Query("courseUnitDeptId") courseUnitDeptId: Long? = null,
        @Query("practicalTacheName") practicalTacheName: String? = null,
        @Query("campusId") campusId: Long? = null,
    ) {
    }

    /**
     * 毕业设计选题选中的题目详情
     */
    @GET("mmkt-course/gd_title/queryStudentGdSelectTopicDetail")
    suspend fun getQuesDetails(
        @Query("selectedTopicId") selectedTopicId: Long? = null
    ): WrapperRes<QuesDetails>

    /**
     * 申请重修课，返回重修的附件和重修费用
     */
    @GET("mmkt-course/enrollment_expense_record/getInfoByApp")
    suspend fun getRetakeCourseDetails(
        @Query("reEnrollmentExpenseId") dataId: Long?
    ): WrapperRes<List<RetakeCourseApproved>>

    /**
     * 重修理论课，获取重修记录
     */
    @GET("mmkt-course/enrollment_expense/selectExamineRecordListByApp")
    suspend fun getRetakeCourseRecord(
        @Query("userInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long?,
        @Query("schoolCalendarId") schoolCalendarId: Long? = null,
        @Query("courseName") courseName: String?,
        @Query("termId") termId: Long? = null,
        @Query("auditStatus") auditStatus: Long? = null,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int,
    ): WrapperRes<BaseResList<RetakeRecordPage>>

    /**
     * 关联任务重修记录查询
     */
    @GET("mmkt-course/enrollment_expense/selectExamineTacheRecordList")
    suspend fun getRetakeLinkRecord(
        @Query("termId") termId: Long? = null,
        @Query("userInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long? = null,
        @Query("courseName") courseName: String?,
        @Query("auditStatus") auditStatus: Long?,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int = 100,
    ): WrapperRes<BaseResList<RetakeLinkRecord>>

    /**
     * 关联任务重修列表查询(app端)
     */
    @GET("mmkt-course/enrollment/selectReEnrollmentPracticalTacheBOListByUserInfoIdApp")
    suspend fun getRetakeLinkList(
        @Query("termId") termId: Long? = null,
        @Query("userInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long? = null,
        @Query("practicalTacheName") practicalTacheName: String?,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int = 100,
    ): WrapperRes<BaseResList<RetakeLinkPage>>

    /**
     * 已选理论课和选修课
     */
    @GET("mmkt-course/enrollment/selectReEnrollmentTeachTaskInfoBOByStudentByApp")
    suspend fun getRetakeSelectCourse(
        @Query("userInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long?,
        @Query("schoolCalendarId") schoolCalendarId: Long?,
        @Query("courseName") courseName: String?,
        @Query("courseCategoryOneId") courseCategoryOneId: Long? = null,
        @Query("courseCategoryTwoId") courseCategoryTwoId: Long? = null,
        @Query("courseNatureId") courseNatureId: Long? = null,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int,
    ): WrapperRes<BaseResList<RetakeRecordPage>>

    /**
     * 重修时间设置查询
     */
    @GET("mmkt-course/enrollment_time/selectReEnrollmentTime")
    suspend fun getRetakeTime(
        @Query("campusId") campusId: Long? = null,
        @Query("userInfoId") userInfoId: Long?
    ): WrapperRes<RetakeTime>

    /**
     * 毕业设计选项设置查询
     */
    @GET("mmkt-course/gd_time_setting/getGdTimeSetting")
    suspend fun getSelectSetting(
        @Query("termId") termId: Long? = null,
        @Query("campusId") campusId: Long,
    ): WrapperRes<RetakeSelectSetting>

    /**
     * 可选学年学期查询
     */
    @GET("mmkt-course/calendar/getTermSelect")
    suspend fun getTermSelect(
    ): WrapperRes<List<ResCalendar>>

    /**
     * 3.待选实践课查询
     */
    @GET("mmkt-course/enrollment/selectReEnrollmentTeachTaskInfoBOByStudent")
    suspend fun getWaitSelectCourse(
        @Query("termId") termId: Long? = null,
        @Query("userInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long? = null,
        @Query("courseName") courseName: String?,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int = 100
    ): WrapperRes<BaseResList<WaitSelectCoursePage>>

    /**
     * 关联任务查询
     */
    @GET("mmkt-course/enrollment/selectReEnrollmentTacheInfoBOByStudent")
    suspend fun getWaitSelectLink(
        @Query("termId") termId: Long? = null,
        @Query("userInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long? = null,
        @Query("practicalTacheName") practicalTacheName: String?,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int = 100
    ): WrapperRes<BaseResList<WaitSelectLinkPage>>

    /**
     * 2.待选课题查询
     */
    @POST("mmkt-course/gd_select_topic/listStudentGdTitleForView")
    suspend fun getWaitCourseQues(
        @Body req: ReqSelectQues,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int = 100
    ): WrapperRes<BaseResList<LinkQues>>

    /**
     * 4.课题选择设置(学生选择课程)
     */
    @POST("mmkt-course/gd_select_topic/addWebGdSelectedTopic")
    suspend fun selectQues(@Body req: ApplySelectQues): WrapperRes<Boolean>

    /**
     * 重修相关文件提交(学年学期，文件，费用)
     */
    @POST("mmkt-course/enrollment_expense_record/payTheFeesByApp")
    suspend fun submitRetakeFiles(
        @Body sbu: RetakePayment?
    ): WrapperRes<Boolean>

    /**
     * 重修实践课冲突检测
     */
    @GET("mmkt-course/enrollment/queryStudentReEnrollmentClashByApp")
    suspend fun checkRetakeClash(
        @Query("userInfoId") userInfoId: Long,
        @Query("teachTaskId") teachTaskId: Int,
        @Query("schoolCalendarId") schoolCalendarId: Long?
    ): WrapperRes<String>
}
