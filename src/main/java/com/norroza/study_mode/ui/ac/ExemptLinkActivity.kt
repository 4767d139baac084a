/*
 * Shows the details and approval records of one link-exemption application, and lets the user
 * cancel an approved one. init parses the record passed as JSON in the "obj" extra and starts
 * getApproved. getApproved loads the details into a LiveData, then the approval list, and its
 * success callback calls showLink to build the screen. Cancelling sends a request and writes the
 * outcome to cancelStatus, and the observer set in init then calls setResultOk. obj must be set
 * before showLink or cancelExempt run, because both read it with !!.
 */
package com.norroza.study_mode.ui.ac

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.ac.WebActivity
import com.zendeza.android.common_lib.adapter.NormalImgAdapter
import com.zendeza.android.common_lib.adapter.SimpleStringAdapter
import com.zendeza.android.common_lib.ktx.isPicture
import com.zendeza.android.common_lib.ktx.launchWithLoadingAndCollect
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.ExemptApprovedAdapter
import com.norroza.study_mode.base.InitActivity
import com.norroza.study_mode.data.ExemptLinkDetails
import com.norroza.study_mode.data.ExemptLinkRecord
import com.norroza.study_mode.data.ResExemptApproved
import com.norroza.study_mode.net.RetrofitHelper

import unnamed.DensityUtil

/**
 * 环节免修流程详情
 */
@Route(path = "/course_study/exempt/exemptLinkDetails")
class ExemptLinkActivity : InitActivity() {

    /**
     * Set from the "obj" intent extra in init; its apply, term, arrangement and title ids key
     * every request made here.
     */
    private var obj: ExemptLinkRecord? = null
    /**
     * Filled by the first request in getApproved, before the approval list is fetched, so showLink
     * can read it.
     */
    private val details = MutableLiveData<ExemptLinkDetails>()
    /**
     * The same list instance is handed to ExemptApprovedAdapter; getApproved appends to it without
     * clearing it first.
     */
    private val approve = ArrayList<ResExemptApproved>()
    /**
     * Holds the result of the cancel request; only a true value leads to setResultOk.
     */
    private val cancelStatus = MutableLiveData<Boolean>()


    @SuppressLint("SetTextI18n")
    private fun insertFiles(k: String, v: List<String>): View {
        val item = LayoutInflater.from(this@ExemptLinkActivity).inflate(CommonR.layout.cm_item_rv_k_v, null)
        val keyView = item.findViewById<TextView>(CommonR.id.tvKey)
        val rightView = item.findViewById<RecyclerView>(CommonR.id.rvRight)
        item.setBackgroundResource(CommonR.drawable.cm_white_bg)
        keyView.text = ""

        rightView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        val list = ArrayList<String>()
        // indexOf returns the first match, so for [a, b, a] the labels end in 1, 2, 1.
        v.forEach { list.add(getString(R.string.附件) + (1 + v.indexOf(it))) }

        val adapter = SimpleStringAdapter(list)
        adapter.setTextColor(Color.parseColor(CommonColor.successColor))
        // i indexes v directly, because the labels were added in the same order as v.
        adapter.setMListener { i, s ->
            val bundle = Bundle()
            bundle.putString("title", s)
            bundle.putString("url", v[i])
            startActivity(WebActivity::class.java, bundle)
        }
        rightView.adapter = adapter
        return item
    }

    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String, v: String): View {
        val item = LayoutInflater.from(this@ExemptLinkActivity).inflate(CommonR.layout.cm_item_center_k_v, null)
        val keyView = item.findViewById<TextView>(CommonR.id.tvKey)
        val valueView = item.findViewById<TextView>(CommonR.id.tvValue)
        item.setBackgroundResource(CommonR.drawable.cm_white_bg)
        // -1 is MATCH_PARENT, so the row spans the container's width.
        item.layoutParams = LinearLayout.LayoutParams(-1, DensityUtil.dp2px(this@ExemptLinkActivity, 25F))

        keyView.text = "$k："
        valueView.text = v
        return item
    }

    private fun showLink() {
        findViewById<RecyclerView>(R.id.rvApproved).adapter = ExemptApprovedAdapter(approve).apply {
            // Only checkStatus 1 marks the adapter as approved, and only then does a tap offer
            // cancellation.
            setApproved(obj!!.checkStatus == 1)
            listener = {
                if (obj!!.checkStatus == 1) {
                    // The request is sent only after the user confirms, and the dialog is
                    // dismissed first.
                    this@ExemptLinkActivity.showConfirmAlert(this@ExemptLinkActivity.getString(R.string.取消提示)) {
                        it.dismiss()
                        cancelExempt()
                    }
                }
            }
        }

        // Skipped when no details were loaded; otherwise llCourse is cleared first, so a repeated
        // call replaces its rows instead of adding more.
        details.value?.run {
            findViewById<LinearLayoutCompat>(R.id.llCourse).removeAllViews()
            findViewById<LinearLayoutCompat>(R.id.llCourse).addView(
                insertItem(getString(R.string.组次), groupFlag.toString())
            )
            findViewById<LinearLayoutCompat>(R.id.llCourse).addView(
                insertItem(getString(R.string.环节), "[$tacheCode]$tacheName")
            )
            // The title row is added only when titleName is non-null.
            titleName?.let {
                findViewById<LinearLayoutCompat>(R.id.llCourse).addView(
                    insertItem(getString(R.string.题目名称), it)
                )
            }
            findViewById<LinearLayoutCompat>(R.id.llCourse).addView(
                insertItem(getString(R.string.免修原因), exemptionReason)
            )
            findViewById<LinearLayoutCompat>(R.id.llCourse).addView(
                insertItem(getString(R.string.备注), remark)
            )

            // fileUrl is a comma-separated list; entries for which isPicture is true go into the
            // image-grid row, and the rest into the link row.
            if (!fileUrl.isNullOrEmpty()) {
                findViewById<LinearLayoutCompat>(R.id.llCourse).addView(
                    insertItem(
                        getString(R.string.附件),
                        fileUrl.split(",").filter { it.isPicture() })
                )
                findViewById<LinearLayoutCompat>(R.id.llCourse).addView(
                    insertFiles("", fileUrl.split(",").filter { !it.isPicture() })
                )
            }
        }
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.查看详情), this)
        obj = GsonUtil.fromJson(intent.extras?.getString("obj"), ExemptLinkRecord::class.java)

        findViewById<RecyclerView>(R.id.rvApproved).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        getApproved()
        // Registered after getApproved is started; only a true value posts the OK result.
        cancelStatus.observe(this) {
            if (it == true)
                setResultOk(Bundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_exempt)
    }


    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String, v: List<String>): View {
        val item = LayoutInflater.from(this@ExemptLinkActivity).inflate(CommonR.layout.cm_item_rv_k_v, null)
        val keyView = item.findViewById<TextView>(CommonR.id.tvKey)
        val rightView = item.findViewById<RecyclerView>(CommonR.id.rvRight)
        item.setBackgroundResource(CommonR.drawable.cm_white_bg)
        keyView.text = "$k："

        rightView.layoutManager = GridLayoutManager(this, 3)
        val list = ArrayList<String>()
        v.forEach { list.add(it) }
        val adapter = NormalImgAdapter(list)
        adapter.editable = false
        rightView.adapter = adapter
        return item
    }

    /**
     * 取消免修
     */
    private fun cancelExempt() {
        // Requires a non-null userInfoId; the response is returned as the block's value, and its
        // result is stored in cancelStatus.
        launchWithLoadingAndCollect {
            val res = RetrofitHelper.exemptApi.cancelExemptLink(
                obj!!.exemptionTacheStudentApplyId, CommonRepository.commonData.userInfoId.value!!
            )
            cancelStatus.value = res.result
            res
        }
    }

    /**
     * 获取审批
     */
    private fun getApproved() {
        // The first block runs the two requests in order, and its last expression, the approval
        // response, is passed to the second block.
        launchBusiness({
            val res = RetrofitHelper.exemptApi.getExemptLinkDetails(obj?.exemptionTacheStudentApplyId)
            this.details.value = res.result
            RetrofitHelper.exemptApi
                .getExemptLinkApproved(obj?.termId, obj?.arrangementsId, obj?.titleId, CommonRepository.commonData.userInfoId.value!!)
        }, {
            // A null result is treated as an empty list, so showLink still runs.
            this.approve.addAll(it.result ?: emptyList())
            showLink()
        })
    }
}
