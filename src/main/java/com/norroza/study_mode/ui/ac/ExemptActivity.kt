/*
 * Shows one course exemption application, passed in as JSON, together with its approval records
 * loaded from the server, and lets the user cancel it. init parses the "obj" extra, starts the
 * approval request and observes two LiveData values. When approval records arrive, the course rows
 * are rebuilt and a list adapter is installed whose listener may offer cancellation. When a true
 * cancel result arrives, the activity reports success through setResultOk.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.ac.WebActivity
import com.zendeza.android.common_lib.adapter.NormalImgAdapter
import com.zendeza.android.common_lib.adapter.SimpleStringAdapter
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.isPicture
import com.zendeza.android.common_lib.ktx.launchWithLoadingAndCollect
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.ExemptApprovedAdapter
import com.norroza.study_mode.data.ExemptAppliedCourse
import com.norroza.study_mode.data.ResExemptApproved
import com.norroza.study_mode.net.RetrofitHelper

import unnamed.DensityUtil

/**
 * 查看详情
 */
@Route(path = "/course_study/exempt/exemptDetails")
class ExemptActivity : UIActivity() {
    /**
     * Parsed from the "obj" extra in init; later uses dereference it with !!, so a missing or
     * unparsable extra throws once the request or observer runs.
     */
    var obj: ExemptAppliedCourse? = null
    /**
     * Filled by getApproved; each new value rebuilds both the course section and the approval
     * list.
     */
    private val approved = MutableLiveData<List<ResExemptApproved>>()
    /**
     * Filled by cancelExempt with the server's result flag.
     */
    private val cancelStatus = MutableLiveData<Boolean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_exempt)
    }

    /**
     * 页面数据初始化
     */
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.查看详情), this)
        val bundle = intent.extras
        // Must run before getApproved, because the request reads fields of obj.
        obj = GsonUtil.fromJson(bundle?.getString("obj"), ExemptAppliedCourse::class.java)
        // The layout manager is set once here, while the adapter is replaced on every emission of
        // approved.
        findViewById<RecyclerView>(R.id.rvApproved).layoutManager = LinearLayoutManager(this)
        getApproved()
        approved.observe(this) {
            // The course rows are drawn only after approval records arrive, not directly in init.
            showCourse()
            val adapter = ExemptApprovedAdapter(it)
            // A checkStatus of 1 is passed to the adapter, and the same test gates the listener,
            // so for any other status the listener does nothing.
            adapter.setApproved(obj!!.checkStatus == 1)
            adapter.listener = {
                if (obj!!.checkStatus == 1) {
                    // The dialog is dismissed before the cancel request starts.
                    showConfirmAlert(getString(R.string.取消提示)) { it.dismiss()
                        cancelExempt()
                    }
                }
            }
            findViewById<RecyclerView>(R.id.rvApproved).adapter = adapter
        }
        cancelStatus.observe(this) {
            // Comparing with true also skips a null result.
            if (it == true) {
                // Success is reported with an empty bundle.
                setResultOk(Bundle())
            }
        }
    }

    /**
     * 展示课程内容
     */
    private fun showCourse() {
        if (obj != null) {
            // Clearing first keeps repeated emissions of approved from stacking duplicate rows.
            findViewById<LinearLayoutCompat>(R.id.llCourse).removeAllViews()
            findViewById<LinearLayoutCompat>(R.id.llCourse).addView(insertItem(getString(R.string.课序号), obj!!.taskOrder.toString()))
            findViewById<LinearLayoutCompat>(R.id.llCourse).addView(insertItem(getString(R.string.课程), "[${obj!!.courseCode}]${obj!!.courseName}"))
            findViewById<LinearLayoutCompat>(R.id.llCourse).addView(insertItem(getString(R.string.免修原因), obj!!.exemptionReason))
            findViewById<LinearLayoutCompat>(R.id.llCourse).addView(insertItem(getString(R.string.备注), obj!!.remark))
            if (obj!!.fileUrl != null) {
                // fileUrl is split on commas; entries that isPicture accepts go to the image grid,
                // and the rest go to the file list below it.
                findViewById<LinearLayoutCompat>(R.id.llCourse).addView(insertItem(getString(R.string.附件), obj!!.fileUrl!!.split(",").filter { it.isPicture() }))
                findViewById<LinearLayoutCompat>(R.id.llCourse).addView(insertFiles("", obj!!.fileUrl!!.split(",").filter { !it.isPicture() }))
            }
        }
    }

    /**
     * 附件图片
     */
    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String, v: List<String>): View {
        // The item layout is inflated without a parent, so the outer LinearLayoutCompat supplies
        // the layout params.
        val child = LayoutInflater.from(this).inflate(CommonR.layout.cm_item_rv_k_v, null)
        child.findViewById<TextView>(CommonR.id.tvKey).text = "$k："
        val rv = child.findViewById<RecyclerView>(CommonR.id.rvRight)
        child.setBackgroundResource(CommonR.drawable.cm_white_bg)
        // Images are shown three per row.
        rv.layoutManager = GridLayoutManager(this, 3)
        val cl = arrayListOf<String>()
        v.forEach {
            cl.add(it)
        }
        val adapter = NormalImgAdapter(cl)
        adapter.editable = false
        rv.adapter = adapter
        return child
    }

    /**
     * 键值项
     */
    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String, v: String): View {
        val child = LayoutInflater.from(this).inflate(CommonR.layout.cm_item_center_k_v, null)
        val tvKey = child.findViewById<TextView>(CommonR.id.tvKey)
        val tvValue = child.findViewById<TextView>(CommonR.id.tvValue)
        child.setBackgroundResource(CommonR.drawable.cm_white_bg)
        // -1 is MATCH_PARENT, so the row fills the width, and its height is fixed at 25dp.
        child.layoutParams = LinearLayout.LayoutParams(-1, DensityUtil.dp2px(this,25f))
        tvKey.text = "$k："
        tvValue.text = v
        return child
    }

    /**
     * 附件文件列表
     */
    @SuppressLint("SetTextI18n")
    private fun insertFiles(k: String, v: List<String>): View {
        val child = LayoutInflater.from(this).inflate(CommonR.layout.cm_item_rv_k_v, null)
        val tvKey = child.findViewById<TextView>(CommonR.id.tvKey)
        val rv = child.findViewById<RecyclerView>(CommonR.id.rvRight)
        child.setBackgroundResource(CommonR.drawable.cm_white_bg)
        tvKey.text = ""
        rv.layoutManager = LinearLayoutManager(this)
        val name = arrayListOf<String>()
        v.forEach {
            // Labels use indexOf plus one, so a repeated URL gets the number of its first
            // occurrence; for ["x","y","x"], the labels are 附件1, 附件2 and 附件1.
            name.add(getString(R.string.附件) + (v.indexOf(it) + 1))
        }
        val adapter = SimpleStringAdapter(name)
        adapter.setTextColor(Color.parseColor(CommonColor.successColor))
        // pos indexes both name and v because they share one order; dt, the label, becomes the
        // page title.
        adapter.setMListener { pos, dt ->
            val bundle = Bundle()
            bundle.putString("title", dt)
            bundle.putString("url", v[pos])
            startActivity(WebActivity::class.java, bundle)
        }
        rv.adapter = adapter
        return child
    }

    /**
     * 获取批准信息
     */
    private fun getApproved() {
        launchWithLoadingAndCollect {
            // Sends the term and teaching task of obj with the current user id; a null id throws
            // before the call.
            RetrofitHelper.exemptApi.getExemptAppliedDetails(obj!!.schoolCalendarId!!, obj!!.teachTaskId, CommonRepository.commonData.userInfoId.value!!.toLong()).also {
                // Setting approved triggers the observer registered in init.
                approved.value = it.result
            }
        }
    }

    /**
     * 取消免修申请
     */
    fun cancelExempt() {
        launchWithLoadingAndCollect {
            // Cancels by the application id of obj for the current user.
            RetrofitHelper.exemptApi.cancelExemptApply(obj!!.exemptionStudentApplyId, CommonRepository.commonData.userInfoId.value!!.toLong()).also {
                cancelStatus.value = it.result
            }
        }
    }
}
