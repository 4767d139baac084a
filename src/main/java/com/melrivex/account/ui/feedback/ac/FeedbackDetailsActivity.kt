/*
 * Shows one feedback record. init rebuilds the record from the JSON in the "feedback" intent
 * extra, getDetails fetches the same record by its feedbackId, and showDetails binds it to the
 * views. Only handleUrl, the reply image list, is taken from the server response, and every other
 * field shown comes from the intent copy. All three methods share the record through the nullable
 * details field.
 */
package com.melrivex.account.ui.feedback.ac

import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.adapter.NormalImgAdapter
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.feedback.data.FeedbackRecord

class FeedbackDetailsActivity : UIActivity() {
    /**
     * Null until init parses the intent extra; getDetails needs it to be non-null, because it
     * reads feedbackId through !!.
     */
    private var details: FeedbackRecord? = null
    private fun getDetails() {
        showLoading()
        launchFlow({
            RetrofitHelper.feedbackApi.getFeedback(
                details!!.feedbackId
            )
        }).asLiveData().observe(this) {
            dismissLoading()
            // When the response has no result, this sets handleUrl to null and drops any value the
            // intent copy carried.
            details?.handleUrl = it.result?.handleUrl
            // The views are bound before throwResponseError, so they are filled whatever that call
            // does with a failed response.
            showDetails()
            it.throwResponseError()
        }
    }

    private fun showDetails() {
        details?.run {
            findViewById<AppCompatTextView>(R.id.tvType).text = typeStr

            val tvStatus = findViewById<AppCompatTextView>(R.id.tvStatus)
            tvStatus.text = statusStr

            findViewById<AppCompatTextView>(R.id.tvContent).text = problemDesc

            findViewById<AppCompatTextView>(R.id.tvTime).text = submitTime.toYDMHMS()

            val rvPic = findViewById<RecyclerView>(R.id.rvPic)
            rvPic.layoutManager = GridLayoutManager(rvPic.context, 3)
            // An empty but non-null problemUrl hides the list, even though splitting it below
            // would still give one blank entry.
            rvPic.show(!problemUrl.isNullOrEmpty())

            tvStatus.setTextColor(
                Color.parseColor(
                    if (state == 1) {
                        CommonColor.successColor2
                    } else {
                        CommonColor.warnColor
                    }
                )
            )

            val data = arrayListOf<String>()
            if (problemUrl != null) {
                // This is a comma-separated list: "a.jpg,b.jpg" gives two images, laid out in the
                // three-column grid.
                data.addAll(problemUrl!!.split(","))
            }
            rvPic.adapter = NormalImgAdapter(data).apply {
                editable = false
            }

            val rvReplyPic = findViewById<RecyclerView>(R.id.rvReplyPic)
            rvReplyPic.layoutManager = GridLayoutManager(rvPic.context, 3)
            rvReplyPic.show(!handleUrl.isNullOrEmpty())
            val clReply = findViewById<ConstraintLayout>(R.id.clReply)
            clReply.show(state == 1)
            val data2 = arrayListOf<String>()
            if (handleUrl != null) {
                data2.addAll(handleUrl!!.split(","))
            }
            rvReplyPic.adapter = NormalImgAdapter(data2).apply {
                editable = false
            }
            // The reply time and text are bound even when clReply is hidden.
            findViewById<AppCompatTextView>(R.id.tvReplyTime).text = handleTime.toYDMHMS()
            findViewById<AppCompatTextView>(R.id.tvReplyContent).txtKeyValue(
                R.string.reply,
                handleDesc
            )
        }
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle)
            .setTitle(getString(R.string.SeeDetails), this)

        // 依然构造一个Bean，后面接口才返回回复内容
        val str = intent.getStringExtra("feedback")
        details = GsonUtil.fromJson<FeedbackRecord>(str, FeedbackRecord::class.java)

        getDetails()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_feedback_details)
    }
}
