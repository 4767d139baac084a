/*
 * ViewModel that loads a week-by-day class schedule grid and tracks which cells the user has
 * selected. initData fetches the user id and campus list; setting campusPos then loads the current
 * term, the term list, the period timetable, the week number and the week list. Every assignment
 * to weekNum reloads the week calendar and that week's courses for the student or teacher role.
 * Courses are merged into period rows in leftHeader, with extra rows for courses that fit no
 * period, and then turned into seven day columns in tableLst. The selection methods set flags on
 * those cells and refill checkedArr.
 */
package com.melrivex.class_schedule.ui.frg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.format2Long
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.utils.throwResponseError
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.AvailableWeekTimes
import com.melrivex.class_schedule.data.CourseScheduleItem
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TermList
import com.melrivex.class_schedule.data.TimeItem
import com.melrivex.class_schedule.data.TimeTable
import com.melrivex.class_schedule.data.WeekCalendar
import unnamed.CacheManager

class TargetClassScheduleViewModel : ViewModel() {
    /**
     * 用户信息id
     */
    var userInfoId = -1L
        private set

    /**
     * 校区信息
     */
    val campus = MutableLiveData<List<SysData>>()

    /**
     * 校区位置
     */
    var campusPos = -1
        set(value) {
            field = value
            // campus must already be loaded, and value is an index into it; the chosen id is
            // cached and then the whole term and week chain reloads.
            val keng = campus.value!!
            setCacheCampus(keng[value].id)
            campusChange()
        }

    /**
     * 学期位置
     */
    val termPos = MutableLiveData<Int>()

    /**
     * 学期信息
     */
    val terms = MutableLiveData<List<TermList>>()

    /**
     * 周次信息
     */
    val weeks = MutableLiveData<List<Int>>()

    /**
     * 当前选择周次
     */
    var weekNum = 0
        set(value) {
            // Every assignment reloads the calendar and schedule, even if the value has not
            // changed, so getNowWeekNum and termChange reload the week just by assigning it.
            field = value
            weekChanged()
        }

    /**
     * 当前学期id
     */
    var nowNowTermId = -1

    /**
     * 时间表
     */
    var timeTable = MutableLiveData<List<TimeTable>>()

    /**
     * 当前周次
     */
    var nowWeek = 1

    /**
     * 周历
     */
    var weekCalendar = MutableLiveData<List<WeekCalendar>>()

    /**
     * 左侧标头
     */
    val leftHeader = MutableLiveData<MutableList<TimeTable>>()

    /**
     * 课程表
     */
    var classSchedule = MutableLiveData<List<CourseScheduleItem>>()

    /**
     * 课程表创建成功
     */
    var createStatus = MutableLiveData(false)

    /**
     * Counter for custom rows inserted by createSpecial; createTable resets it for each rebuild.
     */
    private var specialPos = 0

    /**
     * 时间表中没有对应时间段的课程，插入一行自定义标头
     */
    private fun createSpecial(item: CourseScheduleItem) {
        // Looks for the first row whose slot on the course's day starts later than the course. If
        // no row does, pos stays 0 and the new row is inserted at the top.
        var pos = 0
        leftHeader.value?.let { value ->
            for (table in value) {
                // dayWeek runs 1..7, so the slot index is dayWeek - 1; a row with no slot for that
                // day compares against 0 and is never chosen.
                if (item.startLongTime < (table.workRestPeriodTreeBOList?.getOrNull(item.dayWeek!! - 1)?.startLongTime
                        ?: 0L)
                ) {
                    pos = value.indexOf(table)
                    break
                }
            }
        }
        // The first custom row is built with 0 and gets specialTimes 1; convertTable numbers these
        // rows again in display order.
        val table = TimeTable(specialPos)
        table.specialTimes = ++specialPos
        table.workRestPeriodTreeBOList = arrayListOf()
        // Fills all seven days with the course's times so the row lines up in every column; only
        // the slot for the course's own day holds the course.
        for (i in 1..7) {
            table.workRestPeriodTreeBOList?.add(TimeItem(i, item.startLongTime, item.endLongTime)
                .apply {
                    startTime = item.startTime
                    endTime = item.endTime
                    if (i == item.dayWeek) {
                        this.table = item
                    }
                })
        }
        leftHeader.value?.add(pos, table)
    }


    /**
     * Rebuilds leftHeader from the timetable rows. Course links left from a previous week are
     * cleared, because the same TimeTable objects are reused.
     */
    private fun createTable() {
        specialPos = 0
        leftHeader.value = arrayListOf()
        timeTable.value?.forEach {
            // A missing or empty slot list is replaced with an empty one, so later loops still run
            // over it.
            if (it.workRestPeriodTreeBOList.isNullOrEmpty()) {
                it.workRestPeriodTreeBOList = arrayListOf()
            } else {
                it.workRestPeriodTreeBOList?.forEach { time ->
                    time.table = null
                }
            }
            leftHeader.value?.add(it)
        }

        classSchedule.value?.forEach {
            var result = false
            leftHeader.value?.let { value ->
                for (table in value) {
                    table.workRestPeriodTreeBOList?.let { list ->
                        for (timeItem in list) {
                            // A course matches a slot only when its start, end and day are all
                            // equal; if two courses match the same slot, the later one replaces
                            // the earlier.
                            if (it.startLongTime == timeItem.startLongTime &&
                                it.endLongTime == timeItem.endLongTime && it.dayWeek == timeItem.dayWeek
                            ) {
                                timeItem.table = it
                                result = true
                                break//如果存在时间段相同则不添加到自定义标头 跳出继续查找下一个
                            }
                        }
                    }
                    if (result) break
                }
            }
            if (!result) {
                createSpecial(it)
            }
        }
        convertTable()
        createStatus.value = true
    }

    /**
     * 行 => 列
     */
    private fun convertTable() {
        // Column i collects the i-th slot of each header row; a row with fewer slots is skipped
        // for that column, so columns can differ in length.
        tableLst.value = arrayListOf()
        for (i in 0..6) {
            val arr = arrayListOf<TimeItem>()
            leftHeader.value?.let {
                var specialTime = 0
                it.forEach { table ->
                    if (table.specialTimes != null) {
                        table.specialTimes = ++specialTime
                    }
                    val item = table.workRestPeriodTreeBOList?.getOrNull(i) ?: return@forEach
                    // Every available window on the same day sets adjustEditable in turn, so the
                    // last matching window decides it.
                    availableWeekTimes.value?.filter { times -> item.dayWeek == times.dayWeek }
                        ?.forEach { times ->
                            item.adjustEditable =
                                if (((times.startTime.toHM()).format2Long("HH:mm") .. (times.endTime.toHM()).format2Long(
                                        "HH:mm"
                                    )).contains(item.startTime)&&((times.startTime.toHM()).format2Long("HH:mm") .. (times.endTime.toHM()).format2Long(
                                    "HH:mm"
                                )).contains(item.endTime)
                                ) {
                                    (item.startLongTime
                                        ?: 0) + times.startTime.toYMD().format2Long("yyyy-MM-dd") > CommonRepository.commonData.serverNowTime()
                                } else {
                                    // A slot outside the window is editable only if its start is
                                    // still in the future. For a course slot this uses the
                                    // course's own start date plus its offset; for an empty slot
                                    // it uses the window's date plus the slot offset.
                                    if (item.table != null) !((item.table!!.startLongTime + item.table!!.startDateTime!!.toYMD().format2Long(
                                        "yyyy-MM-dd"
                                    )) <= CommonRepository.commonData.serverNowTime()) else
                                        !((item.startLongTime?:0L) + times.startTime.toYMD().format2Long("yyyy-MM-dd") <= CommonRepository.commonData.serverNowTime())
                                }

                        }
                    arr.add(item)
                }
            }
            tableLst.value?.add(arr)
        }
    }

    /**
     * 列 => 行
     */
    val tableLst = MutableLiveData<MutableList<List<TimeItem>>>()

    /**
     * 选中组集合
     */
    var checkedArr = arrayListOf<TimeItem>()

    /**
     * 选中
     */
    fun checkedOne(item: TimeItem) {
        // Selects every cell with the same day, start and end as item, and clears the flag on all
        // other cells.
        checkedArr.clear()
        tableLst.value?.forEach { list ->
            list.forEach { timeItem ->
                timeItem.adjustSelected = (
                    item.dayWeek == timeItem.dayWeek &&
                            item.startLongTime == timeItem.startLongTime &&
                            item.endLongTime == timeItem.endLongTime
                    )
                if (timeItem.adjustSelected) {
                    checkedArr.add(timeItem)
                }
            }
        }
    }

    /**
     * 范围选
     */
    fun checkedArr(items: ArrayList<TimeItem>){
        // Clears the flag on the whole grid and then marks the given items; they are added even if
        // they are not cells of tableLst.
        checkedArr.clear()
        tableLst.value?.forEach { list ->
            list.forEach { timeItem ->
                timeItem.adjustSelected =  false
            }
        }
        items .forEach {
            it.adjustSelected = true
        }
        checkedArr.addAll(items)
    }


    /**
     * 选中一组
     */
    fun checkedOne(courseTimetableId: Long?) {
        // Sets isSelected on the course objects, not adjustSelected on the cells. A course shown
        // in several cells adds each of those cells.
        checkedArr.clear()
        tableLst.value?.forEach { list ->
            list.forEach {
                it.table?.let { it3 ->
                    it3.isSelected = it.table?.courseTimetableId == courseTimetableId
                }
                if (it.table?.isSelected == true) {
                    checkedArr.add(it)
                }
            }
        }
    }

    /**
     * 条目选中
     */
    fun checkLine(pos: Int) {
        // pos is 1-based: pos 1 selects column 0. Only cells that hold a course are flagged or
        // collected.
        checkedArr.clear()
        tableLst.value?.forEachIndexed { index, it ->
            it.forEach {
                if (it.table == null) return@forEach
                it.table?.isSelected = (pos - 1 == index)
            }
            if (pos - 1 == index) {
                checkedArr.addAll(it.filter { item -> item.table != null })
            }
        }
    }


    /**
     * 根据星期位置获取时间项
     */
    fun getWeekArr(pos: Int): ArrayList<TimeItem> {
        // pos is 0-based; returns an empty list if the grid is not built or pos is out of range.
        val arrayList = arrayListOf<TimeItem>()
        tableLst.value?.forEachIndexed { index, it ->
            if (pos == index) {
                arrayList.addAll(it)
            }
        }
        return arrayList
    }

    /**
     * 教学任务id
     */
    var teachTaskId = -1

    /**
     * 源头周次
     */
    var sourceWeek = 1


    /**
     * 源头校历id
     */
    var sourceSchoolCalendarId = -1

    /**
     * 源端课程
     */
    var sourceTable: TimeItem? = null
    var availableWeekTimes =
        MutableLiveData<List<AvailableWeekTimes>>()


    private fun loadAvailableWeekTimes() {

        // Each continueTimes entry is "start~end" in milliseconds. The first start and the last
        // end give the span; for example 28800000 to 34200000 gives (34200000 - 28800000) / 60000
        // = 90 minutes.
        val startLongTime = sourceTable!!.continueTimes.first().split("~")[0].toLong()
        val endLongTime = sourceTable!!.continueTimes.last().split("~")[1].toLong()
        launch {
            RetrofitHelper.adjustApi.getAvailableWeekTimes(
                sourceTable!!.table!!.teachTaskId!!,
                CommonRepository.commonData.userInfoId.value!!,
                weekNum,
                (endLongTime - startLongTime) / 60000,
                sourceTable!!.table!!.placeId!!
            ).run {
                availableWeekTimes.value = result
                // For teachers the grid is only built here, after the windows arrive, so
                // convertTable can compute editability.
                createTable()
                throwResponseError()
            }
        }
    }

    private suspend fun getUserInfoId() {
        // roleType 0 uses the student endpoint; any other value uses the teacher one. A missing id
        // becomes -1.
        if (CommonRepository.commonData.roleType.value == 0) {
            RetrofitHelper.clsScheduleApi.getStuUserInfoId()//学生
        } else {
            RetrofitHelper.clsScheduleApi.getTeachUserInfoId()//老师
        }.run {
            userInfoId = result ?: -1
            throwResponseError()
        }
    }

    private suspend fun getCampus() {
        RetrofitHelper.clsScheduleApi.getCampus(
            CommonRepository.commonData.dept.value!!
        ).run {
            result?.forEach {
                // Copies the campus name into nameStr.
                it.nameStr = it.name
            }
            campus.value = result
            throwResponseError()
        }
    }

    private suspend fun getTerms() {
        RetrofitHelper.clsScheduleApi.geTermList(
            CommonRepository.commonData.dept.value!!
        ).run {
            result?.forEach {
                it.nameStr = it.termName
            }
            terms.value = result
            // With several terms, the current term is chosen if it is in the list; otherwise index
            // 0. This needs nowNowTermId to be loaded first, as campusChange does.
            termPos.value = if (result?.isEmpty() == true) 0
            else if (result?.size!! > 1) {
                val get = result!!.firstOrNull {
                    it.termId == nowNowTermId
                }
                if (get != null) result!!.indexOf(get) else 0
            } else {
                0
            }
            throwResponseError()
        }
    }


    private suspend fun getSchoolTimeTable(campusId: Long?, termId: Int) {
        RetrofitHelper.clsScheduleApi.getSchoolTimeTable(campusId, termId).run {
            // Old day columns are cleared before the new period rows replace timeTable.
            tableLst.value?.clear()
            timeTable.value = result
            throwResponseError()
        }
    }


    private suspend fun getWeekCalendar(weekNumber: Int) {
        RetrofitHelper.clsScheduleApi.getWeekCalendar(
            weekNumber,
            terms.value!![termPos.value!!].schoolCarlendarId
        )
            .run {
                result?.apply {
                    // Pads a partial week at the front. For example, 5 days starting on weekDay 3
                    // gives count 2, which prepends weekDay 2 and then weekDay 1, each one day
                    // (86400000 ms) before the current first day.
                    if (size != 7 && first().weekDay != 1) {
                        val count = 7 - size
                        for (i in 0 until count) {
                            val weekCalendar = WeekCalendar(count - i)
                            weekCalendar.dayTime = first().dayTime - 86400_000
                            add(0, weekCalendar)
                        }
                    }
                    // Pads at the end until there are 7 days. For example, Monday to Thursday gets
                    // Friday, Saturday and Sunday appended, each one day after the last.
                    if (last().weekDay != 7) {
                        for (i in 1..7 - size) {
                            val weekCalendar = WeekCalendar(last().weekDay!! + 1)
                            weekCalendar.dayTime = last().dayTime + 86400_000
                            add(weekCalendar)
                        }
                    }
                    // Index 0 becomes the header cell for the period column, so the final list has
                    // 8 entries.
                    val timePeriod = WeekCalendar(0)
                    timePeriod.nameRes = R.string.节次
                    add(0, timePeriod)
                }
                weekCalendar.value = result
                throwResponseError()
            }
    }

    private suspend fun getCampusWeeks() {
        RetrofitHelper.clsScheduleApi.getCampusWeekNum(
            terms.value!![termPos.value!!].termId
        ).run {
            weeks.value = result
        }
    }

    private suspend fun getNowTermId() {
        RetrofitHelper.clsScheduleApi.getNowTermId(
            CommonRepository.commonData.dept.value ?: -1L
        ).run {
            nowNowTermId = result ?: -1
            throwResponseError()
        }
    }

    private suspend fun getNowWeekNum() {
        RetrofitHelper.clsScheduleApi.getNowWeekNum().run {
            // Assigning weekNum starts weekChanged; nowWeek keeps the server's current week.
            weekNum = result ?: 1
            nowWeek = result ?: 1
            throwResponseError()
        }
    }

    private suspend fun getTClassSchedule() {
        RetrofitHelper.clsScheduleApi.getTClassSchedule(
            userInfoId,
            terms.value!![termPos.value!!].schoolCarlendarId,
            weekNum
        ).run {
            classSchedule.value = result
            // Starts a separate coroutine, so the grid is built only after the available windows
            // have loaded.
            loadAvailableWeekTimes()
            throwResponseError()
        }
    }

    private suspend fun getStuClassSchedule() {
        RetrofitHelper.clsScheduleApi.getStuClassSchedule(
            userInfoId,
            terms.value!![termPos.value!!].schoolCarlendarId,
            weekNum
        ).run {
            classSchedule.value = result
            createTable()
            throwResponseError()
        }
    }


    private fun weekChanged() {
        launch {
            getWeekCalendar(weekNum)
            // Role 0 loads the student schedule and role 1 the teacher schedule; any other role
            // loads only the calendar.
            if (CommonRepository.commonData.roleType.value == 0) {
                getStuClassSchedule()
            }
            if (CommonRepository.commonData.roleType.value == 1) {
                getTClassSchedule()
            }
        }
    }

    fun termChange() {
        launch {
            // A negative campusPos sends a null campus; a campus that cannot be found sends -1.
            getSchoolTimeTable(
                if (campusPos >= 0) campus.value?.get(campusPos)?.id ?: -1
                else null, terms.value!![termPos.value!!].termId
            )
            // The current term jumps to the server's current week; any other term starts at week
            // 1. Both assignments reload the week.
            if (terms.value!![termPos.value!!].termId == nowNowTermId) {
                getNowWeekNum()
            } else {
                weekNum = 1
            }
            getCampusWeeks()
        }

    }

    fun initData() {
        // After this, the UI is expected to set campusPos, which starts the term chain.
        launch {
            getUserInfoId()
            getCampus()
        }
    }

    private fun setCacheCampus(campusId: Long) {
        // Stores the chosen campus id under the "campus" key.
        CacheManager.getInstance().put("campus", campusId)
    }

    fun campusChange() {
        launch {
            // The order is required: getTerms uses nowNowTermId to pick termPos, and the steps
            // after it index terms by termPos.
            getNowTermId()
            getTerms()
            getSchoolTimeTable(
                if (campusPos >= 0) campus.value?.get(campusPos)?.id ?: -1
                else null, terms.value!![termPos.value!!].termId
            )
            getNowWeekNum()
            getCampusWeeks()
        }

    }


}
