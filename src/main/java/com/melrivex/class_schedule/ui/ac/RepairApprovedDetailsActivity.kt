/*
 * Shows one make-up class record loaded by id and lets the user revoke it. init reads "dtId" from
 * the intent extras and calls getDetails. The loaded record goes to showCourse, which rebuilds the
 * key/value rows, sets the status badge and fills the approval list. dtId is the state shared by
 * the fetch and the revoke call. init uses binding, so onCreate must assign binding before it
 * calls createInit(binding).
 */
package com.melrivex.class_schedule.ui.ac

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.ktx.htmlTxt
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.ktx.txtRes
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.ApprovedListAdapter
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.RepairRecord
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.databinding.ActivityRepairApprovedDetailsBinding

@Route(path = "/class_schedule/repairDetails")
class RepairApprovedDetailsActivity : InitActivity() {

    private lateinit var binding: ActivityRepairApprovedDetailsBinding

    /**
     * Stays -1 when the intent has no extras, and in that case no fetch is made.
     */
    private  var dtId=-1

    /**
     * Builds one key/value row, where res is the key's string resource. "##" is checked first, so
     * "Passed##" shows as "Passed" in the success color. A value holding both markers only loses
     * its "##" and keeps "html#" as plain text.
     */
    private fun createInfoItem(res: Int, v: String?): View {
        val view = LayoutInflater.from(this).inflate(com.zendeza.android.common_lib.R.layout.cm_item_center_k_v, null, true)
        view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey).apply { txtKeyValue(res, "") }
        view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvValue).apply {
            // "##" marks a highlighted value, "html#" a value rendered as HTML
            if (v != null&&v.contains("##")) {
                txtNotNull(v.replace("##",""))
                setTextColor(Color.parseColor(CommonColor.successColor))
            } else if (v != null&&v.contains("html#")) {
                htmlTxt(v.replace("html#",""))
            } else txtNotNull(v)
        }
        return view
    }

    private fun showCourse(repair: RepairRecord?) {
       if(repair!=null){
           binding.courseLayout.removeAllViews()
           binding.courseLayout.addView(createInfoItem(R.string.课序号, repair.taskOrder.toString()))
           binding.courseLayout.addView(createInfoItem(R.string.课程, repair.theoryPracticeCourseName))
           binding.courseLayout.addView(createInfoItem(R.string.班级, repair.className))
           binding.courseLayout.addView(createInfoItem(R.string.任课教师, repair.courseTeacherName))
           // The classroom names are shown as a Kotlin list string, so two places display as
           // "[A101, B202]".
           binding.courseLayout.addView(createInfoItem(R.string.教学场地,repair.places.map {it.classroomName }.toString()))
           // dayWeek values 1 to 7 map to weekday characters. Any other value, including 0, falls
           // back to the same character as 7.
           binding.courseLayout.addView(createInfoItem(R.string.补课时间, "${
               getString(
                   R.string.星期值, when (repair.dayWeek) {
                       1 -> getString(com.zendeza.android.common_lib.R.string.一)
                       2 -> getString(com.zendeza.android.common_lib.R.string.二)
                       3 -> getString(com.zendeza.android.common_lib.R.string.三)
                       4 -> getString(com.zendeza.android.common_lib.R.string.四)
                       5 -> getString(com.zendeza.android.common_lib.R.string.五)
                       6 -> getString(com.zendeza.android.common_lib.R.string.六)
                       7 -> getString(com.zendeza.android.common_lib.R.string.日)
                       else -> getString(com.zendeza.android.common_lib.R.string.日)
                   }

               )
           } ${repair.startTime.toHM()}~${repair.endTime.toHM()}"))
           // weekNumber is comma-separated: "3,5" becomes two strings formatted with 周次值, shown in
           // list form with brackets.
           binding.courseLayout.addView(createInfoItem(R.string.补课周,repair.weekNumber.split(",").map {getString(R.string.周次值,it) }.toString()))
           // applyState 1, 2 and 3 select the passed, rejected and revoked badges. Every other
           // value, 0 included, shows the pending badge.
           when (repair.applyState) {
               1 -> {
                   binding.tvStatus.setTextColor(Color.parseColor(CommonColor.successColor))
                   binding.tvStatus.setBackgroundResource(R.drawable.ic_pass)
                   binding.tvStatus.txtRes(R.string.已通过)
               }
               2->{
                   binding.tvStatus.setTextColor(Color.parseColor(CommonColor.errColor))
                   binding.tvStatus.setBackgroundResource(R.drawable.ic_no_pass)
                   binding.tvStatus.txtRes(R.string.已拒绝)
               }
               3->{
                   binding.tvStatus.setTextColor(Color.parseColor(CommonColor.contentColor))
                   binding.tvStatus.setBackgroundResource(R.drawable.ic_revoke)
                   binding.tvStatus.txtRes(R.string.已撤销)
               }

               else-> {
                   binding.tvStatus.setTextColor(Color.parseColor(CommonColor.warnColor))
                   binding.tvStatus.setBackgroundResource(R.drawable.ic_wait_approve)
                   binding.tvStatus.txtRes(R.string.待审批)
               }
           }
           // The list holds the same record once while applyState is 0 and twice otherwise.
           val courseList = arrayListOf(repair)
           if (repair.applyState!=0)courseList.add(repair)
           binding.rvApprove.layoutManager = LinearLayoutManager(this)
           binding.rvApprove.adapter = ApprovedListAdapter(courseList).apply {
               // The adapter's callback arguments are ignored. Revoking always targets dtId, and
               // only after the user confirms the dialog.
               mListener = { _, _ ->
                   showConfirmAlert(getString(R.string.撤销msg)) {
                       it.dismiss()
                       revoke()
                   }
               }
           }
       }
    }

    override fun init() {
        super.init()
        binding.cvTitle.initTitle(getString(R.string.补课记录), this)
        val extras = intent.extras
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is missing, so a bundle without "dtId" fetches
            // id 0 rather than keeping -1.
            dtId=extras.getInt("dtId")
                getDetails()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRepairApprovedDetailsBinding.inflate(layoutInflater)
        createInit(binding)
    }

    private fun getDetails(){
            // A null result reaches showCourse, which then changes nothing, so any rows drawn
            // earlier stay on screen.
            launchByLoading(
                    business = { RetrofitHelper.repairApi.getRepairDetails(dtId) },
                    response = {
                        showCourse(it.result)
                    })
    }

    fun revoke(){
        // The id is sent as a string. RESULT_OK tells the launching screen that something changed.
        // getDetails is posted to the main looper 500 ms later so the screen redraws with the
        // updated state.
        launchByLoading(business = { RetrofitHelper.repairApi.revokeRepair(dtId.toString()) }, response = {
            setResult(RESULT_OK)
            val handler= Handler(mainLooper)
            handler.postDelayed({getDetails()},500L)
        })
    }
}
