/*
 * Shows one submitted topic and its approval outcome, fetched by an id taken from the launching
 * intent's extras. onCreate inflates the binding and passes it to createInit; init reads the id
 * and starts getDetails. getDetails stores the fetched record in enter and then calls showDetails,
 * which rebuilds a key/value list and a two-step approval timeline from it. The id and the record
 * live in fields, so titleId must be set before getDetails runs.
 */
package com.norroza.practice_link.ui.ac

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.visible
import com.norroza.practice_link.R
import com.norroza.practice_link.adapter.EnterApprovedAdapter
import com.norroza.practice_link.base.InitActivity
import com.norroza.practice_link.data.model.ApprovedPoint
import com.norroza.practice_link.data.model.EnterNotice
import com.norroza.practice_link.databinding.ActivityApprovedDetailsBinding
import com.norroza.practice_link.net.RetrofitHelper

@Route(path = "/practice_link/enter_approved")
class EnterDiplomaProApprovedActivity : InitActivity() {

    /**
     * Assigned in onCreate; any read before that throws, and both init and showDetails read it.
     */
    private lateinit var viewBinding: ActivityApprovedDetailsBinding
    /**
     * Stays null until extras arrive; getDetails uses it with !!, so it is only called right after
     * this is set.
     */
    private var titleId: Long? = null

    /**
     * Inflates one key/value row and appends a full-width colon to the key. For example, a value
     * of "Passed##" shows as "Passed" in the success color.
     */
    private fun createInfoItem(k: String, v: String): View {
        val view = LayoutInflater.from(this).inflate(CommonR.layout.cm_item_left_text_k_v, null, true)
        view.findViewById<TextView>(CommonR.id.tvKey).txtNotNull("$k：")
        val valueView = view.findViewById<TextView>(CommonR.id.tvValue)
        // Values marked with "##" are shown without the marker, in the success color
        if (v.contains("##")) {
            valueView.txtNotNull(v.replace("##", ""))
            valueView.setTextColor(Color.parseColor(CommonColor.successColor))
        } else {
            valueView.txtNotNull(v)
        }
        return view
    }

    /**
     * Last fetched record; showDetails does nothing while this is null.
     */
    private var enter: EnterNotice? = null
    private fun showDetails() {
        enter?.run {
            // Clearing first keeps repeated calls from stacking duplicate rows.
            viewBinding.llTop.removeAllViews()
            viewBinding.ivStatus.visible(true)
            // Any state other than 1 or 2 leaves the status view visible with whatever text and
            // background it already had.
            when(approvalState) {
                1 -> {
                    viewBinding.ivStatus.txtRes(R.string.已通过)
                    viewBinding.ivStatus.setBackgroundResource(R.drawable.ic_pass)
                    viewBinding.ivStatus.setTextColor(Color.parseColor(CommonColor.successColor))
                }
                2 -> {
                    viewBinding.ivStatus.txtRes(R.string.未通过)
                    viewBinding.ivStatus.setBackgroundResource(R.drawable.ic_no_pass)
                    viewBinding.ivStatus.setTextColor(Color.parseColor(CommonColor.errColor))
                }
            }
            // Missing text fields are shown as "-".
            viewBinding.llTop.addView(
                createInfoItem(getString(R.string.指导老师), guidanceTeacherName ?: "-")
            )
            viewBinding.llTop.addView(createInfoItem(getString(R.string.职称), professionalName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.行政归属), administrativeAttribution ?: "-"))
            // Code in brackets followed by the name, so code "A01" and name "Thesis" give
            // "[A01]Thesis".
            viewBinding.llTop.addView(
                createInfoItem(
                    getString(R.string.环节),
                    "[$practicalTacheCode]$practicalTacheName"
                )
            )
            // Numeric fields go through toString rather than the "-" fallback.
            viewBinding.llTop.addView(createInfoItem(getString(R.string.学分), credit.toString()))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.题目类型), titleTypeName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.题目来源), titleSourceName ?: "-"))
            viewBinding.llTop.addView(
                createInfoItem(getString(R.string.可选人数), optionalNumber.toString())
            )
            viewBinding.llTop.addView(createInfoItem(getString(R.string.题目名称), titleName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.英文名称), englishTitleName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.内容与要求), content ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.备注), remarks ?: "-"))
            // The submit step is given -1 as its state, while the second step carries the real
            // approvalState.
            viewBinding.rvDate.adapter = EnterApprovedAdapter(
                listOf(
                    ApprovedPoint(getString(R.string.发起申请),submitName,-1,submitTime),
                    ApprovedPoint(getString(R.string.教务处),approvalName,approvalState,approvalTime)
                )
            )
        }
    }

    override fun init() {
        super.init()
        // Bundle.getLong returns 0 when the key is absent, so extras without "titleHistoryId"
        // still trigger a request for id 0.
        intent.extras?.let {
            titleId = it.getLong("titleHistoryId")
            getDetails()
        }
        viewBinding.cvTitle.initTitle(getString(R.string.查看详情),this)
        // The layout manager is set here, but the adapter is only attached once showDetails runs.
        viewBinding.rvDate.layoutManager = LinearLayoutManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityApprovedDetailsBinding.inflate(layoutInflater)
        createInit(viewBinding)
    }

    private fun getDetails() {
        launchBusiness(
            { RetrofitHelper.practiceApi.getEnterNotice(titleId!!) },
            {
                // The record must be stored before showDetails runs, because showDetails reads it
                // from the field.
                enter = it.result;showDetails()
            },
            { showLoading(false) },
            {dismissLoading()}
        )
    }
}
