/*
 * Declares the Retrofit endpoints for scores as suspend GET or POST calls with query parameters,
 * each returning its result inside WrapperRes. Lookups keyed by deptId supply term trees,
 * exceptional cases, course types, course natures and the current term id. getStuUserInfoId
 * returns a Long of the same type as the userInfoId parameter that getStudentTerm, getClsList and
 * both score-list calls take.
 */
package com.melrivex.score.data

import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.http.WrapperRes
import retrofit2.http.GET as Get
import retrofit2.http.POST as Post
import retrofit2.http.Query

/**
 * Every call is suspend and returns the wrapper; callers handle a null wrapped result.
 */
interface ScoreApi {

    @Get("mmkt-course/calendar/getTermTree")
    suspend fun getAllTermTree(@Query("deptId") deptId: Long): WrapperRes<List<SysGanged>>

    /**
     * Exceptional cases come wrapped in SysBaseList, unlike the plain List results of the other
     * lookups.
     */
    @Get("mmkt-achievement/exceptional_case/listAchExceptionalCase")
    suspend fun getSpecialLst(@Query("deptId") deptId: Long): WrapperRes<SysBaseList<SysSpecial>>

    /**
     * Both this call and getCourseNature return SysCourseNature lists, and they differ only in
     * path.
     */
    @Get("mmkt-course/mmkt-achievement/course_type/listAll")
    suspend fun getCourseType(@Query("deptId") deptId: Long): WrapperRes<List<SysCourseNature>>

    @Get("mmkt-course/mmkt-achievement/course_nature/listAll")
    suspend fun getCourseNature(@Query("deptId") deptId: Long): WrapperRes<List<SysCourseNature>>

    /**
     * The term id comes back as an Int, while getTermObj takes a Long, so callers must convert
     * between them.
     */
    @Get("mmkt-system/dict/term/getTermIdByDeptId")
    suspend fun getNowTermId(@Query("deptId") deptId: Long): WrapperRes<Int>

    @Get("mmkt-system/user_info/getStudentUserInfoIdApp")
    suspend fun getStuUserInfoId(): WrapperRes<Long>

    @Get("mmkt-achievement/achievement/listStudentAchTermBO")
    suspend fun getStudentTerm(@Query("deptId") deptId: Long, @Query("userInfoId") userInfoId: Long): WrapperRes<List<ScoreTerm>>

    @Get("mmkt-system/student_status_information/listSysStudentClass")
    suspend fun getClsList(@Query("userInfoId") userInfoId: Long): WrapperRes<List<SysClass>>

    @Get("mmkt-system/dict/term/getInfo")
    suspend fun getTermObj(@Query("termId") termId: Long): WrapperRes<SysTerm>


    /**
     * There is no request body, and every value goes as a query parameter. termId defaults to 1
     * when omitted. Passing null leaves it out of the URL entirely.
     */
    @Post("mmkt-achievement/achievement/teacherListCourseAchievementByStudentId")
    suspend fun getStuScoreLst(
        @Query("userInfoId") userInfoId: Long,
        @Query("deptId") deptId: Long,
        @Query("classId") classId: Long,
        @Query("termId") termId: Int? = 1
    ): WrapperRes<SysScoreLst>

    /**
     * This call takes the same parameters and returns the same SysScoreLst as getStuScoreLst, and
     * differs only in path.
     */
    @Post("mmkt-achievement/achievement/listCourseAchievementByStudentId")
    suspend fun getScoreLst(
        @Query("userInfoId") userInfoId: Long,
        @Query("deptId") deptId: Long,
        @Query("classId") classId: Long,
        @Query("termId") termId: Int? = 1
    ): WrapperRes<SysScoreLst>

    /**
     * This call is keyed by a student year id rather than deptId. ScoreTerm.studentYearId holds
     * such a value as an Int.
     */
    @Get("mmkt-system/dict/student_year/selectTermListByStudentYearId")
    suspend fun getTermLst(@Query("studentYearId") studentYearId: Long): WrapperRes<List<SysTerm>>

}
