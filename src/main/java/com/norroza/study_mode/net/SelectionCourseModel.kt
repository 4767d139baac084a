/*
 * Loads the campus and term dropdowns, then sends course-selection requests and posts each reply
 * into its own LiveData for the screens to observe. The requests cover preselection and formal
 * selection for students, plus a teacher's view. Most list and selection calls build their filter
 * from the same shared state: campus with campusPos, calendar with calendarPos, and courseName.
 * initDropdown therefore has to fill the two lists, and the positions must be set, before those
 * calls send real ids. Every call runs inside launch and stores its result before calling
 * throwResponseError, so observers get the value even when the response is then treated as an
 * error.
 */
package com.norroza.study_mode.net

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.base.BaseViewModel
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.throwResponseError
import com.norroza.study_mode.data.ReqCancelFormal
import com.norroza.study_mode.data.ResCalendar
import com.norroza.study_mode.data.ResFormalSelectAll
import com.norroza.study_mode.data.RoundTime
import com.norroza.study_mode.data.SelectionCourse
import com.norroza.study_mode.data.TSelectionCourse

class SelectionCourseModel: BaseViewModel() {

    /**
     * Free-text filter sent as courseName with each student and teacher list query; it may be
     * null.
     */
    var courseName = MutableLiveData<String>()

    /**
     * Index into campus; when campus is non-empty it must be non-null and in range, or the !! or
     * the index lookup throws in every query that builds a campus filter.
     */
    var campusPos = MutableLiveData<Int>()
    val campus = MutableLiveData<List<SysData>?>()
    /**
     * Index into calendar; every call that reads the selected term's schoolCarlendarId depends on
     * it in the same way campusPos is used for campus.
     */
    var calendarPos = MutableLiveData<Int>()
    val calendar = MutableLiveData<List<ResCalendar>?>() //全部校历

    val preselection = MutableLiveData<BaseResList<SelectionCourse>?>() //预选课程列表
    val preselectionStatus = MutableLiveData<WrapperRes<Boolean>>() // 小组选择状态
    val preselectCount = MutableLiveData<Int?>()

    val preselectedList = MutableLiveData<BaseResList<SelectionCourse>?>() //获取小组选过的课程列表

    val cancelStatus = MutableLiveData<Boolean?>()

    val preSelectTime = MutableLiveData<RoundTime?>() // 选课状态及时间
    val formalSelectTime = MutableLiveData<RoundTime?>() // 选课状态及时间
    val formalStatus = MutableLiveData<WrapperRes<Boolean>>() // 正式选择状态

    val formalAllStatus = MutableLiveData<WrapperRes<ResFormalSelectAll>>()

    val formalSelection = MutableLiveData<BaseResList<SelectionCourse>?>() // 正式参选课程列表
    /**
     * Both start false and are refreshed by getFormalSelected, which copies them onto each
     * returned row.
     */
    val couldQuit = MutableLiveData(false)
    val couldChange = MutableLiveData(false)

    val formalSelected = MutableLiveData<BaseResList<SelectionCourse>?>() // 已经选中的课程
    val exitFormalStatus = MutableLiveData<WrapperRes<Boolean>>()
    val cancelFormalStatus = MutableLiveData<WrapperRes<Boolean>>()

    /**
     * Fills the campus and term lists that the filter-building calls read; until they hold items,
     * those calls send a null campus or term id.
     */
    fun initDropdown() {
        loadCampus()
        loadCalendar()
    }

    val teacherFormalSelected = MutableLiveData<BaseResList<TSelectionCourse>?>() // 老师正式选课之后的列表

    private fun loadCalendar() {
        launch {
            val res = RetrofitHelper.selectionApi.getTermSelect()
            // Gives each term a display name in nameStr, using an empty string when termName is
            // null.
            res.result?.forEach { it.nameStr = it.termName ?: "" }
            calendar.value = res.result
            // The list is posted before the error check, so a failed response with a result still
            // fills the dropdown.
            throwResponseError(res)
        }
    }

    private fun loadCampus() {
        launch {
            // Needs the department id in CommonRepository; if it is null, the !! throws inside the
            // coroutine.
            val res = RetrofitHelper.commonApi.getCampus(deptId = CommonRepository.commonData.dept.value!!)
            res.result?.forEach { it.nameStr = it.name }
            campus.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取正式选课第一次或者第二次的时间及是否可选课
     * @param calendarId Long 学期ID // [schoolCarlendarId]
     */
    fun getFormalSelectTime(calendarId: Long) {
        launch {
            val res = RetrofitHelper.selectionApi.getFormalSelectTime(userInfoId = CommonRepository.commonData.userInfoId.value!!, schoolCalendarId = calendarId)
            formalSelectTime.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取学生正式选课的课程
     * 并且检查是否存在退选请求、调剂请求
     * @param page Int // 页码
     */
    fun getFormalSelected(page: Int) {
        launch {
            // The quit and change checks finish one after the other before the list request, so
            // both flags are set when the rows are marked below; a null calendar sends a null term
            // id.
            couldQuit.value = RetrofitHelper.changeLessonApi.checkExistQuit(calendar.value?.get(calendarPos.value!!)?.schoolCarlendarId).result
            couldChange.value = RetrofitHelper.changeLessonApi.checkCouldChange(calendar.value?.get(calendarPos.value!!)?.schoolCarlendarId).result
            // Fetches up to 100 selected courses per page, filtered by the current campus, term,
            // user and course name.
            val res = RetrofitHelper.selectionApi.stuGetFormalSelected(page = page, pageSize = 100,
                    campusId = if (!campus.value.isNullOrEmpty()) campus.value!![campusPos.value!!].id else null,
                    schoolCalendarId = if (!calendar.value.isNullOrEmpty()) calendar.value!![calendarPos.value!!].schoolCarlendarId else null,
                    userInfoId = CommonRepository.commonData.userInfoId.value!!,
                    courseName = courseName.value,
            )
            // Each row gets the same two flags, and a null check result counts as false.
            res.result?.rows?.forEach {
                it.couldQuit = couldQuit.value ?: false
                it.couldChang = couldChange.value ?: false
            }
            formalSelected.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取学生正式参选课程
     * @param page Int // 页码
     */
    fun getFormalSelection(page: Int) {
        // Same filter as getFormalSelected with 100 per page, but without the quit and change
        // checks.
        launch {
            val res = RetrofitHelper.selectionApi.stuGetFormalSelectionCourse(page = page, pageSize = 100,
                    campusId = if (!campus.value.isNullOrEmpty()) campus.value!![campusPos.value!!].id else null,
                    schoolCalendarId = if (!calendar.value.isNullOrEmpty()) calendar.value!![calendarPos.value!!].schoolCarlendarId else null,
                    userInfoId = CommonRepository.commonData.userInfoId.value!!,
                    courseName = courseName.value,
            )
            formalSelection.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取预选阶段的第一次或者第二次时间和是否可选课
     * @param calendarId Long 学期ID  // [schoolCarlendarId]
     */
    fun getPreSelectTime(calendarId: Long) {
        launch {
            val res = RetrofitHelper.selectionApi.getPreSelectTime(userInfoId = CommonRepository.commonData.userInfoId.value!!, schoolCalendarId = calendarId)
            preSelectTime.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取学生预参选课程列表
     * @param page Int
     */
    fun getPreselection(page: Int) {
        launch {
            // Unlike the other list queries, this one pages by 20.
            val res = RetrofitHelper.selectionApi.stuGetPreselectionCourse(page = page, pageSize = 20,
                    campusId = if (!campus.value.isNullOrEmpty()) campus.value!![campusPos.value!!].id else null,
                    schoolCalendarId = if (!calendar.value.isNullOrEmpty()) calendar.value!![calendarPos.value!!].schoolCarlendarId else null,
                    userInfoId = CommonRepository.commonData.userInfoId.value!!,
                    courseName = courseName.value,
            )
            preselection.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 老师主页查看学生选课列表
     * @param page Int // 页码
     */
    fun getTeacherFormalSelected(page: Int) {
        launch {
            // Builds the same campus, term and course-name filter as the student queries, but
            // calls the teacher endpoint.
            val res = RetrofitHelper.selectionApi.teacherGetFormalSelected(page = page, pageSize = 100,
                    schoolCalendarId = if (!calendar.value.isNullOrEmpty()) calendar.value!![calendarPos.value!!].schoolCarlendarId else null,
                    campusId = if (!campus.value.isNullOrEmpty()) campus.value!![campusPos.value!!].id else null,
                    userInfoId = CommonRepository.commonData.userInfoId.value!!,
                    courseName = courseName.value,
            )
            teacherFormalSelected.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 取消正式选课
     * @param req ReqCancelFormal
     */
    fun cancelFormal(req: ReqCancelFormal) {
        launch {
            val res = RetrofitHelper.selectionApi.cancelFormal(req)
            // Stores the whole wrapper rather than only its result, so observers can read the
            // response status as well.
            cancelFormalStatus.value = res
            throwResponseError(res)
        }
    }

    /**
     * 取消预选课程任务
     * @param teachTaskId 子任务Id
     */
    fun cancelPreselected(teachTaskId: Long?) {
        launch {
            val res = RetrofitHelper.selectionApi.cancelPreselection(teachTaskId = teachTaskId, userInfoId = CommonRepository.commonData.userInfoId.value!!)
            // Only the unwrapped result is kept, so observers cannot tell a null result from a
            // failed call.
            cancelStatus.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 选择预选课程任务
     * @param taskId Long 课程子任务Id
     */
    fun doPreselection(taskId: Long) {
        launch {
            // The term comes from the current calendarPos, not from a parameter, so calendarPos
            // must point at the intended term.
            val res = RetrofitHelper.selectionApi.stuPreselectionCourse(
                    schoolCalendarId = if (!calendar.value.isNullOrEmpty()) calendar.value!![calendarPos.value!!].schoolCarlendarId else null,
                    teachTaskId = taskId,
                    userInfoId = CommonRepository.commonData.userInfoId.value!!
            )
            preselectionStatus.value = res
            throwResponseError(res)
        }
    }

    /**
     * 退出正式选课
     * @param req ReqCancelFormal
     */
    fun exitFormal(req: ReqCancelFormal) {
        launch {
            val res = RetrofitHelper.selectionApi.formalSelectExit(req)
            // As with cancelFormal, the whole response wrapper is posted.
            exitFormalStatus.value = res
            throwResponseError(res)
        }
    }

    /**
     * 确定所有课程正式选课
     */
    fun formalSelectAll(map: List<Long>) {
        launch {
            // Sends the list of ids as the request body, together with the current user and the
            // selected term (null when calendar is empty).
            val res = RetrofitHelper.selectionApi.formalSelectAll(userInfoId = CommonRepository.commonData.userInfoId.value!!, schoolCalendarId = if (!calendar.value.isNullOrEmpty()) calendar.value!![calendarPos.value!!].schoolCarlendarId else null, body = map)
            formalAllStatus.value = res
            throwResponseError(res)
        }
    }

    /**
     * 确定所选课程正式选课
     * @param[teachTaskId] 课程任务Id
     * @param[calendarId] 学期ID
     */
    fun formalSelection(teachTaskId: Long?, calendarId: Long?) {
        launch {
            // The calendarId argument is sent as the term, not one taken from calendarPos.
            val res = RetrofitHelper.selectionApi.stuFormalSelectionCourse(schoolCalendarId = calendarId,
                    teachTaskId = teachTaskId, userInfoId = CommonRepository.commonData.userInfoId.value!!)
            // The full wrapper is posted to formalStatus, so observers get the response status as
            // well as its result.
            formalStatus.value = res
            throwResponseError(res)
        }
    }

    /**
     * 获取学生预选中已选的课程
     */
    fun getPreselected(page: Int) {
        launch {
            // Sends the term id when calendar has items and null when it is empty; with items, a
            // null schoolCarlendarId in the selected term throws at the !!. The page is requested
            // with size 100.
            val res = RetrofitHelper.selectionApi.stuPreselectedList(calendar.value.isNullOrEmpty().let { if (!it) calendar.value!![calendarPos.value!!].schoolCarlendarId!! else null }, CommonRepository.commonData.userInfoId.value!!, page, 100)
            preselectedList.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取学生小组参选情况
     */
    fun getPreselectionCount() {
        launch {
            // Uses the same term rule as getPreselected; the count is stored as a nullable Int
            // straight from the response.
            val res = RetrofitHelper.selectionApi.preselectionCount(calendar.value.isNullOrEmpty().let { if (!it) calendar.value!![calendarPos.value!!].schoolCarlendarId!! else null }, CommonRepository.commonData.userInfoId.value!!)
            preselectCount.value = res.result
            throwResponseError(res)
        }
    }
}
