/*
 * Shows the details of one received evaluation that arrives as JSON, then loads and lists its
 * scores. onCreate hands the layout to createInit, and init then sets up the view model, title bar
 * and list and hides the submit button. It parses the "obj" extra, fills the header through
 * showDetails and asks the view model for scores by round and course. Each value observed on
 * receivedScore becomes a new EvaluationScoreAdapter.
 */
package com.melrivex.teaching_evaluation.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.teaching_evaluation.R
import com.melrivex.teaching_evaluation.adapter.EvaluationScoreAdapter
import com.melrivex.teaching_evaluation.data.EvaluationViewModel
import com.melrivex.teaching_evaluation.data.ReceivedEvaluation

@Route(path = "/teaching_evaluation/acReceivedDetails")
class MyEvaluationDetailsActivity : UIActivity() {

    private lateinit var viewModel: EvaluationViewModel

    /**
     * Parsed from the "obj" extra. It stays null when that extra is missing or empty; then
     * showDetails does nothing and no scores are requested.
     */
    private var obj: ReceivedEvaluation? = null

    @SuppressLint("SetTextI18n")
    private fun showDetails() {
        obj?.run {
            findViewById<TextView>(R.id.tvName).text = "${theoryPracticeCourseName}[${courseCode}]"
            // The content is built as three newline-separated "label：value" lines, with labels
            // from string resources and a full-width colon as separator.
            var content = "${getString(R.string.评价轮次)}：${roundName}"
            content += "\n" + getString(R.string.评价主体) + "：" + subjectName
            content += "\n" + getString(R.string.平均总得分) + "：" + averageScore
            // The span helper is given the whole content, averageScore, a colour string and a 1.5
            // factor, so it can style the score inside the text.
            findViewById<TextView>(R.id.tvContent).text = SpanStringUtils.setColorSizeText(
                content,
                averageScore,
                "#096D67",
                1.5f
            )
        }
    }

    override fun init() {
        super.init()
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[EvaluationViewModel::class.java]

        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.教学评价), this)
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        // The submit button is hidden here because this screen only displays data.
        findViewById<AppCompatButton>(R.id.btnSubmit).show(false)

        val extras = intent.extras
        extras?.run {
            if (getString("obj", "").isNotEmpty()) {
                obj = GsonUtil.fromJson(
                    this.getString("obj", ""),
                    ReceivedEvaluation::class.java
                )
                showDetails()
                // Both non-null assertions throw if localRoundId is null, so the passed JSON must
                // carry it.
                viewModel.getReceivedScore(obj!!.localRoundId!!, obj!!.theoryPracticeCourseId)
            }
        }
        viewModel.receivedScore.observe(this) {
            // A null list is shown as an empty one, and the adapter is replaced on every emission
            // rather than updated.
            findViewById<RecyclerView>(R.id.rvList).adapter = EvaluationScoreAdapter(it.orEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_evaluation_details)
    }
}
