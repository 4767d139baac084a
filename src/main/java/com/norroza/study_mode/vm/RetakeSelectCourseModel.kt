/*
 * Loads campus and term dropdown lists, then queries retake time for the chosen campus. All state
 * lives in LiveData. Call initDropDown before getRetakeTime: otherwise campus is unset and the
 * query sends a null campus id.
 */
package com.norroza.study_mode.vm

import androidx.lifecycle.MutableLiveData

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.BaseViewModel
import com.zendeza.android.common_lib.utils.throwResponseError
import com.norroza.study_mode.data.ResCalendar
import com.norroza.study_mode.data.RetakeTime
import com.norroza.study_mode.net.RetrofitHelper

class RetakeSelectCourseModel : BaseViewModel() {
    val retakeTime = MutableLiveData<RetakeTime>()      // 补考时间
    var terPos = MutableLiveData<Int>()                 // 选中学期位置
    val termLst = MutableLiveData<ArrayList<ResCalendar>>() //学期列表
    var campusPos = MutableLiveData(0)                  //选中校区位置
    val campus = MutableLiveData<List<SysData>?>()      //校区
    var searchName = MutableLiveData<String>()          //搜索名字

    private suspend fun getCampus() {
        val res = RetrofitHelper.commonApi.getCampus(CommonRepository.commonData.dept.value!!)
        // Copies each campus name into nameStr.
        res.result?.forEach { it.nameStr = it.name }
        campus.value = res.result
        // Runs after campus is assigned, so a failed response still replaces the list before
        // throwing.
        res.throwResponseError()
    }

    private suspend fun getTermLst() {
        val res = RetrofitHelper.courseStudyApi.getTermSelect()
        val termLst = arrayListOf<ResCalendar>()
        res.result?.forEach {
            // Joins the two names with no separator.
            it.nameStr = it.termName + it.studentYearName
            // A null checkNow leaves the term unselected.
            it.isSelect = it.checkNow ?: false
            termLst.add(it)
        }
        this.termLst.value = termLst
        res.throwResponseError()
    }

    fun getRetakeTime() {
        launch {
            // A null or empty campus list sends a null id; otherwise campusPos picks the item,
            // e.g. 1 picks the second campus.
            val res = RetrofitHelper.courseStudyApi.getRetakeTime(
                campus.value.let { if (it.isNullOrEmpty()) null else it }?.get(campusPos.value ?: 0)?.id,
                CommonRepository.commonData.userInfoId.value!!
            )
            retakeTime.value = res.result
            res.throwResponseError()
        }
    }

    fun initDropDown() {
        launch {
            getCampus()
            // Runs only if getCampus did not throw.
            getTermLst()
        }
    }
}
