/*
 * Fetches a campus list and a term list in one coroutine started by initTop, fills each entry's
 * nameStr label, and posts both lists to LiveData for observers.
 */
package com.norroza.practice_link.data.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.practice_link.data.model.ResCalendar
import com.norroza.practice_link.net.RetrofitHelper

class PracticeLinkModel : ViewModel() {

    val campus = MutableLiveData<List<SysData>>()

    val calendar = MutableLiveData<List<ResCalendar>>()
    /**
     * Index of the first entry with checkNow true; -1 if none match.
     */
    var calendarPos = 0

    private suspend fun getCalendar() {
        val res = RetrofitHelper.practiceApi.getTermSelect()
        res.result?.forEach {
            it.nameStr = "${it.studentYearName}-${it.termName}"
            it.isSelect = it.checkNow == true
        }
        res.result?.let { calendarPos = it.indexOfFirst { item -> item.isSelect } }
        calendar.postValue(res.result)
        throwResponseError(res)
    }

    private suspend fun getCampus() {
        // Department value must already be set, or the !! throws NullPointerException.
        val res = RetrofitHelper.commonApi.getCampus(CommonRepository.commonData.dept.value!!.toLong())
        res.result?.forEach {
            it.nameStr = it.name
        }
        campus.postValue(res.result)
        throwResponseError(res)
    }

    fun initTop() {
        launch {
            getCampus()
            // Runs only after getCampus returns without throwing, since both calls run in
            // sequence.
            getCalendar()
        }
    }
}
