/*
 * Holds the filter state and results for a list of retake-course registration records, and submits
 * retake payments. `initDropDown` loads the term and campus options in one coroutine, term first
 * and then campus, and fills the fixed status choices. `getRetakeCourseList` builds its query from
 * the positions in `terPos`, `campusPos` and `statusList`, so it depends on those lists being
 * loaded. Each network result is posted to its LiveData before `throwResponseError` is called on
 * it.
 */
package com.norroza.study_mode.net

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.BaseViewModel
import com.zendeza.android.common_lib.utils.throwResponseError
import com.norroza.study_mode.data.ResCalendar
import com.norroza.study_mode.data.RetakePayment
import com.norroza.study_mode.data.RetakeRecordPage

class RetakeRecordModel : BaseViewModel() {
    /**已报名课程记录-状态*/
    val statusList = ArrayList<BaseData>()
    /**选择-课程名*/
    var courseName = MutableLiveData<String>()
    /**选择-学期*/
    var terPos = MutableLiveData<Int>(0)
    /**
     * Each term's display name is `termName` followed by `studentYearName`. `terPos` indexes into
     * this list.
     */
    val termLst = MutableLiveData<ArrayList<ResCalendar>>()
    /**选择-校区*/
    var campusPos = MutableLiveData<Int>()
    /**
     * `campusPos` indexes into this list and is reset to 0 whenever a non-null result arrives.
     */
    val campus = MutableLiveData<List<SysData>>()
    /**已报名课程记录*/
    val retakeCourseRecord = MutableLiveData<BaseResList<RetakeRecordPage>>()
    /**提交缴费 返回*/
    val submitRetakeFiles= MutableLiveData<WrapperRes<Boolean>>()
    fun initDropDown(){
        launch {
            getTermLst()
            getCampus()
        }
        // 状态选项：-1 全部，0 待审核，1 审核通过，2 审核未通过
        with(BaseData()) {
            id=-1L
            nameRes= R.string.all
            statusList.add(this)
        }
        with(BaseData()) {
            id=0
            nameRes= com.norroza.study_mode.R.string.待审核
            statusList.add(this)
        }
        with(BaseData()) {
            id=1
            nameRes= com.norroza.study_mode.R.string.审核通过
            statusList.add(this)
        }
        with(BaseData()) {
            id=2
            nameRes= com.norroza.study_mode.R.string.审核未通过
            statusList.add(this)
        }
    }

    /**校区*/
    private suspend fun getCampus(){
        // The department value must already be set, because `!!` throws on null.
        val res = RetrofitHelper.commonApi.getCampus(CommonRepository.commonData.dept.value!!)
        res.result?.run {
            forEach { it.nameStr = it.name }
            campusPos.value = 0
        }
        campus.value = res.result
        res.throwResponseError()
    }
    /**学期*/
    private suspend fun getTermLst(){
        val res = RetrofitHelper.courseStudyApi.getTermSelect()
        val news = ArrayList<ResCalendar>()
        res.result?.run {
            forEach { it ->
                it.nameStr = "${it.termName}${it.studentYearName}"
                it.isSelect = it.checkNow ?: false
                // The index of the last term with `checkNow` true becomes the selection. If no
                // term has it, `terPos` keeps its earlier value, initially 0.
                if (it.checkNow==true ) terPos.value = res.result?.indexOf(it)
                news.add(it)
            }
        }
        termLst.value = news
        res.throwResponseError()
    }
    private fun getLinkTerm(){}
    private fun getRetakeLinkList(){
    }

    /**已报名课程记录*/
    fun getRetakeCourseList(page:Int,courseName:String? ,statusPos:Int){
        launch {
            // Campus and term ids are sent as null when their lists are empty. A status position
            // of 2 sends `statusList[2].id`, which is 1. Pages hold 100 records.
            val res = RetrofitHelper.courseStudyApi.getRetakeCourseRecord(
                CommonRepository.commonData.userInfoId.value!!,
                if (campus.value.isNullOrEmpty()) null else campus.value?.get( campusPos.value!! )?.id,//校区
                null,
                courseName,
                if (termLst.value.isNullOrEmpty()) null else termLst.value?.get(terPos.value!!)?.termId,//学期
                if (statusPos==0){ null }else{ statusList[statusPos].id },//状态
                page, 100
            )
            // The result is posted before `throwResponseError` runs, so observers receive it
            // first.
            retakeCourseRecord.value = res.result
            res.throwResponseError()
        }
    }

    /**提交缴费*/
    fun submitRetakeCourseFiles(pay : RetakePayment){
        launch {
            val res = RetrofitHelper.courseStudyApi.submitRetakeFiles(pay)
            // The whole wrapper is posted, not just its result, so observers can read it directly.
            submitRetakeFiles.value = res
            res.throwResponseError()
        }
    }

}
