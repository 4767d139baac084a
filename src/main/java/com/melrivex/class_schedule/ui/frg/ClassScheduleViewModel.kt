/*
 * Loads a user's class timetable from the schedule API and reshapes it into a grid of seven day
 * columns for display, exposing every stage through LiveData. The flow runs from initData (user id
 * and campus list), through campusChange or termChange (term, period table, current week), to the
 * weekNum setter, which reloads the week calendar and that week's courses. createTable then links
 * each course to the period row with matching times and day, or adds an extra row for it, and
 * convertTable turns the rows into day columns. checkLine, checkedOne and getWeekArr read that
 * final grid, so they only return results after createTable has run.
 */
package com.melrivex.class_schedule.ui.frg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.throwResponseError
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.CourseScheduleItem
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TermList
import com.melrivex.class_schedule.data.TimeItem
import com.melrivex.class_schedule.data.TimeTable
import com.melrivex.class_schedule.data.WeekCalendar

import unnamed.CacheManager

class ClassScheduleViewModel : ViewModel() {
    /**
     * Counter for the extra rows made by createSpecial; createTable resets it to 0 on every
     * rebuild.
     */
    private var specialPos: Int = 0
    var weekNum: Int = 0
        set(value) {
            field = value
            weekChanged()
        }
    /**
     * Stays -1 until getUserInfoId stores a result; the course requests send whatever value it
     * holds.
     */
    var userInfoId: Long = -1
        private set
    val campus = MutableLiveData<MutableList<SysData>>()
    val termPos =
        MutableLiveData<Int>()//当前选中学期在terms中的下标
    val terms = MutableLiveData<MutableList<TermList>>()
    /**
     * The setter indexes campus.value without a check, so the campus list must be loaded and the
     * index in range; it caches the chosen id, then reloads the term data.
     */
    var campusPos: Int = -1
        set(value) {
            field = value
            setCacheCampus(campus.value!![value].id)
            campusChange()
        }
    val weeks = MutableLiveData<MutableList<Int>>()
    var nowNowTermId: Int = -1
    var timeTable = MutableLiveData<MutableList<TimeTable>>()
    var nowWeek = 1
    var weekCalendar = MutableLiveData<MutableList<WeekCalendar>>()
    val leftHeader = MutableLiveData<MutableList<TimeTable>>()
    var classSchedule = MutableLiveData<MutableList<CourseScheduleItem>>()
    var createStatus = MutableLiveData(false)
    /**
     * Seven inner lists, one per day in order, each holding that day's period cells; convertTable
     * builds it from leftHeader.
     */
    val tableLst: MutableLiveData<MutableList<MutableList<TimeItem>>> =
        MutableLiveData<MutableList<MutableList<TimeItem>>>()

    //点击的一节课程数组
    var checkedArr = ArrayList<TimeItem>()
    /**
     * Turns rows of periods into day columns: column i takes the i-th entry of each row, not the
     * entry whose dayWeek is i, so a row with fewer entries leaves gaps.
     */
    private fun convertTable() {
        tableLst.value = ArrayList()
        for (i in 0..6) {
            val days = ArrayList<TimeItem>()
            var sp = 0
            leftHeader.value?.forEach {
                // Numbers the extra rows 1, 2, 3 in their current row order; each of the seven
                // passes gives the same numbers because sp restarts at 0.
                if (it.specialTimes != null) it.specialTimes = ++sp
                it.workRestPeriodTreeBOList?.getOrNull(i)?.let { item ->
                    days.add(item)
                }
            }
            if (days.size > 1) {
                days.sortBy {
                    it.startLongTime
                }
            }
            tableLst.value?.add(days)
        }
    }

    /**
     * Makes an extra row for a course that fits no period, with seven cells sharing the course's
     * times and the course attached only to the cell whose j equals its dayWeek.
     */
    private fun createSpecial(it: CourseScheduleItem) {
        var listPos = 0
        // 插入到第一个开始时间晚于该课程的行之前
        run find@{
            leftHeader.value?.forEach { table ->
                val startTime = table.workRestPeriodTreeBOList?.firstOrNull()?.startLongTime ?: 0L
                val endTime = table.workRestPeriodTreeBOList?.firstOrNull()?.endLongTime
                // Stops at the first row whose first period starts later than the course; if no
                // row does, listPos stays 0 and the new row goes first.
                if (it.startLongTime < startTime) {
                    listPos = leftHeader.value?.indexOf(table) ?: 0
                    return@find
                }
            }
        }
        // The constructor gets specialPos before the increment, and specialTimes gets the value
        // after it.
        val time = TimeTable(specialPos)
        time.specialTimes = ++specialPos
        time.workRestPeriodTreeBOList = ArrayList()
        for (j in 1..7) {
            time.workRestPeriodTreeBOList?.add(TimeItem(j, it.startLongTime, it.endLongTime).apply {
                if (it.dayWeek != null && j == it.dayWeek) {
                    table = it
                }
            })
        }
        leftHeader.value?.add(listPos, time)
    }

    private fun createTable() {
        specialPos = 0
        leftHeader.value = ArrayList()
        // leftHeader holds the same TimeTable objects as timeTable, so clearing each cell's course
        // here removes links left by the previous week's build.
        timeTable.value?.forEach {
            if (it.workRestPeriodTreeBOList.isNullOrEmpty()) {
                it.workRestPeriodTreeBOList = ArrayList()
            } else it.workRestPeriodTreeBOList?.forEach {
                it.table = null
            }
            leftHeader.value?.add(it)
        }
        // A course is linked only to a cell whose start, end and day all match exactly; the
        // labelled return stops at the first match, so each course fills at most one cell.
        classSchedule.value?.forEach { course ->
            var isNotSpecial = false
            run frg@{
                leftHeader.value?.forEach {
                    it.workRestPeriodTreeBOList?.forEach { item ->
                        if (course.startLongTime == item.startLongTime &&
                            course.endLongTime == item.endLongTime &&
                            course.dayWeek == item.dayWeek
                        ) {
                            item.table = course
                            isNotSpecial = true
                            return@frg
                        }
                    }
                }
            }
            if (!isNotSpecial) {
                createSpecial(course)
            }
        }
        convertTable()
        // Set after tableLst is complete, so observers can read the grid.
        createStatus.value = true
    }

    private suspend fun getCampusWeeks(){
        val res = RetrofitHelper.clsScheduleApi.getCampusWeekNum(
            terms.value!![termPos.value!!].termId
        )
        weeks.value = res.result
    }

    private suspend fun getNowTermId() {
        val res = RetrofitHelper.clsScheduleApi.getNowTermId(
            CommonRepository.commonData.dept.value ?: -1
        )
        // Must run before getTerms, which uses this id to choose termPos.
        nowNowTermId = res.result ?: -1
        res.throwResponseError()
    }

    private suspend fun getNowWeekNum() {
        val res = RetrofitHelper.clsScheduleApi.getNowWeekNum()
        // Setting weekNum here starts the week reload, while nowWeek keeps the week value from the
        // same response.
        weekNum = res.result ?: 1
        nowWeek = res.result ?: 1
        res.throwResponseError()
    }

    private suspend fun getSchoolTimeTable(campusId: Long?, termId: Int) {
        val res = RetrofitHelper.clsScheduleApi.getSchoolTimeTable(campusId, termId)
        // The old grid is emptied before the new period table is stored, so the reads below see no
        // stale cells.
        tableLst.value?.clear()
        timeTable.value = res.result
        res.throwResponseError()
    }

    private suspend fun getStuClassSchedule() {
        val res = RetrofitHelper.clsScheduleApi.getStuClassSchedule(
            userInfoId, terms.value!![termPos.value!!].schoolCarlendarId,
            weekNum
        )
        // The courses are stored and the grid rebuilt before the response is checked.
        classSchedule.value = res.result
        createTable()
        res.throwResponseError()
    }

    private suspend fun getTClassSchedule() {
        val res = RetrofitHelper.clsScheduleApi.getTClassSchedule(
            userInfoId, terms.value!![termPos.value!!].schoolCarlendarId,
            weekNum
        )
        classSchedule.value = res.result
        createTable()
        res.throwResponseError()
    }

    /**
     * pos counts days from 1: pos 1 selects column 0. Courses in that column are marked selected,
     * all others are cleared, and checkedArr gets the column's cells that hold a course.
     */
    fun checkLine(pos: Int) {
        checkedArr.clear()
        tableLst.value?.forEachIndexed { index, arr ->
            arr.forEach {
                if (it.table != null) it.table!!.isSelected = pos - 1 == index
            }
            if (pos - 1 == index) checkedArr.addAll(arr.filter { it.table != null })
        }
    }

    /**
     * Selects every course whose courseTimetableId equals the argument; a null argument matches
     * the courses whose id is null.
     */
    fun checkedOne(courseTimetableId: Long?) {
        checkedArr.clear()
        tableLst.value?.forEach {
            it.forEach { item ->
                if (item.table != null) item.table!!.isSelected = item.table?.courseTimetableId == courseTimetableId
                item.table?.let {
                    if (it.isSelected) checkedArr.add(item)
                }
            }
        }
    }

    /**
     * pos counts from 0, unlike checkLine; an index outside 0..6 gives an empty list, and the list
     * is a new one holding the same TimeItem objects.
     */
    fun getWeekArr(pos: Int): ArrayList<TimeItem> {
        val arr = ArrayList<TimeItem>()
        tableLst.value?.forEachIndexed { index, arr1 ->
            if (pos == index) arr.addAll(arr1)
        }
        return arr
    }

    private suspend fun getCampus() {
        val res = RetrofitHelper.clsScheduleApi.getCampus(
            CommonRepository.commonData.dept.value!!
        )
        res.result?.forEach {
            it.nameStr = it.name
        }
        campus.value = res.result
        res.throwResponseError()
    }

    private suspend fun getTerms() {
        val res = RetrofitHelper.clsScheduleApi.geTermList(
            CommonRepository.commonData.dept.value!!
        )
        res.result?.forEach {
            it.nameStr = it.termName
        }
        terms.value = res.result
        // Picks the current term when there are several: for term ids [10, 11, 12] and
        // nowNowTermId 11 this gives 1. No match, one term or an empty list all give 0.
        termPos.value = when {
            res.result?.isEmpty() == true -> {
                0
            }
            res.result!!.size > 1 -> {
                if (res.result?.find { it.termId == nowNowTermId } != null) {
                    res.result?.indexOf(res.result?.find {
                        it.termId == nowNowTermId
                    })
                } else 0
            }
            else -> {
                0
            }
        }
        res.throwResponseError()
    }

    private suspend fun getUserInfoId() {
        // roleType 0 asks for the student id; any other value asks for the teacher id.
        val res = if (CommonRepository.commonData.roleType.value == 0) {
            RetrofitHelper.clsScheduleApi.getStuUserInfoId(

            )
        } else {
            RetrofitHelper.clsScheduleApi.getTeachUserInfoId(

            )
        }
        userInfoId = res.result ?: -1
        res.throwResponseError()
    }

    private suspend fun getWeekCalendar(weekNumber: Int) {
        val res = RetrofitHelper.clsScheduleApi.getWeekCalendar(
            weekNumber, terms.value!![termPos.value!!].schoolCarlendarId
        )
        // Pads a short week to seven days. With five entries starting on weekDay 3, missing is 2,
        // and entries built with 2 then 1 are inserted at the front, each one day before the
        // current first.
        res.result?.apply {
            if (this.size != 7) {
                if (first().weekDay != 1) {
                    val missing = 7 - this.size
                    for (i in 0 until missing) {
                        add(0, WeekCalendar(missing - i).apply {
                            dayTime = first().dayTime - 24 * 60 * 60 * 1000
                        })
                    }
                }
                if (last().weekDay != 7) {
                    // The range end is read once, so for weekDays 1 to 5 this appends two days,
                    // each one day after the current last.
                    for (i in 1..7 - this.size) {
                        add(WeekCalendar(last().weekDay!! + 1).apply {
                            dayTime = last().dayTime + 24 * 60 * 60 * 1000
                        })
                    }
                }
            }
            // A header entry goes in front, so a complete week has eight entries.
            add(0, WeekCalendar(0).apply { nameRes = R.string.节次 })
        }
        weekCalendar.value = res.result
        res.throwResponseError()
    }

    private fun setCacheCampus(campusId: Long) {
        CacheManager.getInstance().put("campus", campusId)
    }

    private fun weekChanged() {
        launch {
            getWeekCalendar(weekNum)
            // roleType 0 loads the student schedule and 1 the teacher schedule; any other value
            // leaves the courses as they were.
            if (CommonRepository.commonData.roleType.value == 0) getStuClassSchedule()
            if (CommonRepository.commonData.roleType.value == 1) getTClassSchedule()
        }
    }

    fun campusChange() {
        launch {
            // The order matters: the term id picks termPos, termPos picks the term for the period
            // table, and the week number starts the course load.
            getNowTermId()
            getTerms()
            // A null campus id is sent when no campus is chosen, and -1 when one is chosen but the
            // campus list is missing.
            getSchoolTimeTable(
                if (campusPos >= 0) campus.value?.get(campusPos)?.id ?: -1L else null,
                terms.value!![termPos.value!!].termId
            )
            getNowWeekNum()
            getCampusWeeks()
        }
    }

    fun initData() {
        // Only the user id and campus list are loaded here; no campus is chosen, so no term or
        // course data loads until campusPos is set or campusChange is called.
        launch {
            getUserInfoId()
            getCampus()
        }
    }

    fun termChange() {
        launch {
            getSchoolTimeTable(
                if (campusPos >= 0) campus.value?.get(campusPos)?.id ?: -1L else null,
                terms.value!![termPos.value!!].termId
            )
            // The current term resumes at the week the server reports; any other term opens at
            // week 1, and both paths reload through the weekNum setter.
            if (terms.value!![termPos.value!!].termId == nowNowTermId) {
                getNowWeekNum()
            } else weekNum = 1
            getCampusWeeks()
        }
    }
}
