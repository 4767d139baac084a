/*
 * Declares Retrofit endpoints for a student's course-change flow: two eligibility checks scoped to
 * a school calendar, a paged list of teaching tasks the student may switch to, and submission of
 * the change request. Each call suspends and returns a WrapperRes.
 */
package com.norroza.study_mode.net

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.norroza.study_mode.data.ApplyChangeLesson
import com.norroza.study_mode.data.ChangeLesson
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ChangeLessonApi {
    @GET("mmkt-course/variable_apply_period/verifyAllowStudentApplyChangeCourse")
    suspend fun checkCouldChange(@Query("schoolCalendarId") schoolCalendarId: Long? = null) : WrapperRes<Boolean>

    @GET("mmkt-course/variable_apply_period/verifyAllowStudentApplyQuitCourse")
    suspend fun checkExistQuit(@Query("schoolCalendarId") schoolCalendarId:Long? = null) : WrapperRes<Boolean>

    /**
     * A null courseName is left out of the URL, so the list is not filtered by name; pageSize
     * defaults to 100 per page.
     */
    @GET("mmkt-course/variable_student/app/listStudentCanChangeTeachTask")
    suspend fun getLessons(@Query("campusId") campusId: Long?, @Query("userInfoId") userInfoId: Long,
                           @Query("schoolCalendarId") schoolCalendarId: Long?, @Query("courseName") courseName: String? = null,
                           @Query("pageNum") pageNum:Int, @Query("pageSize") pageSize:Long = 100) : WrapperRes<BaseResList<ChangeLesson>>

    /**
     * The configured converter serializes apply into the request body.
     */
    @POST("mmkt-course/variable_student_change_apply/app/studentApplyChangeCourse")
    suspend fun commitChange(@Body apply:ApplyChangeLesson) : WrapperRes<Boolean>
}
