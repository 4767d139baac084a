/*
 * Loads the filter data for a score screen (specialties, current term, term list and class list)
 * and then fetches the scores for the selected class and term. The init block runs the loaders in
 * sequence and then sets clsPod and termPos on the main thread. Setting termPos to a value of 0 or
 * more triggers getScore_2. getScore_2 reads clsList at index clsPod and termLst at index termPos,
 * so both lists and both indexes are shared state. studentUserInfoId chooses whose data is
 * queried.
 */
package com.melrivex.score.data

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonRepository.Companion.commonData
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScoreViewModel : BaseViewModel(){

    init {
        // Term and class lists must be loaded before termPos is assigned, because its setter
        // starts a score request that reads both lists.
        launch {
            // 获取数据
            getSpecialLst()
            getTermId()
            getTermLst()
            getClsList()
            withContext(Dispatchers.Main){
                // clsPod is assigned before termPos because the termPos setter immediately reads
                // clsList at index clsPod.
                clsPod = 0
                if (!termLst.value.isNullOrEmpty()) termPos = 0
            }
        }
    }

    val termLst = MutableLiveData<ArrayList<ScoreTerm>>() // 学年学期计划
    val termObj = MutableLiveData<SysTerm>() // 学期对象
    /**
     * Stays -1 when the server returns no current term id.
     */
    var nowTermId = -1 // 当前学期id
        private set
    var termPos = -1 //学年学期
        set(value) {
            field = value
            // Negative values only store the index. Any value of 0 or more fetches scores again,
            // even if it is unchanged.
            if (value>=0) getScore_2()
        }
    var clsPod = -1 //班级位置
    private var clsList = MutableLiveData<List<SysClass>>() // 班级数据
    val score = MutableLiveData<SysScoreLst>()

    var specialList = MutableLiveData<SysBaseList<SysSpecial>>() // 专业
    var courseNature = MutableLiveData<List<SysCourseNature>>() // 课程性质
    var courseType = MutableLiveData<List<SysCourseNature>>() // 课程类型

    var studentUserInfoId: Long? = null // 为null时使用当前用户id

    private suspend fun getClsList(){
        // Uses studentUserInfoId when set, otherwise the logged-in user's id.
        clsList.value = RetrofitHelper.scoreApi.getClsList(
            studentUserInfoId?:commonData.userInfoId.value!!).result
    }

    private suspend fun getSpecialLst(){
        specialList.value = RetrofitHelper.scoreApi.getSpecialLst(commonData.dept.value!!.toLong()).result
    }

    private suspend fun getTermId(){
        nowTermId = RetrofitHelper.scoreApi.getNowTermId(commonData.dept.value!!.toLong()).result?:-1
    }

    private suspend fun getCourseNature() {
        courseNature.value = RetrofitHelper.scoreApi.getCourseNature(commonData.dept.value!!.toLong()).result
    }

    private suspend fun getCourseType() {
        courseType.value = RetrofitHelper.scoreApi.getCourseType(commonData.dept.value!!.toLong()).result
    }

    private suspend fun getTermLst() {
        // When the result is null, termLst keeps its previous value.
        RetrofitHelper.scoreApi.getStudentTerm(commonData.dept.value!!.toLong(),
            studentUserInfoId?:commonData.userInfoId.value!!)
            .result?.let {
                val newList = ArrayList<ScoreTerm>()
                for(item in it){
                    // The label is the year name, a space, then zhName when the app language
                    // contains "zh", otherwise enName.
                    item.nameStr = "${item.studentYearName} ${if (MyApplication.instance?.language?.contains("zh") == true) item.zhName else item.enName}".toString()
                    newList.add(item)
                }
                // Adds a synthetic entry with termId -1 at index 0, marked selected, so termPos 0
                // means all terms.
                val all = ScoreTerm(-1)
                all.nameRes = R.string.all
                all.isSelect = true
                newList.add(0,all)
                termLst.value = newList
            }
    }

    private suspend fun getTermObj() {
        termObj.value = RetrofitHelper.scoreApi.getTermObj( commonData.dept.value!!.toLong()).result
    }

    fun getScore_2(){
        launch {
            // With a termId of -1, for example the entry at termPos 0, the term argument is sent
            // as null.
            val res = if (studentUserInfoId != null){
                RetrofitHelper.scoreApi.getStuScoreLst(
                    studentUserInfoId!!,
                    commonData.dept.value!!.toLong(),
                    clsList.value?.get(clsPod)?.deptId!!,
                    if ( (termLst.value?.get(termPos)?.termId ?: -1) == -1)null else termLst.value?.get(termPos)?.termId
                ).result
            } else {
                RetrofitHelper.scoreApi.getScoreLst(
                    commonData.userInfoId.value!!,
                    commonData.dept.value!!.toLong(),
                    clsList.value?.get(clsPod)?.deptId!!,
                    if ( (termLst.value?.get(termPos)?.termId ?: -1) == -1)null else termLst.value?.get(termPos)?.termId
                ).result
            }
            score.value = res
        }
    }
}
