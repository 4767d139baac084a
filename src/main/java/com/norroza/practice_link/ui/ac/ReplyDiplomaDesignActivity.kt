/*
 * Shows one diploma-design defence arrangement, which arrives as JSON in the launching intent's
 * "reply" extra. Its fields fill a key–value header, and its students are fetched from the
 * network. The fetch result is posted to a LiveData that init observes, so each new result
 * rebuilds both the header and the list. onCreate must inflate the binding before createInit,
 * because init uses viewBinding.
 */
package com.norroza.practice_link.ui.ac

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.practice_link.R as AppR
import com.norroza.practice_link.adapter.ReplyLinkItemsAdapter
import com.norroza.practice_link.base.InitActivity
import com.norroza.practice_link.data.model.ReplyDiplomaDesign
import com.norroza.practice_link.data.model.ReplyStudents
import com.norroza.practice_link.databinding.ActivityReplyListDetailsBinding
import com.norroza.practice_link.dialog.PracticeStudentsDialog
import com.norroza.practice_link.net.RetrofitHelper

class ReplyDiplomaDesignActivity : InitActivity() {
    private lateinit var viewBinding: ActivityReplyListDetailsBinding
    /**
     * Stays null until init parses the extra; while it is null, showDetails draws nothing.
     */
    private var reply: ReplyDiplomaDesign? = null
    /**
     * Holds the latest student response and is the only path from the network call to the screen.
     */
    private val students = MutableLiveData<BaseResList<ReplyStudents>>()

    private fun createInfoItem(k: String, v: String): View {
        val infoView = LayoutInflater.from(this).inflate(R.layout.cm_item_left_text_k_v, null, true)
        val tvKey: TextView = infoView.findViewById(R.id.tvKey)
        val tvValue: TextView = infoView.findViewById(R.id.tvValue)
        // A full-width colon is appended to the key, so a label shows as the label followed by
        // "：".
        tvKey.txtNotNull("${k}：")
        // A value containing "##" is shown without the marker, in the success colour
        if (v.contains("##"))
            tvValue.apply {
                txtNotNull(v.replace("##", ""))
                setTextColor(Color.parseColor(CommonColor.successColor))
            }
        else
            tvValue.txtNotNull(v)
        return infoView
    }


    private fun showDetails(items: BaseResList<ReplyStudents>) {
        // This local copy lets the compiler smart-cast the mutable property to non-null.
        val reply = reply
        if (reply != null) {
            viewBinding.llTop.apply {
                // Old rows are cleared first, so a repeated result does not duplicate the header.
                removeAllViews()
                addView(createInfoItem(getString(AppR.string.答辩年级), reply.gradeName))
                addView(createInfoItem(getString(AppR.string.答辩系部), reply.departmentName))
                addView(createInfoItem(getString(AppR.string.组序), reply.serialNumber.toString()))
                // Both times are formatted with toYDMHM and joined as "start~end".
                addView(createInfoItem(getString(AppR.string.答辩时间), "${reply.startTime.toYDMHM()}~${reply.endTime.toYDMHM()}"))
                addView(createInfoItem(getString(AppR.string.答辩地点), reply.replyArea))
                addView(createInfoItem(getString(AppR.string.答辩专家), reply.replyExpert))
            }
            // Null rows become an empty list, so the adapter always receives a list.
            viewBinding.rvStudent.adapter = ReplyLinkItemsAdapter(items.rows ?: ArrayList())
        }
    }

    private fun showStudentsDialog(id: Long) {
        val studentsDialog = PracticeStudentsDialog()
        studentsDialog.titleId = id
        studentsDialog.show(supportFragmentManager, "students")
    }

    override fun init() {
        super.init()
        intent.extras?.let { data ->
            if (data.getString("reply").isNullOrEmpty().not()) {
                reply = GsonUtil.fromJson(data.getString("reply"), ReplyDiplomaDesign::class.java)
                getLinkItem()
            }
        }
        viewBinding.cvTitle.setTitle(getString(AppR.string.毕设答辩), this)
        viewBinding.rvStudent.layoutManager = LinearLayoutManager(this)
        // The observer is registered after the fetch starts, but LiveData delivers the current
        // value once the observer becomes active, so no result is missed.
        students.observe(this) {
            if (it != null)
                showDetails(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityReplyListDetailsBinding.inflate(layoutInflater)
        createInit(viewBinding)
    }

    private fun getLinkItem() {
        launchBusiness(
            {
                // The non-null assertion holds because getLinkItem is only called right after
                // reply has been assigned.
                RetrofitHelper.practiceApi.getDiplomaReplyStudents(reply!!.replyArrangementsId)
            },
            {
                students.value = it.result
            },
            {
                showLoading(true)
            },
            {
                dismissLoading()
            }
        )

    }
}
