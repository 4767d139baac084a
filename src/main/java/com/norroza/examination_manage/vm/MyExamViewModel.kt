/*
 * Holds the state behind a student's exam screens for four flows: regular exam plans, classroom
 * exams, re-exams (补考) and slow exams (缓考). Selection positions are properties whose setters start
 * the next request, so choosing a term loads its rounds, and for the regular and classroom flows,
 * choosing a round loads page 1 of the exam list. Every result is published through a
 * MutableLiveData that the views observe. Each request stores body.result first and only then
 * passes the body to throwResponseError, so observers see whatever the body carried even when that
 * check raises. Fetched term and round lists have nameStr filled from name, or an empty string
 * when name is null.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.data.ApplyReExam
import com.norroza.examination_manage.data.ApplyRule
import com.norroza.examination_manage.data.ApplySlowExam
import com.norroza.examination_manage.data.ReExamPage
import com.norroza.examination_manage.data.ResApplyHistory
import com.norroza.examination_manage.data.RoundsList
import com.norroza.examination_manage.data.SlowExamPage
import com.norroza.examination_manage.data.StuClassroomExam
import com.norroza.examination_manage.data.StuExamPlanPage
import com.norroza.examination_manage.data.TermList
import com.norroza.examination_manage.net.RetrofitHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 我的考试 页面 viewmodel
 */
class MyExamViewModel : ViewModel() {
    val statusStr = arrayListOf<BaseData>()
    var statusPos = 0
    /**
     * -1 means no term is chosen. Negative values are stored but load nothing; any value from 0 up
     * loads the re-exam rounds for that term.
     */
    var reExamTermPos: Int = -1
        set(value) {
            field = value
            if (value < 0) return
            //获取考试轮次列表（补考）
            getReExamRoundsList()
        }
    /**
     * There is no negative guard here. Every assignment, even of the same value, reloads page 1 of
     * the exam plan using the current termPos and this round.
     */
    var roundsPos: Int = 0
        set(value) {
            field = value
            getExamPlan(1)
        }
    /**
     * Assigning this calls getRoundsList, which reads terms.value!![termPos], so terms must
     * already be loaded or the assignment throws.
     */
    var termPos: Int = 0
        set(value) {
            field = value
            if (value < 0) return
            //获取考试轮次列表
            getRoundsList()
        }
    /**
     * This follows the same rule as reExamTermPos: -1 means none, and any value from 0 up loads
     * the slow-exam rounds for that term.
     */
    var slowExamTermPos: Int = -1
        set(value) {
            field = value
            if (value < 0) return
            //获取考试轮次列表（缓考）
            getSlowExamRoundsList()
        }
    var reExamRoundPos: Int = -1

    var slowExamRoundPos: Int = -1

    /**
     * Assigning this loads the classroom rounds through classroomTerms.value!!, so classroomTerms
     * must be set first.
     */
    var classroomTermPos: Int = 0//课堂考试
        set(value) {
            field = value
            if (value < 0) return
            getClassroomRoundsList()
        }
    /**
     * Each assignment reloads page 1 of the classroom exam list for the selected round.
     */
    var classroomRoundsPos: Int = 0
        set(value) {
            field = value
            getClassroomExamPlan(1)
        }
    /**
     * getTermId fills this and sets -1 when the server returns no id.
     */
    var nowTermId: Int = -1//当前学期id
        private set
    var refreshList = MutableLiveData(0)//刷新列表

    val reExamTerms = MutableLiveData<List<TermList>>()//补考学期列表
    val reExamRounds = MutableLiveData<List<RoundsList>>()//补考 考试轮次
    val reExamList = MutableLiveData<List<ReExamPage>>()//补考列表
    val reExamList2 = MutableLiveData<List<ReExamPage>>()//已申请补考列表
    val cancelStatus = MutableLiveData<Boolean>()//撤销申请状态
    val applyStatus = MutableLiveData<Boolean>()//申请补考状态
    val applyRule = MutableLiveData<ApplyRule>()//补考申请规则
    val appliedRule = MutableLiveData<ApplyRule>()//已申请 补考申请规则
    val history = MutableLiveData<List<ResApplyHistory>>()//申请历史

    val slowExamTerms = MutableLiveData<List<TermList>>()//缓考学期列表
    val slowExamRounds = MutableLiveData<List<RoundsList>>()//缓考 考试轮次
    val slowExamList = MutableLiveData<List<SlowExamPage>>()//缓考列表
    val slowExamList2 = MutableLiveData<List<SlowExamPage>>()//已申请缓考列表

    val terms = MutableLiveData<List<TermList>>()//考试学期列表
    val rounds = MutableLiveData<List<RoundsList>>()//考试轮次
    val examPlan = MutableLiveData<BaseResList<StuExamPlanPage>>()//考试列表

    val classroomTerms = MutableLiveData<List<TermList>>()//课堂考试学期列表
    val classroomRounds = MutableLiveData<List<RoundsList>>()//课堂考试 轮次列表
    val classroomExamPlan = MutableLiveData<BaseResList<StuClassroomExam>>()//考试列表

    /**
     * 课堂考试-初始化 数据
     */
    fun initClassroomExam() = launch {
        getClassroomTermList()
        withContext(Dispatchers.Main) {
            // A null or empty term list ends here, so no term is selected and nothing more loads.
            if (classroomTerms.value == null || classroomTerms.value?.isEmpty() == true) return@withContext
            if (classroomTerms.value?.isNotEmpty() == true) {
                // Selecting term 0 cascades: the setter loads classroom rounds, and those select
                // round 0, which loads page 1 of classroom exams.
                classroomTermPos = 0
            }
        }
    }

    /**
     * 补考-初始化 数据
     */
    fun initReExam() = launch {
        getReExamTermList()
        withContext(Dispatchers.Main) {
            if (reExamTerms.value == null || reExamTerms.value?.isEmpty() == true) return@withContext
            if (reExamTerms.value?.isNotEmpty() == true) {
                // This selects the last term. For example, with 3 terms reExamTermPos becomes 2
                // and its rounds are loaded.
                reExamTermPos = reExamTerms.value?.size?.minus(1) ?: -1
            }
        }
    }

    /**
     * 缓考-初始化 数据
     */
    fun initSlowExam() = launch {
        getSlowExamTermList()
        withContext(Dispatchers.Main) {
            if (slowExamTerms.value == null || slowExamTerms.value?.isEmpty() == true) return@withContext
            if (slowExamTerms.value?.isNotEmpty() == true) {
                // This selects the last slow-exam term the same way, so with 4 terms position 3 is
                // chosen.
                slowExamTermPos = slowExamTerms.value?.size?.minus(1) ?: -1
            }
        }
    }

    /**
     * 获取课堂考试学期列表
     */
    private suspend fun getClassroomTermList() = launch {
        // This also selects position 0 once the list is non-empty. Through initClassroomExam,
        // position 0 can therefore be assigned twice, and each assignment starts its own round
        // request.
        val body = RetrofitHelper.stuExamApi.getClassroomTermList()
        body.result?.forEach { list ->
            list.nameStr = list.name ?: ""
        }
        classroomTerms.value = body.result
        throwResponseError(body)
        withContext(Dispatchers.Main) {
            if (classroomTerms.value?.isNotEmpty() == true) {
                classroomTermPos = 0
            }
        }
    }

    /**
     * 获取补考学期列表
     */
    private suspend fun getReExamTermList() {
        val body = RetrofitHelper.stuExamApi.getReExamTermList()
        body.result?.forEach { list ->
            list.nameStr = list.name ?: ""
        }
        // The list is published before the response check, so an error body that carries a result
        // still updates observers.
        reExamTerms.value = body.result
        throwResponseError(body)
    }

    /**
     * 获取缓考学期列表
     */
    private suspend fun getSlowExamTermList() {
        val body = RetrofitHelper.stuExamApi.getSlowExamTermList()
        body.result?.forEach { list ->
            list.nameStr = list.name ?: ""
        }
        slowExamTerms.value = body.result
        throwResponseError(body)
    }

    /**
     * 获取当前学期id
     */
    private suspend fun getTermId() {
        // This requires dept in the common data to be set, because !! throws on null; its value is
        // converted to Long for the request.
        val body = RetrofitHelper.stuExamApi.getNowTermId(CommonRepository.commonData.dept.value!!.toLong())
        nowTermId = body.result ?: -1
        throwResponseError(body)
    }

    /**
     * 获取补考申请规则
     */
    fun getApplyRule(rounds: Int, type: Int, state: Int) = launch {
        val body = RetrofitHelper.stuExamApi.getApplyRule(rounds, type)
        // State 0 (applied) fills appliedRule; any other state fills applyRule, so the two screens
        // keep separate rules.
        if (state == 0) appliedRule.value = body.result else applyRule.value = body.result
        throwResponseError(body)
    }

    /**
     * 获取考试列表
     */
    fun getExamPlan(pageNum: Int) = launch {
        // The request uses the ids of the selected term and round. A null list gives a null id,
        // but a position outside a loaded list makes get throw. Pages hold 20 rows.
        val body = RetrofitHelper.stuExamApi.getExamPlanList(
            terms.value?.get(termPos)?.id,
            rounds.value?.get(roundsPos)?.id,
            1,
            CommonRepository.commonData.userInfoId.value!!.toLong(),
            pageNum = pageNum, pageSize = 20
        )
        // The selected round's hideSeat is copied onto every row of the page, but only when it is
        // non-null; otherwise the rows keep what the server sent.
        val hideSeat = rounds.value?.get(roundsPos)?.hideSeat
        examPlan.value = body.result?.apply {
            hideSeat?.let { rows?.forEach { it.hideSeat = hideSeat } }
        }
        throwResponseError(body)
    }

    /**
     * 获取课堂考试列表
     */
    fun getClassroomExamPlan(pageNum: Int) = launch {
        // Only the selected classroom round id is sent; the classroom term position is not part of
        // this request.
        val body = RetrofitHelper.stuExamApi.getClassroomExamPlanList(
            classroomRounds.value?.get(classroomRoundsPos)?.id,
            pageNum = pageNum, pageSize = 20
        )
        classroomRounds.value?.get(classroomRoundsPos)?.hideSeat
        classroomExamPlan.value = body.result
        throwResponseError(body)
    }

    /**
     * 获取补考列表
     */
    fun getReExamList(pageNum: Int, state: Int?, exit: Int, courseName: String?) = launch {
        // The arguments are passed on in a different order: exit, state, courseName, pageNum.
        loadReExamList(exit, state, courseName, pageNum)
    }

    /**
     * 获取缓考列表
     */
    fun getSlowExamList(pageNum: Int, state: Int?, exit: Int, courseName: String?) = launch {
        loadSlowExamList(exit, state, courseName, pageNum)
    }

    /**
     * 已申请补考列表
     */
    fun getReExamAppliedList(pageNum: Int, state: Int?, exit: Int, courseName: String?) = launch {
        loadReExamAppliedList(exit, state, courseName, pageNum)
    }

    /**
     * 已申请缓考列表
     */
    fun getSlowExamAppliedList(pageNum: Int, state: Int?, exit: Int, courseName: String?) = launch {
        loadSlowExamAppliedList(exit, state, courseName, pageNum)
    }

    /**
     * 申请补考
     */
    fun applyReExam(apply: ApplyReExam) = launch {
        val body = RetrofitHelper.stuExamApi.applyReExam(apply)
        // applyStatus is shared by applyReExam, reApplyReExam and applySlowExam, so it only
        // reflects the most recently finished request.
        applyStatus.value = body.isSuccess()
        throwResponseError(body)
    }

    fun applySlowExam(applySlowExam: ApplySlowExam) = launch {
        val body = RetrofitHelper.stuExamApi.applySlowExam(applySlowExam)
        applyStatus.value = body.isSuccess()
        throwResponseError(body)
    }

    /**
     * 重新申请补考
     */
    fun reApplyReExam(apply: ApplyReExam) = launch {
        // Re-applying calls the same applyReExam endpoint with the same kind of argument as a
        // first application.
        val body = RetrofitHelper.stuExamApi.applyReExam(apply)
        applyStatus.value = body.isSuccess()
        throwResponseError(body)
    }

    /**
     * 撤销申请
     */
    fun cancelApply(apply: ApplyReExam) = launch {
        val body = RetrofitHelper.stuExamApi.cancelReExam(apply)
        // cancelStatus is shared with cancelApplySlowExam, so it reflects the last cancel to
        // finish.
        cancelStatus.value = body.isSuccess()
        throwResponseError(body)
    }

    fun cancelApplySlowExam(applySlowExam: ApplySlowExam) = launch {
        val body = RetrofitHelper.stuExamApi.cancelApplySlowExam(applySlowExam)
        cancelStatus.value = body.isSuccess()
        throwResponseError(body)
    }

    /**
     * 获取补考申请历史
     */
    fun getApplyHistory(dtId: Int, type: Int) = launch {
        // dtId and type are sent as given, and the result replaces the whole history list.
        val body = RetrofitHelper.stuExamApi.getApplyHistory(dtId, type)
        history.value = body.result
        throwResponseError(body)
    }

    /**
     * 获取考试学期列表
     */
    fun getTermList() = launch {
        val body = RetrofitHelper.stuExamApi.getExamPlanTermList()
        body.result?.forEach { list ->
            list.nameStr = list.name ?: ""
        }
        // The trace after storing runs like this: termPos = 0 loads rounds, those set roundsPos =
        // 0, and that loads page 1 of the exam plan.
        terms.value = body.result
        throwResponseError(body)
        withContext(Dispatchers.Main) {
            if (terms.value?.isNotEmpty() == true) {
                termPos = 0
            }
        }
    }

    /**
     * 获取考试轮次
     */
    fun getRoundsList() = launch {
        // The !! requires terms to be loaded, and termPos must be within its range.
        val body = RetrofitHelper.stuExamApi.getExamPlanRoundsList(terms.value!![termPos].id)
        body.result?.forEach { list ->
            list.nameStr = list.name ?: ""
        }
        rounds.value = body.result
        throwResponseError(body)
        withContext(Dispatchers.Main) {
            if (rounds.value?.isNotEmpty() == true) {
                // Selecting round 0 here is what fills examPlan after a term change.
                roundsPos = 0
            }
        }
    }

    /**
     * 课堂考试，获取考试轮次
     */
    private fun getClassroomRoundsList() = launch {
        // The !! requires classroomTerms to be loaded before any classroom term position is set.
        val body = RetrofitHelper.stuExamApi.getClassroomRoundsList(classroomTerms.value!![classroomTermPos].id)
        body.result?.forEach { list ->
            list.nameStr = list.name ?: ""
        }
        classroomRounds.value = body.result
        throwResponseError(body)
        withContext(Dispatchers.Main) {
            if (classroomRounds.value?.isNotEmpty() == true) {
                classroomRoundsPos = 0
            }
        }
    }

    /**
     * 获取考试轮次
     */
    private fun getReExamRoundsList() = launch {
        // A null term list sends a null id instead of throwing. Unlike the regular and classroom
        // flows, no round is selected automatically here.
        val body = RetrofitHelper.stuExamApi.getReExamRoundList(reExamTerms.value?.get(reExamTermPos)?.id)
        body.result?.forEach { list ->
            list.nameStr = list.name ?: ""
        }
        // Only rounds with a startTime are published, so with 3 rounds where one lacks a start
        // time, observers get 2.
        reExamRounds.value = body.result?.filter { it.startTime != null }
        throwResponseError(body)
    }

    private fun getSlowExamRoundsList() = launch {
        // The slow-exam rounds are published unfiltered, and like re-exam rounds, none is selected
        // automatically.
        val body = RetrofitHelper.stuExamApi.getSlowExamRoundList(slowExamTerms.value?.get(slowExamTermPos)?.id)
        body.result?.forEach { list ->
            list.nameStr = list.name ?: ""
        }
        slowExamRounds.value = body.result
        throwResponseError(body)
    }
}
