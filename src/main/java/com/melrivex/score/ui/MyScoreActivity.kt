/*
 * Shows a student's course scores for one term: the screen watches ScoreViewModel's score data and
 * rebuilds the course list, total credits and GPA line each time new data arrives. The view
 * model's term list and termPos decide which term name is shown. Tapping the top bar opens a
 * single-choice term popup that sets termPos and updates the label. Pull-to-refresh calls
 * getScore_2, and the score observer stops the spinner. Tapping a course row opens a dialog
 * listing its itemized scores.
 */
package com.melrivex.score.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.score.R
import com.melrivex.score.adapter.MyScoreAdapter
import com.melrivex.score.data.Score
import com.melrivex.score.data.ScoreTerm
import com.melrivex.score.data.ScoreViewModel
import com.melrivex.score.widget.ScoreDialog

/**

 * 描述：成绩 首页

 */
@Route(path = "/score/my_score")
class MyScoreActivity : UIActivity(){


    /**
     * Assigned in init; showTerm and all listeners read it, so none of them may run before init.
     */
    private lateinit var viewModel: ScoreViewModel

    private fun showPopToast() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.pop_special_desc, null)

        // 创建一个PopuWindow对象
        val window = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        window.setBackgroundDrawable(resources.getDrawable(R.drawable.sc_transparent_bg))
        window.setOutsideTouchable(false)
        // Because the popup is focusable and touchable outside, a tap outside it or the back key
        // closes it.
        window.isFocusable = true
        window.setOutsideTouchable(true)

        // 相对某个控件的位置（正左下方），无偏移
        window.showAsDropDown(findViewById<AppCompatTextView>(R.id.tvGPA))
    }


    /**
     * Builds the dialog text from one course. An empty total shows " - ", and an empty item result
     * shows " — ", so an item might read "Exam（60%）： — ".
     */
    fun showScore(s: Score) {
        val d = ScoreDialog()
        d.title = getString(R.string.查看分项成绩)

        d.course = getString(R.string.课程代码) + "：" + s.courseCode + "\n" + getString(R.string.课程名称) + "：" + s.courseName
        d.total = "${getString(R.string.总成绩)}：${if(s.totalScoreResult.isNullOrEmpty()) " - " else s.totalScoreResult}"

        var sRes: StringBuilder = StringBuilder()
        s?.achAchievementItemizeBOList?.forEach {
            // A newline goes only before the second and later items, so the text has no leading
            // blank line. A null item list leaves the score text empty.
            if(sRes.isNotEmpty()){
                sRes.append("\n")
            }
            sRes.append("${it.itemizeName}（${it.itemizeRatio}%）：${if(it.itemizeResult.isNullOrEmpty()) " — " else it.itemizeResult}")
        }
        d.score = sRes.toString()

        d.onCancel = {
            d.dismiss()
        }
        d.show(supportFragmentManager,"score")
    }

    /**
     * 选择学期
     */
    private fun showTerm(){
        // Needs termLst to already hold a value, because the `!!` throws if it is null.
        PopListUtils.showSinglePop(this,
            getString(R.string.选择学期),viewModel.termLst.value!!,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, window: PopupWindow) {
                    window.dismiss()
                    // Only the index and the label change here. No new score request is made.
                    viewModel.termPos = pos

                    // Uses nameStr only, while the score observer uses nameRes whenever it is
                    // non-zero.
                    findViewById<TextView>(R.id.spSchoolNum).text = (viewModel.termLst.value as? ArrayList<ScoreTerm>?)?.get(viewModel.termPos)?.nameStr
                }
            }).showAsDropDown(findViewById<TextView>(R.id.spSchoolNum))

    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        // NewInstanceFactory builds ScoreViewModel with its no-argument constructor, and the
        // provider keeps it across configuration changes.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(ScoreViewModel::class.java)

        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(this@MyScoreActivity)
        }

        viewModel.termLst.observe( this){

        }

        // Runs on every score emission and replaces the whole adapter instead of updating the old
        // one.
        viewModel.score.observe(this, Observer {
            val o = viewModel.termLst.value?.get(viewModel.termPos)
            // Stops the spinner that pull-to-refresh started, whether or not data came back.
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            // Term label: nameStr when nameRes is 0, otherwise the string resource nameRes.
            if(o!= null && o.nameRes == 0){
                findViewById<TextView>(R.id.spSchoolNum).text = o.nameStr
            }else{
                findViewById<TextView>(R.id.spSchoolNum).txtRes(o!!.nameRes)
            }

            if(it != null){
                findViewById<TextView>(R.id.tvTotal).text = "${getString(R.string.总学分)}：${it.credit}"
                findViewById<AppCompatTextView>(R.id.tvGPA).text = "${getString(R.string.GPA)}：${it.gpa}"
            }

            val r = findViewById<RecyclerView>(R.id.rvList)
            // Null course or special lists become empty lists, so the adapter always gets two
            // lists.
            val adapter = MyScoreAdapter(it.achCourseAchievementStudentBOList?: ArrayList(),
                viewModel.specialList.value?.rows?: ArrayList()
            )
            // The clicked index is looked up in the same course list the adapter was given.
            adapter.mListener = { index ->
                val score = it.achCourseAchievementStudentBOList?.get(index)
                showScore(score!!)
            }

            r.adapter = adapter

            // Exactly one of tvNoData and rvList is passed true, chosen by whether the course list
            // is empty.
            findViewById<AppCompatTextView>(R.id.tvNoData).show((it.achCourseAchievementStudentBOList?: ArrayList()).isEmpty())
            findViewById<RecyclerView>(R.id.rvList).show((it.achCourseAchievementStudentBOList?: ArrayList()).isNotEmpty())
        })

        findViewById<LinearLayoutCompat>(R.id.llTop).setOnClickListener {
            showTerm()
        }

        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            viewModel.getScore_2()
        }

        // Opens the description popup anchored just below the GPA text.
        findViewById<AppCompatTextView>(R.id.tvGPA).setOnClickListener{
            showPopToast()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_my_score)
    }
}
