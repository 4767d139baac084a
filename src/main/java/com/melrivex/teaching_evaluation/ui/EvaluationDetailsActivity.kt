/*
 * Shows one teaching evaluation, read as JSON from the "obj" extra, and lets the user submit
 * answers. Init parses the extra and, based on status, asks the view model for either the stored
 * result or the question list. It then fills the header and the submit button. The
 * evaluationDetails observer builds the list adapter. The result observer ends the loading state
 * and either finishes with an OK result or shows the server message.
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
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.teaching_evaluation.R
import com.melrivex.teaching_evaluation.adapter.EvaluationsParentAdapter
import com.melrivex.teaching_evaluation.data.EvaluationList
import com.melrivex.teaching_evaluation.data.EvaluationViewModel

@Route(path = "/teaching_evaluation/details")
class EvaluationDetailsActivity : UIActivity() {

    /**
     * Stays null when the extra is missing or empty; then no data is requested and showDetails
     * does nothing.
     */
    private var obj: EvaluationList? = null

    private lateinit var viewModel: EvaluationViewModel

    @SuppressLint("SetTextI18n")
    private fun showDetails() {
        obj?.let { eva ->
            findViewById<TextView>(R.id.tvName).text = "${this.obj!!.theoryPracticeCourseName}[${this.obj!!.courseCode}]"
            findViewById<TextView>(R.id.tvContent).text =
                "${getString(R.string.任课教师)}：[${this.obj!!.teacherEmployeeNumber}]${this.obj!!.teacherName}\n${getString(
                    R.string.评教课程类型
                )}：${this.obj!!.courseTypeName}"
            findViewById<AppCompatButton>(R.id.btnSubmit).apply {
                // visible only while not yet evaluated and the server time lies within the evaluation window
                show(
                    (eva.status != 1) && (CommonRepository.commonData.serverNowTime() in eva.startTime..eva.endTime)
                )
                setOnClickListener {
                    // A false return lets submission go ahead, and a true one shows the
                    // not-all-selected toast. The loading shown here is dismissed by the result
                    // observer.
                    if (viewModel.checkedQues(eva.theoryPracticeCourseId, eva.roundId, eva.teacherId).not()) {
                        showLoading(false)
                        viewModel.submitEvaluation()
                    } else {
                        shortToast(getString(R.string.未全部选择提示))
                    }
                }
            }
        }
    }

    override fun init() {
        super.init()
        // NewInstanceFactory creates EvaluationViewModel through its no-argument constructor,
        // scoped to this activity.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(EvaluationViewModel::class.java)
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(
            getString(R.string.教学评价), this@EvaluationDetailsActivity
        )
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        intent.extras?.let { it ->
            if (0 < it.getString("obj", "").length) {
                this.obj = GsonUtil.fromJson(it.getString("obj", ""), EvaluationList::class.java)
                // Status 1 fetches the stored result by theoryPracticeCourseId. Any other status
                // fetches questions by courseTypeId.
                if (obj!!.status == 1) {
                    viewModel.getEvaluationResult(obj!!.roundId, obj!!.theoryPracticeCourseId)
                } else {
                    viewModel.getEvaluationDetails(obj!!.roundId, obj!!.courseTypeId)
                }
                // Runs only after obj is assigned, since showDetails reads it.
                showDetails()
            }
        }
        viewModel.evaluationDetails.observe(this) {
            // A new adapter replaces the old one on every emission, and a null list is shown as
            // empty.
            val parentAdapter = EvaluationsParentAdapter(it.orEmpty())
            // Answers stay editable only while the evaluation is not yet done, matching the submit
            // button rule.
            parentAdapter.setEnable(obj!!.status != 1)
            findViewById<RecyclerView>(R.id.rvList).adapter = parentAdapter
        }
        viewModel.result.observe(this) {
            dismissLoading()
            // The comparison with true treats a null result as a failure.
            if (it.result == true) {
                setResultOk(Bundle())
            } else {
                // A null status message falls back to an empty toast.
                shortToast(it.statusMessage ?: "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_evaluation_details)
    }
}
