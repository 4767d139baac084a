/*
 * Drives three parallel screens, invigilation, patrol and classroom tests, each following the same
 * chain: term list, then round list for the chosen term, then paged lists filtered by the chosen
 * term and round. An init method fetches terms and, on the main thread, sets that flow's term
 * position to 0; the position setter then loads rounds for that term. Round positions are only
 * stored, set from outside, and are read later when a list is fetched. Every fetch publishes its
 * result to a LiveData before calling throwResponseError, so observers receive whatever result
 * came back regardless of what that check does.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.data.ClassroomStudents
import com.norroza.examination_manage.data.ExamPatrolPage
import com.norroza.examination_manage.data.ExamStudent
import com.norroza.examination_manage.data.ExaminationPlanPage
import com.norroza.examination_manage.data.RoundsList
import com.norroza.examination_manage.data.TClassroomExam
import com.norroza.examination_manage.data.TermList
import com.norroza.examination_manage.net.RetrofitHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * State is held per flow; the three flows share no positions or lists, apart from the user id read
 * from CommonRepository.
 */
class ExamPlanViewModel : ViewModel() {
    /**
     * Term and round lists double as the lookup tables for the position fields, so a position is
     * only meaningful against the list currently stored here.
     */
    private val InvigilateTerms = MutableLiveData<List<TermList>>()
    private val PatrolTerms = MutableLiveData<List<TermList>>()
    private val classroomTerms = MutableLiveData<List<TermList>>()
    private val InvigilateRounds = MutableLiveData<List<RoundsList>>()
    private val PatrolRounds = MutableLiveData<List<RoundsList>>()
    private val classroomRounds = MutableLiveData<List<RoundsList>>()
    /**
     * Paged results hold one page at a time; each fetch replaces the previous page rather than
     * appending to it.
     */
    private val InvigilateList = MutableLiveData<BaseResList<ExaminationPlanPage>>()
    private val classroomTestList = MutableLiveData<BaseResList<TClassroomExam>>()
    private val PatrolList = MutableLiveData<BaseResList<ExamPatrolPage>>()
    private val examHall = MutableLiveData<BaseResList<ExaminationPlanPage>>()
    private val examStudents = MutableLiveData<BaseResList<ExamStudent>>()
    private val classroomExamStudents = MutableLiveData<BaseResList<ClassroomStudents>>()

    /**
     * 当前选择的监考届次
     */
    var InvigilateTermPos = -1
        set(value) {
            // Store first, because loadInvigilateRounds reads InvigilateTermPos to pick the term;
            // a negative value stores the reset without loading. Assigning the same value again
            // reloads the rounds too, since there is no equality check.
            field = value
            if (value >= 0) {              //有效
                //加载监考考试周
                loadInvigilateRounds()
            }
        }

    /**
     * 当前选择的巡考届次
     */
    var PatrolTermPos = -1
        set(value) {
            field = value
            if (value >= 0) {              //有效
                //加载巡考周
                loadPatrolRounds()
            }
        }

    /**
     * 当前选择的班课考试届次
     */
    var classroomTermPos = -1
        set(value) {
            field = value
            if (value >= 0) {              //有效
                //加载周
                loadClassroomRounds()
            }
        }
    /**
     * Unlike the term positions, these have no side effects and stay -1 until the matching setter
     * below is called.
     */
    private var InvigilateRoundPos = -1
    private var PatrolRoundPos = -1
    private var classroomRoundPos = -1

    /**
     * Fills nameStr from name, falling back to an empty string, so each term has a non-null
     * display name before observers see the list.
     */
    private suspend fun getInvigilateTermList() {
        val res = RetrofitHelper.examMangeApi.getInvigilateTerms()
        res.result?.forEach {
            it.nameStr = it.name ?: ""
        }
        // A null result is published as null, which initInvigilate treats the same as an empty
        // list.
        InvigilateTerms.value = res.result
        throwResponseError(res)
    }

    private suspend fun getPatrolTermList() {
        val res = RetrofitHelper.examMangeApi.getPatrolTerms()
        res.result?.forEach {
            it.nameStr = it.name ?: ""
        }
        PatrolTerms.value = res.result
        throwResponseError(res)
    }

    private suspend fun getClassroomTermList() {
        val res = RetrofitHelper.examMangeApi.getClassroomTestTerms()
        res.result?.forEach {
            it.nameStr = it.name ?: ""
        }
        classroomTerms.value = res.result
        throwResponseError(res)
    }

    /**
     * 监考届次
     */
    fun getInvigilateTerms(): MutableLiveData<List<TermList>> {
        // Hands out the mutable instance itself, so callers can both observe it and write to it.
        return InvigilateTerms
    }

    /**
     * 巡考届次
     */
    fun getPatrolTerms(): MutableLiveData<List<TermList>> {
        return PatrolTerms
    }

    /**
     * 班课考试届次
     */
    fun getClassroomTerms(): MutableLiveData<List<TermList>> {
        return classroomTerms
    }

    /**
     * 监考周
     */
    fun getInvigilateRounds(): MutableLiveData<List<RoundsList>> {
        return InvigilateRounds
    }

    /**
     * 巡考周
     */
    fun getPatrolRounds(): MutableLiveData<List<RoundsList>> {
        return PatrolRounds
    }

    /**
     * 试卷周
     */
    fun getClassroomRounds(): MutableLiveData<List<RoundsList>> {
        return classroomRounds
    }

    /**
     * 试卷列表
     */
    fun getClassroomTestList(): MutableLiveData<BaseResList<TClassroomExam>> {
        return classroomTestList
    }

    /**
     * 考场列表
     */
    fun getExamHall(): MutableLiveData<BaseResList<ExaminationPlanPage>> {
        return examHall
    }

    /**
     * 监考列表
     */
    fun getInvigilateList(): MutableLiveData<BaseResList<ExaminationPlanPage>> {
        return InvigilateList
    }

    /**
     * 巡考列表
     */
    fun getPatrolList(): MutableLiveData<BaseResList<ExamPatrolPage>> {
        return PatrolList
    }

    /**
     * 考试成绩录入学生信息
     */
    fun getExamStudents(): MutableLiveData<BaseResList<ExamStudent>> {
        return examStudents
    }

    /**
     * 班课考试成绩录入学生信息
     */
    fun getClassroomExamStudents(): MutableLiveData<BaseResList<ClassroomStudents>> {
        return classroomExamStudents
    }

    /**
     * 获取监考周
     * @return 当前监考周
     */
    fun getInvigilateRoundPos(): Int {
        return InvigilateRoundPos
    }

    /**
     * 获取巡考周
     * @return 当前巡考周
     */
    fun getPatrolRoundPos(): Int {
        return PatrolRoundPos
    }

    /**
     * 获取试卷周
     * @return 当前试卷周
     */
    fun getClassroomRoundPos(): Int {
        return classroomRoundPos
    }

    /**
     * 更新当前监考周
     * @param pos 当前监考周
     */
    fun setInvigilateRoundPos(pos: Int) {
        // Only records the index; nothing is fetched until a list method is called with exit
        // non-zero.
        InvigilateRoundPos = pos
    }

    /**
     * 更新当前巡考周
     * @param pos 当前巡考周
     */
    fun setPatrolRoundPos(pos: Int) {
        PatrolRoundPos = pos
    }

    /**
     * 更新当前试卷周
     * @param pos 当前试卷周
     */
    fun setClassroomRoundPos(pos: Int) {
        classroomRoundPos = pos
    }

    /**
     * 初始化监考列表
     */
    fun initInvigilate() {
        launch {
            getInvigilateTermList()
            // The position setter is switched to the main thread because it reads the term
            // LiveData and starts the round load.
            withContext(Dispatchers.Main) {
                if (!InvigilateTerms.value.isNullOrEmpty()) {
                    // Example: three terms returned gives position 0, so rounds are loaded for the
                    // first term's id; an empty or null list leaves the position at -1 and loads
                    // no rounds.
                    this@ExamPlanViewModel.InvigilateTermPos = 0
                }
            }
        }
    }

    /**
     * 初始化巡考列表
     */
    fun initPatrol() {
        launch {
            getPatrolTermList()
            withContext(Dispatchers.Main) {
                if (!PatrolTerms.value.isNullOrEmpty()) {
                    this@ExamPlanViewModel.PatrolTermPos = 0
                }
            }
        }
    }

    /**
     * 初始化试卷列表
     */
    fun initClassroomTest() {
        launch {
            getClassroomTermList()
            withContext(Dispatchers.Main) {
                if (!classroomTerms.value.isNullOrEmpty()) {
                    this@ExamPlanViewModel.classroomTermPos = 0
                }
            }
        }
    }

    /**
     * 加载监考周
     */
    private fun loadInvigilateRounds() {
        launch {
            val res = RetrofitHelper.examMangeApi
                .getInvigilateRounds(InvigilateTerms.value!![InvigilateTermPos].id)
            res.result?.forEach { it.nameStr = it.name ?: "" }
            InvigilateRounds.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 加载巡考周
     */
    private fun loadPatrolRounds() {
        launch {
            val res = RetrofitHelper.examMangeApi
                .getPatrolRounds(PatrolTerms.value!![PatrolTermPos].id)
            res.result?.forEach { it.nameStr = it.name ?: "" }
            PatrolRounds.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 加载试卷周
     */
    private fun loadClassroomRounds() {
        launch {
            val res = RetrofitHelper.examMangeApi
                .getClassroomTestRounds(classroomTerms.value!![classroomTermPos].id)
            res.result?.forEach { it.nameStr = it.name ?: "" }
            classroomRounds.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取班课考试试卷列表
     * @param pageNum 页码
     * @param exit 0不传届次和周，非0传当前届次和周
     */
    fun getClassroomTestList(pageNum: Int, exit: Int) {
        // With exit 0 both filters are sent as null; otherwise both positions must index into
        // their lists. Example: exit 1, term position 0 and round position 2 send the first term's
        // id and the third round's id, with page size 20.
        launch {
            val res = RetrofitHelper.examMangeApi
                .getClassroomTestList(
                    if (exit != 0) classroomTerms.value?.get(classroomTermPos)?.id else null,
                    if (exit != 0) classroomRounds.value?.get(classroomRoundPos)?.id else null,
                    pageNum,
                    20
                )
            classroomTestList.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取考场列表
     */
    fun getExamHall(pageNum: Int, roundsId: Int, day: Long, start: Long, end: Long) {
        // Requires a non-null user id in CommonRepository; the roundsId and time arguments are
        // passed through unchanged, alongside the fixed value 1 and page size 20.
        launch {
            val res = RetrofitHelper.examMangeApi
                .getExamHalls(
                    roundsId,
                    1,
                    CommonRepository.commonData.userInfoId.value!!.toLong(),
                    day, start, end,
                    pageNum, 20
                )
            examHall.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取监考列表数据
     * @param exit 0不传届次和周，非0传当前届次和周
     */
    fun getInvigilateList(pageNum: Int, state: Int?, exit: Int) {
        // Filters by the current term and round only when exit is non-zero, and always by the
        // current user id; both positions must be valid whenever exit is non-zero.
        launch {
            val res = RetrofitHelper.examMangeApi
                .getInvigilationList(
                    if (exit != 0) InvigilateTerms.value?.get(InvigilateTermPos)?.id else null,
                    1,
                    if (exit != 0) InvigilateRounds.value?.get(InvigilateRoundPos)?.id else null,
                    CommonRepository.commonData.userInfoId.value!!.toLong(),
                    pageNum,
                    20
                )
            InvigilateList.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取巡考列表数据
     * @param exit 0不传届次和周，非0传当前届次和周
     */
    fun getPatrolList(pageNum: Int, state: Int?, exit: Int) {
        // Mirrors the invigilation list, with patrol terms and rounds and no fixed value 1
        // argument.
        launch {
            val res = RetrofitHelper.examMangeApi
                .getPatrolExamList(
                    if (exit != 0) PatrolTerms.value?.get(PatrolTermPos)?.id else null,
                    if (exit != 0) PatrolRounds.value?.get(PatrolRoundPos)?.id else null,
                    CommonRepository.commonData.userInfoId.value!!.toLong(),
                    pageNum,
                    20
                )
            PatrolList.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取考试成绩录入学生信息
     */
    fun getExamStudent(pageNum: Int, examTimetableId: Int?, taskId: Int?) {
        // Either id may be null and is forwarded unchanged, together with the fixed value 1 and
        // page size 20.
        launch {
            val res = RetrofitHelper.examMangeApi
                .getExamHallStudents(
                    examTimetableId,
                    taskId,
                    1,
                    pageNum,
                    20
                )
            examStudents.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * 获取班课考试成绩录入学生信息
     */
    fun getClassroomExamStudent(pageNum: Int, taskId: Int?) {
        // Only the task id and paging are sent, with no term, round or user filter.
        launch {
            val res = RetrofitHelper.examMangeApi
                .getClassroomExamHallStudents(
                    taskId,
                    pageNum,
                    20
                )
            classroomExamStudents.value = res.result
            throwResponseError(res)
        }
    }
}
