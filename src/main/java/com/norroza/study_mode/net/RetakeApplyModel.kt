/*
 * Holds the state for the course-retake screen. initDropDown loads campuses and then terms into
 * LiveData, and later requests use campusPos and terPos to pick the selected campus id and the
 * selected term's calendar id from those lists. Retake time settings, the page of courses open for
 * retake, and the apply and cancel results each go to their own LiveData for observers. Load the
 * dropdown lists before the course query and cancel calls, because those calls index into the
 * lists with the stored positions.
 */
package com.norroza.study_mode.net

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.utils.BaseViewModel
import com.zendeza.android.common_lib.utils.throwResponseError
import com.norroza.study_mode.data.ResCalendar
import com.norroza.study_mode.data.RetakeCoursePage
import com.norroza.study_mode.data.RetakeRecordPage
import com.norroza.study_mode.data.RetakeTime

/**快速学习-快速安排课程*/
class RetakeApplyModel: BaseViewModel() {
    var courseName=MutableLiveData<String?>()                   //课程名称
    val retakeTime=MutableLiveData<RetakeTime?>()               //重修时间设置

    var terPos=MutableLiveData(0)                     //学期选中位置
    val termLst=MutableLiveData<ArrayList<ResCalendar>?>()    //学期列表

    var campusPos=MutableLiveData<Int?>()           //校区选中位置
    val campus=MutableLiveData<List<SysData>?>()          //校区列表

    val retakeCourse=MutableLiveData<BaseResList<RetakeCoursePage>?>()           //可申请重修的课程
    val retakeLink=MutableLiveData<BaseResList<RetakeRecordPage>?>()              //可选择关联的先修课程

    val applyRetakeCourse= MutableLiveData<WrapperRes<Boolean>>()           //申请课程重修是否成功
    val cancelRetakeCourse= MutableLiveData<WrapperRes<Boolean>>()          //取消课程重修是否成功


    /**加载校区列表选择*/
    private suspend fun getCampus() {
        val res= RetrofitHelper.commonApi.getCampus(CommonRepository.commonData.dept.value!!)
        res.result?.forEach {
            // Copies name into nameStr so each campus shows its display text through nameStr.
            it!!.nameStr=it.name
        }
        // The result is published before throwResponseError runs, so any list in the response
        // reaches observers first.
        campus.value=res.result
        throwResponseError(res)
    }
    /**加载学期列表选择*/
    private suspend fun getTermLst() {
        val res= RetrofitHelper.courseStudyApi.getTermSelect()
        val temp=ArrayList<ResCalendar>()
        res.result?.forEach {
            // Display text is the term name followed by the student-year name, for example
            // "Spring" + "2023-2024".
            it?.nameStr=it?.termName+it?.studentYearName
            it?.isSelect= it?.checkNow?:false
            // Selects the entry flagged checkNow. If several are flagged, the last one wins; if
            // none is, terPos keeps its initial 0.
            if(it?.checkNow==true) terPos.value=res.result?.indexOf(it)         //选中当前学期
            temp.add(it)
        }
        termLst.value=temp
        throwResponseError(res)
    }
    /**加载重修时间设置*/
    fun loadRetakeTime(){
        launch {
            // With no campuses loaded, the campus id is null. Otherwise the selected campus is
            // used, and index 0 when campusPos is unset.
            val res=RetrofitHelper.courseStudyApi.getRetakeTime(if(campus.value.isNullOrEmpty()) null
                else campus.value?.get(campusPos.value?:0)?.id,
                CommonRepository.commonData.userInfoId.value!!)
            retakeTime.value=res.result
            throwResponseError(res)
        }
    }
    /**申请课程重修*/
    fun applyRetakeCourse(data:RetakeCoursePage){
        launch {
            // The whole response wrapper is stored without throwResponseError, so observers check
            // success themselves.
            applyRetakeCourse.value=RetrofitHelper.courseStudyApi.applyRetakeCourse(
                data.reEnrollmentId,CommonRepository.commonData.userInfoId.value!!,data.reEnrollmentTimeId)

        }
    }
    /**关联重修课程*/
    fun applyRetakeLink(data: RetakeCoursePage){
        launch {
        }
    }
    /**取消课程重修*/
    fun cancelRetakeCourse(data:RetakeCoursePage){
        launch {
            // The term calendar id comes from termLst at terPos. It is null when the term list has
            // not loaded.
            cancelRetakeCourse.value=RetrofitHelper.courseStudyApi.cancelRetakeCourse(data.reEnrollmentExpenseId!!,
                CommonRepository.commonData.userInfoId.value!!,termLst.value?.get(terPos.value!!)?.schoolCarlendarId)
        }
    }
    /**取消关联课程*/
    fun cancelRetakeLink(){


    }

    /**获取重修课程列表*/
    fun getRetakeCourseList(page:Int,courseName:String?,terId:Long?){
        launch {
            // Requests a fixed page size of 100. The campus id is null when there are no campuses.
            val res=RetrofitHelper.courseStudyApi.getCouldApplyRetake(terId,
                CommonRepository.commonData.userInfoId.value!!,if(campus.value.isNullOrEmpty()) null
                else campus.value?.get(campusPos.value!!)?.id,courseName,page,100)
            retakeCourse.value=res.result
            throwResponseError(res)
        }
    }
    /**获取已选择先修课程列表*/
    fun getRetakeLinkList(){
        launch {

        }
    }
    /**初始化-下拉列表数据*/
    fun initDropDown(){
        launch {
            // Both loads run one after the other in the same coroutine, campuses first and then
            // terms.
            getCampus()
            getTermLst()
        }
    }
}
