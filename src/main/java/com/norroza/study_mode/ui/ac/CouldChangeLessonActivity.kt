/*
 * Lets the user pick a replacement lesson and submit a lesson-change request. Launch extras fill
 * the shared ApplyChangeLesson request and start the first page load. Search edits and
 * pull-to-refresh reload from page 1, and the adapter's paging callback asks for the next page.
 * Submitting takes the selected lesson, asks for confirmation, stores its task id in the request
 * and posts it.
 */
package com.norroza.study_mode.ui.ac

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.SelectChangeLessonAdapter
import com.norroza.study_mode.base.InitActivity
import com.norroza.study_mode.data.ApplyChangeLesson
import com.norroza.study_mode.data.ChangeLesson
import com.norroza.study_mode.databinding.ActivityCouldChangesBinding
import com.norroza.study_mode.net.RetrofitHelper
import unnamed.ToastUtils

class CouldChangeLessonActivity : InitActivity() {
    private lateinit var binding: ActivityCouldChangesBinding
    /**
     * Last page requested: getReCord overwrites it, and paging pre-increments it so the next call
     * asks for one page further.
     */
    private var pageNum = 1
    private var campusId: Long? = -1L
    private var calendarId = -1L
    private val record = arrayListOf<ChangeLesson>()
    private val adapter = SelectChangeLessonAdapter(record)
    private fun setAdapter(pageData: BaseResList<ChangeLesson>) {
        adapter.apply {
            listener = { position, data -> }
            onPaging = {
                getReCord(++pageNum)
            }
            addData(pageData,pageNum)
        }
        binding.emptyText.show(record.isEmpty())
    }

    /**
     * Request body built up across init and the submit click; afterTeachTaskId is filled only once
     * the user confirms.
     */
    val apply = ApplyChangeLesson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCouldChangesBinding.inflate(layoutInflater)
        createInit(binding)
    }

    override fun init() {
        super.init()
        binding.titleBar.initTitle(getString(R.string.换课), this)
        intent?.extras?.run {
            // getLong returns 0 for a missing key, which getReCord then treats as no campus.
            campusId = getLong("campusId")
            calendarId = getLong("schoolCalendarId")
            apply.reason = getString("reason")
            apply.beforeTeachTaskId = getLong("taskId")
            // Throws if the shared user id has not been loaded yet.
            apply.userInfoId = CommonRepository.commonData.userInfoId.value!!
            apply.schoolCalendarId = getLong("schoolCalendarId")
            apply.course = getString("course").orEmpty()
            getReCord(1)
        }
        // Shown until the first response arrives, after which setAdapter ties it to whether the
        // list is empty.
        binding.emptyText.show(true)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CouldChangeLessonActivity)
            adapter = this@CouldChangeLessonActivity.adapter
        }

        binding.searchEdit.afterTextChanged {
            getReCord(1)
        }
        binding.refreshLayout.setOnRefreshListener {
            getReCord(1)
        }
        binding.submitButton.setOnClickListener {
            // Only the first selected lesson is used; with none selected a hint toast is shown
            // instead.
            record.find { it.isSelect }?.let { select ->
                showConfirmAlert(
                    getString(R.string.换课确认msg, apply.course, "[${select.courseCode}]${select.courseName}")
                ) {
                    it.dismiss()
                    apply.afterTeachTaskId = select.teachTaskId
                    commit()
                }
            } ?: ToastUtils.showRes(R.string.换课msg)
        }

    }

    fun commit() {
        launchBusiness({
            RetrofitHelper.changeLessonApi.commitChange(apply)
        }, {
            ToastUtils.showMessage(it.statusMessage)
            // A null or false result only shows the server message and sets no result.
            if(it.result == true) setResultOk(Bundle())
        })
    }

    private fun getReCord(pageNum: Int){
        this.pageNum = pageNum
        launchBusiness({
            // A positive campus id is passed through; otherwise it is sent as null
            RetrofitHelper.changeLessonApi.getLessons(if ((campusId ?: -1L) > 0L) campusId else null,
                CommonRepository.commonData.userInfoId.value!!,calendarId,binding.searchEdit.text.toString().trim(),pageNum)
        }, {
            setAdapter(it.result)
        })
    }


}
