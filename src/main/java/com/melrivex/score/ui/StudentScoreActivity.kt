/*
 * Shows a student's course scores for a chosen term. The student's user id comes from the
 * launching intent and goes into a ScoreViewModel. Each time the view model's score LiveData
 * emits, the term label, the credit and GPA labels and the course list are redrawn.
 * Pull-to-refresh reloads through getScore_2, and tapping the top bar opens a term picker that
 * writes the chosen index to termPos. Tapping a course row opens a ScoreDialog with that course's
 * itemized results, and tapping the GPA label drops a popup beneath it.
 */
package com.melrivex.score.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.score.R
import com.melrivex.score.adapter.MyScoreAdapter
import com.melrivex.score.data.Score
import com.melrivex.score.data.ScoreViewModel
import com.melrivex.score.widget.ScoreDialog

@Route(path = "/score/acStuScore")
class StudentScoreActivity:UIActivity(){
    private lateinit var viewModel: ScoreViewModel
    /**
     * Inflates pop_special_desc into a full-width popup anchored below the GPA label. Because it
     * is focusable and accepts outside touches, a tap elsewhere closes it.
     */
    private fun showPopToast(){
        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                        as LayoutInflater
        val contentView: View = layoutInflater.inflate(R.layout.pop_special_desc, null, false)
        val pop = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        pop.setBackgroundDrawable(resources.getDrawable(R.drawable.sc_transparent_bg))
        pop.isOutsideTouchable = false
        pop.isFocusable = true
        pop.isOutsideTouchable = true
        pop.showAsDropDown(mView<AppCompatTextView>(R.id.tvGPA))
    }
    /**
     * Builds the dialog text from one course: a code and name header, the total (" - " when
     * blank), and one line per itemized part.
     */
    fun showScore(value: Score){
        val scorePop = ScoreDialog()
        scorePop.title = getString(R.string.查看分项成绩)
        val course = getString(R.string.课程代码)+"："+value.courseCode +"\n"+getString(R.string.课程名称)+"："+value.courseName
        scorePop.course = course
        scorePop.total = getString(R.string.总成绩)+"："+if (value.totalScoreResult.isNullOrEmpty())" - " else value.totalScoreResult
        var score = StringBuilder()
        val achAchievementItemizeBOList =
            value.achAchievementItemizeBOList
        if (achAchievementItemizeBOList != null) {
            for (item in achAchievementItemizeBOList) {
                // A newline goes only between entries, so parts Exam 60% "85" and Lab 40% blank
                // give "Exam（60%）：85\nLab（40%）： — ".
                if (score.isNotEmpty()) {
                    score.append("\n")
                }
                score.append(item.itemizeName + "（" + item.itemizeRatio + "%）：" + if (item.itemizeResult.isNullOrEmpty()) " — " else item.itemizeResult)
            }
        }

        scorePop.score = score.toString()
        scorePop.onCancel = {
            scorePop.dismiss()
        }
        // The fragment manager shows the dialog under the tag "score".
        scorePop.show(supportFragmentManager,"score")
    }

    /**
     * Lists termLst as a single-choice popup under the term label. The !! throws if the term list
     * has not loaded yet.
     */
    private fun showTerm(){
        PopListUtils.showSinglePop(
            this,getString(R.string.选择学期), viewModel.termLst.value!!,object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, popWin: PopupWindow) {
                    popWin.dismiss()
                    // Picking a term only stores the index and relabels with nameStr. No score
                    // reload starts here.
                    viewModel.termPos = pos
                    mView<TextView>(R.id.spSchoolNum).text = viewModel.termLst.value?.get(viewModel.termPos)?.nameStr
                }
            }).showAsDropDown(mView<TextView>(R.id.spSchoolNum))
    }
    @SuppressLint("SetTextI18n")
    override fun init(){
        super.init()
        mView<CustomTitleBar>(R.id.cvTitle).setOnBackClick { onBackPressed() }
        // The activity-scoped provider keeps one ScoreViewModel across configuration changes, and
        // NewInstanceFactory builds it with its no-argument constructor.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ScoreViewModel::class.java)
        val intent = intent
        if (null != intent) {
            val bundle = intent.extras
            if (null != bundle) {
                // Bundle.getLong gives 0 when the "userInfoId" key is absent.
                viewModel.studentUserInfoId = bundle.getLong("userInfoId")
            }
        }
        mView<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        viewModel.termLst.observe(this){
        }
        // Each emission stops the refresh spinner and relabels the term from the entry at termPos.
        viewModel.score.observe(this){t->
            val termObj = viewModel.termLst.value?.get(viewModel.termPos)
            mView<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            // use the string resource when the term has one, otherwise its plain name
            if (termObj?.nameRes!=0){
                mView<TextView>(R.id.spSchoolNum).txtRes(termObj!!.nameRes)
            }else{
                mView<TextView>(R.id.spSchoolNum).text = termObj.nameStr
            }
            if (null != t) {
                mView<TextView>(R.id.tvTotal).text = getString(R.string.总学分)+"："+t.credit
                mView<AppCompatTextView>(R.id.tvGPA).text = getString(R.string.GPA)+"："+t.gpa
            }
            // A new adapter is built on every emission, and missing course or special lists become
            // empty lists. The row listener maps a position back into this same course list.
            mView<RecyclerView>(R.id.rvList).adapter = MyScoreAdapter(
                t.achCourseAchievementStudentBOList ?: ArrayList(),
                viewModel.specialList.value?.rows ?: ArrayList()
            ).apply {
                mListener = { pos ->
                    showScore(t.achCourseAchievementStudentBOList?.get(pos)!!)
                }
            }
            // The no-data label and the list swap visibility, so exactly one of them is shown.
            mView<AppCompatTextView>(R.id.tvNoData).show((t.achCourseAchievementStudentBOList ?: ArrayList()).isEmpty())
            mView<RecyclerView>(R.id.rvList).show((t.achCourseAchievementStudentBOList ?: ArrayList()).isNotEmpty())
        }
        mView<LinearLayoutCompat>(R.id.llTop).setOnClickListener {
            showTerm()
        }

        // The swipe spinner stays on until the next score emission turns it off.
        mView<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            viewModel.getScore_2()
        }
        mView<AppCompatTextView>(R.id.tvGPA).setOnClickListener {
            showPopToast()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity passes its layout to createInit. The views that init looks up come from
        // activity_stu_score.
        createInit(R.layout.activity_stu_score)
    }
}
