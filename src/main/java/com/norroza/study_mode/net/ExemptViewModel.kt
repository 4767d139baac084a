/*
 * Holds the filter choices and query results for an exemption screen: status and type dropdown
 * options, campus and term lists, and paged lists of exemptable courses and applied records.
 * initDropdown must run first, because it fills the option lists and loads campuses and then terms
 * in one coroutine. The two query methods read the selected positions and course name, and send
 * null for any filter whose list is empty or whose status choice is the first entry. Each method
 * publishes its result into LiveData.
 */
package com.norroza.study_mode.net

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.BaseViewModel
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.throwResponseError
import com.norroza.study_mode.R
import com.norroza.study_mode.data.ExemptAppliedCourse
import com.norroza.study_mode.data.ExemptCourse
import com.norroza.study_mode.data.ResCalendar

class ExemptViewModel : BaseViewModel() {
    /**
     * Index into statusList. Index 0 is the entry with id -1, which getAppliedList sends as null.
     * For example, position 2 sends status 2.
     */
    var statusPos = 0
    val statusList = arrayListOf<BaseData>()
    val typeList = arrayListOf<BaseData>()
    var courseName = MutableLiveData<String>()
    /**
     * Starts with no value. Both query methods dereference it with !! whenever campus is
     * non-empty, so a selection must be set before querying.
     */
    var campusPos = MutableLiveData<Int>()
    val campus = MutableLiveData<List<SysData>>()
    /**
     * Set by getCalendar to the index of the term flagged checkNow. If no term is flagged, it
     * stays unset.
     */
    var calendarPos = MutableLiveData<Int>()
    val calendar = MutableLiveData<List<ResCalendar>>()
    val exemptCourse = MutableLiveData<BaseResList<ExemptCourse>>()
    val appliedList = MutableLiveData<BaseResList<ExemptAppliedCourse>>()

    fun initDropdown() {
        statusList.add(BaseData().apply {
            id = -1
            nameRes = com.zendeza.android.common_lib.R.string.all
        })
        statusList.add(BaseData().apply {
            id = 1
            nameRes = R.string.待审核
        })
        statusList.add(BaseData().apply {
            id = 2
            nameRes = R.string.审核通过
        })
        statusList.add(BaseData().apply {
            id = 3
            nameRes = R.string.审核未通过
        })
        statusList.add(BaseData().apply {
            id = 4
            nameRes = R.string.已撤销
        })
        typeList.add(BaseData().apply {
            id = 0
            nameRes = R.string.军训
        })
        typeList.add(BaseData().apply {
            id = 1
            nameRes = R.string.实习
        })
        typeList.add(BaseData().apply {
            id = 2
            nameRes = R.string.课程设计
        })
        typeList.add(BaseData().apply {
            id = 3
            nameRes = R.string.毕业设计
        })
        typeList.add(BaseData().apply {
            id = 4
            nameRes = R.string.其他环节
        })
        // Campuses are fetched before the term request starts, because both calls suspend in
        // sequence within this coroutine.
        launch {
            getCampus()
            getCalendar()
        }
    }

    /**
     * Each term's display name is copied from termName, or empty when that is null. The list is
     * published before throwResponseError runs.
     */
    private suspend fun getCalendar() {
        val res = RetrofitHelper.selectionApi.getTermSelect()
        res.result?.forEach {
            it.nameStr = it.termName ?: ""
            if (it.checkNow == true)
                // indexOf returns the first equal element. When several terms are flagged, the
                // last flagged one visited sets the position.
                calendarPos.value = res.result!!.indexOf(it)
        }
        calendar.value = res.result
        res.throwResponseError()
    }

    private suspend fun getCampus() {
        // The department value must already be loaded, otherwise !! throws.
        val res = RetrofitHelper.commonApi.getCampus(CommonRepository.commonData.dept.value!!.toLong())
        res.result?.forEach {
            it.nameStr = it.name
        }
        campus.value = res.result
        res.throwResponseError()
    }

    fun getAppliedList(page: Int) {
        launch {
            // Filters by campus id, course name, term id and status, with a fixed page size of
            // 100. A null result leaves the previous list unchanged.
            val res = RetrofitHelper.exemptApi.getExemptApplyRecord(
                CommonRepository.commonData.userInfoId.value!!.toLong(), if (campus.value.isNullOrEmpty()) null
                else campus.value!![campusPos.value!!].id, courseName.value, if (calendar.value.isNullOrEmpty()) null
                else calendar.value!![calendarPos.value!!].schoolCarlendarId, if (statusPos == 0) null else statusList[statusPos].id.toInt(), page, 100
            )
            res.result?.apply {
                appliedList.value = this
            }
        }
    }

    fun getExemptCourse(page: Int) {
        launch {
            // Uses the same user, campus and name filters as getAppliedList but has no term or
            // status filter.
            val res = RetrofitHelper.exemptApi.getExemptCourse(
                CommonRepository.commonData.userInfoId.value!!.toLong(), if (campus.value.isNullOrEmpty()) null
                else campus.value!![campusPos.value!!].id, courseName.value, page, 100
            )
            res.result?.apply {
                exemptCourse.value = this
            }
        }
    }
}
