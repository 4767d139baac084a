/*
 * Declares a Retrofit service whose suspend methods each send one HTTP request to an "mmkt-course"
 * path and return the decoded payload inside WrapperRes. The calls serve two areas: practice
 * arrangements (terms, arrangement lists, bases, items, students, classes and evidence files) and
 * graduation-design titles (entry, history, selection and reply arrangements). Paged calls send
 * pageNum and pageSize as query parameters and return BaseResList, while some lookups return plain
 * lists or single objects. Retrofit leaves out any @Query parameter whose value is null, so a null
 * filter removes that condition from the URL instead of sending an empty value. File deletion uses
 * @HTTP with hasBody, because Retrofit's @DELETE annotation does not allow a @Body.
 */
package com.norroza.practice_link.net

import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.norroza.practice_link.data.model.ClassList
import com.norroza.practice_link.data.model.ClassStudents
import com.norroza.practice_link.data.model.CourseDesignDetails
import com.norroza.practice_link.data.model.DiplomaProDesign
import com.norroza.practice_link.data.model.EnterDiplomaDesign
import com.norroza.practice_link.data.model.EnterNotice
import com.norroza.practice_link.data.model.EvidenceFiles
import com.norroza.practice_link.data.model.LinkItems
import com.norroza.practice_link.data.model.LinkList
import com.norroza.practice_link.data.model.PracticeBase
import com.norroza.practice_link.data.model.ReplyDiplomaDesign
import com.norroza.practice_link.data.model.ReplyStudents
import com.norroza.practice_link.data.model.ReqCancel
import com.norroza.practice_link.data.model.ReqDiplomaProReply
import com.norroza.practice_link.data.model.ReqEnterDiplomaPro
import com.norroza.practice_link.data.model.ReqExitSelect
import com.norroza.practice_link.data.model.ReqRemove
import com.norroza.practice_link.data.model.ReqSelect
import com.norroza.practice_link.data.model.ReqSelected
import com.norroza.practice_link.data.model.ReqStuDiplomaDesign
import com.norroza.practice_link.data.model.ReqTeacherDiplomaDesign
import com.norroza.practice_link.data.model.ResCalendar
import com.norroza.practice_link.data.model.SelectDiplomaPro
import com.norroza.practice_link.data.model.SelectQuesNotice
import com.norroza.practice_link.data.model.UploadFiles

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Kotlin fills in default arguments on the caller's side before the call reaches the Retrofit
 * proxy, so a value such as pageSize 20 is sent as a real query parameter. Passing null explicitly
 * removes that parameter from the URL.
 */
interface PracticeLinkAPI {

    /**
     * Returns every term at once, with no paging parameters, so a caller gets the whole list in a
     * single response.
     */
    @GET("mmkt-course/calendar/getTermSelect")
    suspend fun getTermSelect(): WrapperRes<List<ResCalendar>>

    /**
     * Student-side arrangement list. pageNum has no default, so each caller must track its own
     * page. For example, pageNum 3 with the default pageSize 20 asks the server for the third
     * batch of 20 LinkList rows.
     */
    @GET("mmkt-course/arrangements/appStudentList")
    suspend fun getStuLinkList(
        @Query("deptId") deptId: Long? = null, //项目id
        @Query("studentYearId") studentYearId: Long? = null,//年级
        @Query("termId") termId: Long? = null,
        @Query("schoolAreaId") schoolAreaId: Long? = null, //校区
        @Query("tacheName") tacheName: String? = null,//指导老师
        @Query("arrangementsType") arrangementsType: Long? = null,
        @Query("practicalTacheName") practicalTacheName: String? = null, //环节名称
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int? = 20
    ): WrapperRes<BaseResList<LinkList>>

    /**
     * Teacher-side version of the arrangement list. It returns the same LinkList page type as
     * getStuLinkList and differs only in its path and the extra teacherId filter.
     */
    @GET("mmkt-course/arrangements/appTeacherList")
    suspend fun getTeacherLinkList(
        @Query("deptId") deptId: Long? = null,
        @Query("studentYearId") studentYearId: Long? = null,
        @Query("termId") termId: Long? = null,
        @Query("schoolAreaId") schoolAreaId: Long? = null,
        @Query("teacherId") teacherId: Long? = null,
        @Query("arrangementsType") arrangementsType: Long? = null,
        @Query("tacheName") tacheName: String? = null,
        @Query("practicalTacheName") practicalTacheName: String? = null,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int? = 20): WrapperRes<BaseResList<LinkList>>

    //查询届别相同的项目
    @GET("mmkt-course/base_category/listPracticalBase")
    suspend fun getPracticeLinkBase(
        @Query("deptId") deptId:Long? = null,
        @Query("pageNum") pageNum:Int? = 1,
        @Query("pageSize") pageSize:Int? = 1000
    ):WrapperRes<BaseResList<PracticeBase>>

    //顶岗实习项目
    @GET("mmkt-course/practicalSpecific/list")
    suspend fun getPracticeLinkItems(
        @Query("arrangementsId") arrangementsId:Long? = null,
        @Query("pageNum") pageNum:Int? = 1,
        @Query("pageSize") pageSize:Int? = 1000
    ):WrapperRes<BaseResList<LinkItems>>

    //顶岗实习学生
    @GET("mmkt-course/practicalStudent/list")
    suspend fun getPracticeLinkStudents(
        @Query("arrangementsId") arrangementsId:Long?,
        @Query("classId") classId:Int? = null,
        @Query("studentName") studentName:String? = null,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int? = 20
    ):WrapperRes<BaseResList<ClassStudents>>

    //顶岗实习班级
    @GET("mmkt-course/practicalStudent/selectClass")
    suspend fun getParticipateClass(@Query("arrangementsId")arrangementsId: Long? = null):WrapperRes<List<SysGanged>>

    //实习资料类型列表
    @GET("mmkt-course/certificate/list")
    suspend fun getFiles(
        @Query("arrangementsId")arrangementsId:Long? = null,
        @Query("userInfoId")userInfoId:Long? = null
    ):WrapperRes<Map<String,List<EvidenceFiles>>>

    //上传资料
    @POST("mmkt-course/certificate")
    suspend fun uploadFiles(@Body reqs:List<UploadFiles>? = null):WrapperRes<Boolean>

    //删除资料
    @HTTP(method = "DELETE", path = "mmkt-course/certificate", hasBody = true)
    suspend fun removeFiles(@Body req:ReqRemove? = null):WrapperRes<Boolean>

    //查询课程设计题目详情
    @GET("mmkt-course/practicalTitle/info")
    suspend fun getCourseDesignDetails(
        @Query("courseDesignTitleId")courseDesignTitleId:Long
    ):WrapperRes<CourseDesignDetails>

    /**
     * 毕设功能引导页 =====================
     */
    @POST("mmkt-course/gd_title/listCurrentSubmitGdTitleForTeacher")
    suspend fun getDiplomaEnterList(
        @Body req:ReqEnterDiplomaPro,
        @Query("pageNum") pageNum:Int,
        @Query("pageSize") pageSize:Int? = 20
    ):WrapperRes<BaseResList<EnterDiplomaDesign>>

    /**
     * titleId is non-null here, unlike in the list calls, so the request always carries the title
     * to look up.
     */
    @GET("mmkt-course/gd_title/queryGdTitleDetailForTeacher")
    suspend fun getDiplomaEnterObj(@Query("titleId") titleId:Long): WrapperRes<EnterDiplomaDesign>

    /**
     * If titleId is null, Retrofit drops the query parameter, and the request then carries no
     * title filter at all.
     */
    @GET("mmkt-course/gd_select_topic/listGdClassByTitleId")
    suspend fun getDiplomaDesignClass(@Query("titleId")titleId: Long?):WrapperRes<List<ClassList>>

    /**
     * Works like getPracticeLinkStudents but filters by titleId and userName instead of
     * arrangementsId and studentName. A null classId or userName widens the result to all classes
     * or all names.
     */
    @GET("mmkt-course/gd_select_topic/listGdSelectStudentByTitleId")
    suspend fun getParticipateStudents(
        @Query("titleId") titleId:Long?,
        @Query("classId") classId:Int? = null,
        @Query("userName") userName:String? = null,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int? = 20
    ):WrapperRes<BaseResList<ClassStudents>>

    /**
     * With the defaults pageNum 1 and pageSize 1000, a call that passes only replyArrangementId
     * fetches one large page instead of paging through the results.
     */
    @GET("mmkt-course/gd_reply_arrangement/listGdReplyStudentForBackground")
    suspend fun getDiplomaReplyStudents(
        @Query("replyArrangementId") replyArrangementId:Long? = null,
        @Query("pageNum") pageNum: Int? = 1,
        @Query("pageSize") pageSize: Int? = 1000
    ):WrapperRes<BaseResList<ReplyStudents>>

    /**
     * Filters travel in the JSON body, while paging stays in the query string. The body is
     * non-null, so callers must build a ReqTeacherDiplomaDesign even when they need no filter.
     */
    @POST("mmkt-course/gd_title/listNeedGuidanceGdTitleForTeacher")
    suspend fun getTeacherDiplomaDesign(
        @Body req:ReqTeacherDiplomaDesign,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int? = 20
    ):WrapperRes<BaseResList<DiplomaProDesign>>

    /**
     * Has the same body-plus-query shape as the teacher call above and returns the same
     * DiplomaProDesign page type, built from a student request object.
     */
    @POST("mmkt-course/gd_select_topic/listCurrentSelectedGdTitleForStudent")
    suspend fun getStuDiplomaDesign(
        @Body req:ReqStuDiplomaDesign,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int? = 20
    ):WrapperRes<BaseResList<DiplomaProDesign>>

    /**
     * Student view of reply arrangements. It shares the ReqDiplomaProReply body and the
     * ReplyDiplomaDesign result with getTeacherDiplomaReplyList, so one request object works for
     * either role and only the path differs.
     */
    @POST("mmkt-course/gd_reply_arrangement/listCurrentAsReplyStudentArrangementForStudent")
    suspend fun getStuDiplomaReplyList(
        @Body req:ReqDiplomaProReply,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int? = 20
    ):WrapperRes<BaseResList<ReplyDiplomaDesign>>

    /**
     * Teacher view, as reply expert, of the same reply-arrangement data. The paging default is 20
     * rows per page, as in the other POST list calls.
     */
    @POST("mmkt-course/gd_reply_arrangement/listCurrentAsReplyExpertArrangementForTeacher")
    suspend fun getTeacherDiplomaReplyList(
        @Body req:ReqDiplomaProReply,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int? = 20
    ):WrapperRes<BaseResList<ReplyDiplomaDesign>>

    /**
     * Lists titles that a student can choose in the current selection period, as SelectDiplomaPro
     * rows. Choosing a title and withdrawing one go through selectDiplomaPro and cancelDiplomaPro,
     * which return a Boolean result instead of a list.
     */
    @POST("mmkt-course/gd_select_topic/listCurrentTimeGdTitleForStudent")
    suspend fun diplomaProSelected(
        @Body req: ReqSelected,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int? = 20
    ):WrapperRes<BaseResList<SelectDiplomaPro>>


    //获取审批意见等信息
    @GET("mmkt-course/gd_title/queryGdTitleApprovalMsgDetail")
    suspend fun getEnterNotice(@Query("titleHistoryId")titleHistoryId:Long): WrapperRes<EnterNotice>
    //获取历次题目录入信息
    @GET("mmkt-course/gd_title/listGdTitleDetailHistory")
    suspend fun getDiplomaEnterRecord(
        @Query("titleId") titleId:Long?,
        @Query("userInfoId") userInfoId:Long?
    ):WrapperRes<List<EnterDiplomaDesign>>

    //毕设学生选择题目
    @POST("mmkt-course/gd_select_topic/chooseTopicForStudent")
    suspend fun selectDiplomaPro(@Body req:ReqSelect):WrapperRes<Boolean>
    //毕设学生撤销已选题目
    @POST("mmkt-course/gd_select_topic/withdrawTopicForStudent")
    suspend fun cancelDiplomaPro(@Body req: ReqExitSelect):WrapperRes<Boolean>
    //毕设学生题目被替换信息
    @GET("mmkt-course/gd_select_topic/querySelectedTopicMsgDetail")
    suspend fun getSelectChangeNotice(@Query("selectedTopicRecordId") selectedTopicRecordId:Long):WrapperRes<SelectQuesNotice>

    //撤销毕设录入申请
    @POST("mmkt-course/gd_title/cancelGdTitle")
    suspend fun cancelDiplomaEnter(@Body req:ReqCancel):WrapperRes<Boolean>
    /**
     * 毕设功能引导页 =====================
     */
}
