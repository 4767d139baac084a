/*
 * Holds the state behind the teaching-evaluation screens, fetches it through RetrofitHelper in
 * coroutines started by launch, and publishes results in LiveData. doInit must run first. It reads
 * the current term id, loads the term list, fills the status filter and sets termPos, whose setter
 * loads that term's rounds and selects the first one. The paged lists and received evaluations
 * then use the selected term and round. Lists, details and results pick student or teacher
 * endpoints by roleType, where 0 means student. Answers collected by checkedQues wait in subReq
 * until submitEvaluation sends them.
 */
package com.melrivex.teaching_evaluation.data

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.BaseViewModel
import com.zendeza.android.common_lib.utils.throwResponseError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EvaluationViewModel : BaseViewModel() {
    /**
     * Status filter entries added by doInit: all (-1), evaluated (1) and not evaluated (0);
     * statusPos indexes into this list.
     */
    val statusStr = ArrayList<BaseData>()
    var statusPos = 0

    val termLst =  MutableLiveData<ArrayList<SysData>?>()
    /**
     * Index into termLst, -1 until doInit picks a term. Assigning zero or more reloads the rounds
     * for that term, even when the value is unchanged, while a negative value is only stored.
     */
    var termPos = -1
        set(value) {
            field = value
            if (value >= 0) {
                loadRoundNums()
            }
        }

    /**
     * Page number and filters of the last list query; each query overwrites them, and pageSize
     * fixes 100 rows per page.
     */
    private var pageNum = 1
    private val pageSize = 100
    private var courseName: String = ""
    private var type: String = ""

    //待评课程
    var evaluationList = MutableLiveData<SysBaseList<EvaluationList>>()
    /**
     * Current term id from the server, or -1 when it returned none; only this class can set it.
     */
    var nowTermId: Int = -1
        private set

    private fun getStudentWaitEvaluationLst(pageNum: Int
                                            , courseName: String? = ""
                                            , type: String? = "") {
        this.pageNum = pageNum
        this.courseName = courseName ?: ""
        this.type = type ?: ""
        // With no rounds loaded, or roundPos outside the round list, nothing is requested and
        // evaluationList keeps its last value.
        val roundId = roundNums.value?.getOrNull(roundPos)?.id ?: return
        launch {
            // The student endpoint takes type as a number, so a blank or non-numeric filter is
            // sent as null; the teacher variant passes the string as given.
            val res = RetrofitHelper.evaluationApi
                .getStudentWaitEvaluations(
                            pageNum
                            , pageSize
                            , roundId
                            , termLst.value ?.get(termPos)?.id?.toInt() ?: -1
                            , courseName
                            , type?.toIntOrNull())
            // The result is posted before the error check, so observers receive it even for a
            // failed response, and each page replaces the previous one instead of adding to it.
            evaluationList.value = res.result
            throwResponseError(res)
        }
    }
    private fun getTeacherWaitEvaluationLst(pageNum: Int
                                            , courseName: String? = ""
                                            , type: String? = "") {
        this.pageNum = pageNum
        this.courseName = courseName ?: ""
        this.type = type ?: ""
        val roundId = roundNums.value?.getOrNull(roundPos)?.id ?: return
        launch {
            val res = RetrofitHelper.evaluationApi
                .getTeacherWaitEvaluations(
                    pageNum
                    , pageSize
                    , roundId
                    , termLst.value ?.get(termPos)?.id?.toInt() ?: -1
                    , courseName
                    , type)
            evaluationList.value = res.result
            throwResponseError(res)
        }
    }

    private suspend fun getTermId() {
        // Needs the department to be set in CommonRepository before doInit runs.
        val res = RetrofitHelper.evaluationApi.getNowTermId(CommonRepository.commonData.dept.value!!)
        nowTermId = res.result ?: -1
        throwResponseError(res)
    }

    //待评详情
    var roundPos = -1
    var roundNums = MutableLiveData<List<EvaluationRound>?>()

    var evaluationDetails = MutableLiveData<List<EvaluationDetails>?>()


    private val subReq = SubEvaluation()
    /**
     * Rebuilds subReq from every question of the loaded details, which must already be set.
     * Returns true when at least one question has no answer, and that question is still added with
     * a blank answer. Must run before submitEvaluation, which sends whatever subReq holds.
     */
    fun checkedQues(courseId: Long, roundId: Int, teacherId: Long): Boolean {
        var noChecked = false
        subReq.clear()
        evaluationDetails.value!!.forEach { eva ->
            eva.list.forEach { ques ->
                if (ques.answer.isNullOrEmpty()) noChecked = true
                // A missing answer is sent as an empty string, and the option value is null when
                // no option key equals the answer.
                subReq.add(SubEvaluationItem(
                    ques.answer ?: "",
                    ques.questionId,
                    roundId,
                    // 获取选项的值
                    ques.optionList?.firstOrNull { option -> option.key == ques.answer }?.`val`,
                    courseId
                    ,teacherId
                )
                )
            }
        }
        return noChecked
    }

    fun getEvaluationDetails(roundId: Int, courseId: Long) {
        // roleType 0 selects the student endpoints; any other value, null included, selects the
        // teacher ones.
        if (CommonRepository.commonData.roleType.value == 0)
            getStudentDetails(roundId, courseId)
        else
            getTeacherDetails(roundId, courseId)
    }

    fun getEvaluationResult(roundId: Int, courId: Long) {
        if (CommonRepository.commonData.roleType.value == 0)
            getStudentResult(roundId, courId)
        else
            getTeacherResult(roundId, courId)
    }

    fun getEvaluations(pageNum: Int
                       , name: String? = ""
                       , type: String? = "") {
        if (CommonRepository.commonData.roleType.value == 0) // 学生
            getStudentWaitEvaluationLst(pageNum, name, type)
        else // 教师
            getTeacherWaitEvaluationLst(pageNum, name, type)
    }

    var result = MutableLiveData<WrapperRes<Boolean>>()

    fun getReceivedEvaluation(page: Int, subId: Int? = null) {
        pageNum = page
        val roundId = roundNums.value?.getOrNull(roundPos)?.id ?: return
        launch {
            // Unlike the waiting-list queries, this needs a term selected, or it throws. Without a
            // selected round nothing is requested.
            val res = RetrofitHelper.evaluationApi
                .getTeacherReceiveResults(
                    pageNum
                    , pageSize
                    , termLst.value!![termPos].id
                    , roundId
                    , subId)
            received.value = res.result
            throwResponseError(res)
        }
    }

    val received = MutableLiveData<SysBaseList<ReceivedEvaluation>>()

    /**
     * When set, replaces the role-based round filter that loadRoundNums sends (1 for students, 2
     * otherwise).
     */
    var studentSign: Int? = null
    private fun loadRoundNums() {
        launch {
            // Uses the current term id when termPos is negative, otherwise the id of the selected
            // term.
            val res = RetrofitHelper.evaluationApi
                .getRoundList(
                    if (termPos < 0) nowTermId
                    else termLst.value!![termPos].id.toInt(),
                    studentSign ?: if (CommonRepository.commonData.roleType.value == 0) 1 else 2)
            // Each round's name is copied into nameStr for display, and a null result gives an
            // empty list.
            roundNums.value = ArrayList<EvaluationRound>()
                .also { it.addAll(res.result ?: listOf())
                    // 设置每个卷次的显示文本
                    it?.forEach { it.nameStr = it.name }}
            withContext(Dispatchers.Main) {
                // An empty round list leaves roundPos unchanged, but list queries then find no
                // round at that index and return early.
                if (!res.result.isNullOrEmpty()) roundPos = 0
            }
            throwResponseError(res)
        }
    }

    val receivedScore = MutableLiveData<List<ReceivedScore>?>()

    /**
     * Takes the round id from the caller instead of the selected round.
     */
    fun getReceivedScore(roundId: Int, theoryPracticeCourseId: Long) {
        launch {
            val res = RetrofitHelper.evaluationApi
                .getReceiveDetails(roundId, theoryPracticeCourseId)
            receivedScore.value = res.result
            throwResponseError(res)
        }
    }

    private suspend fun getTermLst() {
        val res = RetrofitHelper.commonApi
            .getStuYearTerms()
        // A null result still posts an empty list, and doInit then leaves termPos at -1, so no
        // rounds load.
        ArrayList<SysData>().let {
            res.result?.forEach { yearTerm ->
                // 设置每个year_term的显示文本
                yearTerm.nameStr = yearTerm?.name ?: ""
                // add item
                it.add(yearTerm)
            }
            termLst.value = it
        }
        throwResponseError(res)
    }

    // <editor-fold defaultstate="collapsed" desc="详情">
    private fun getStudentDetails(roundId: Int, courId: Long) {
        launch {
            val res = RetrofitHelper.evaluationApi.getStudentEvaluationDetails(courId, roundId)
            evaluationDetails.value = res.result
            throwResponseError(res)
        }
    }

    private fun getStudentResult(roundId: Int, courId: Long) {
        launch {
            val res = RetrofitHelper.evaluationApi.getStudentEvaluationRes(roundId, courId)
            evaluationDetails.value = res.result
            throwResponseError(res)
        }
    }

    private fun getTeacherDetails(roundId: Int, courId: Long) {
        launch {
            val res = RetrofitHelper.evaluationApi.getTeacherEvaluationDetails(courId, roundId)
            evaluationDetails.value = res.result
            throwResponseError(res)
        }
    }

    private fun getTeacherResult(roundId: Int, courId: Long) {
        launch {
            val res = RetrofitHelper.evaluationApi.getTeacherEvaluationRes(roundId, courId)
            evaluationDetails.value = res.result
            throwResponseError(res)
        }
    }
    // </editor-fold>

    fun doInit(){
        launch {
            // 获取当前学期
            getTermId()
            // 获取全部学期信息
            getTermLst()
            // Runs after both requests finish, so nowTermId and termLst are known before a term is
            // chosen; assigning termPos here starts the round load. Example: with nowTermId 5 and
            // term ids 3, 5, 7, termPos becomes 1.
            withContext(Dispatchers.Main) {
                statusStr.add(BaseData().apply {
                    id = -1
                    nameRes = R.string.all
                })
                statusStr.add(BaseData().apply {
                    id = 1
                    nameRes = com.melrivex.teaching_evaluation.R.string.已评价
                })
                statusStr.add(BaseData().apply {
                    id = 0
                    nameRes = com.melrivex.teaching_evaluation.R.string.未评价
                })
                if (!termLst.value.isNullOrEmpty())
                    // If the current term id is not in the list, or no current term is known
                    // (zero or less), the first term is used.
                    termPos = if (nowTermId >0) (termLst.value?.indexOfFirst { it.id.toInt()== nowTermId }?.takeIf { it >= 0 } ?: 0) else 0
            }
        }
    }

    /**
     * Sends the answers gathered by the last checkedQues call, and the whole response is posted to
     * result before the error check.
     */
    fun submitEvaluation() {
        launch {
            // 添加数据
            val res = RetrofitHelper.evaluationApi.submitEvaluation(
                subReq
            )
            result.value = res
            throwResponseError(res)
        }
    }

}
