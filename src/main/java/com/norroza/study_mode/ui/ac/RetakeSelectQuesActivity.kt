/*
 * Lets a student pick one question for a retake and hands the choice back through the activity
 * result. The term, campus and student-year ids come from the intent extras, and then getSetting
 * and getQues run in that order. getSetting shows the selection time window, and only when it
 * succeeds does it call getQues to load the list. The list is filtered by the search text and
 * reloaded on pull-to-refresh. Choosing an item marks it as the single selection and serializes an
 * ApplySelectQues into the result bundle.
 */
package com.norroza.study_mode.ui.ac

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.SelectQuesAdapter
import com.norroza.study_mode.base.InitActivity
import com.norroza.study_mode.data.ApplySelectQues
import com.norroza.study_mode.data.LinkQues
import com.norroza.study_mode.data.ReqSelectQues
import com.norroza.study_mode.databinding.ActivityRetakeSelectQuesBinding
import com.norroza.study_mode.net.RetrofitHelper
import unnamed.Logger

class RetakeSelectQuesActivity : InitActivity() {
    private lateinit var binding: ActivityRetakeSelectQuesBinding
    /**
     * These stay -1 until init reads the extras; Bundle.getLong returns 0 for a missing key.
     */
    private var termId = -1L
    private var studentYearId = -1L
    private var campusId = -1L

    private val ques = arrayListOf<LinkQues>()
    private val adapter = SelectQuesAdapter(ques).apply {
        // Tag 1 is the select action. Any other tag opens the detail screen for that question's
        // titleId.
        listener = { tag, data ->
            when (tag) {
                1 -> {// 选择
                    this@RetakeSelectQuesActivity.checkOne(data)
                    // This needs non-null extras. The incoming bundle itself is reused, with "obj"
                    // and "quesId" added, so the caller gets back its own ids too.
                    this@RetakeSelectQuesActivity.setResultOk(this@RetakeSelectQuesActivity.intent.extras!!.apply {
                        // The JSON round trip copies the fields the two types share from LinkQues
                        // into ApplySelectQues. If it yields null, only "quesId" is added.
                        GsonUtil.fromJson(GsonUtil.toJson(data), ApplySelectQues::class.java)?.run {
                            // dept and userInfoId must already be loaded, or the !! throws.
                            deptId = CommonRepository.commonData.dept.value!!//部门ID
                            studentYearId = this@RetakeSelectQuesActivity.studentYearId
                            studentYearName = ""
                            termId = this@RetakeSelectQuesActivity.termId
                            termName = ""
                            schoolAreaId = this@RetakeSelectQuesActivity.campusId
                            schoolAreaName = ""
                            userId = CommonRepository.commonData.userInfoId.value!!
                            userInfoId = CommonRepository.commonData.userInfoId.value!!
                            userName = ""
                            rebuildFlag = 1
                            titleIdList.add(data.titleId!!)
                            val tmp = GsonUtil.toJson(this)
                            Logger.log("ques=$tmp")
                            putString("obj", tmp)
                        }
                        putLong("quesId", data.titleId!!)
                    })
                }
                else -> startActivity(QuesDetailsActivity::class.java, Bundle().apply { putLong("quesId", data.titleId!!) })// 题目详情
            }
        }
    }
    private var pageNum = 1

    @SuppressLint("NotifyDataSetChanged")
    private fun checkOne(data: LinkQues) {
        // Exactly the items whose titleId matches are marked. For example, picking titleId 7
        // clears the flag on every other item.
        for (ques in ques) ques.isSelect = data.titleId == ques.titleId
        adapter.notifyDataSetChanged()
    }

    override fun init() {
        super.init()
        binding.cvTitle.initTitle(getString(R.string.重修选题), this)
        intent.extras?.let {
            termId = it.getLong("termId")
            campusId = it.getLong("campusId")
            studentYearId = it.getLong("studentYearId")
            // The setting request, and through it the first list load, only runs when extras
            // exist.
            getSetting()
        }
        binding.rvList.run {
            layoutManager = LinearLayoutManager(this@RetakeSelectQuesActivity)
            adapter = this@RetakeSelectQuesActivity.adapter
        }
        binding.refresh.setOnRefreshListener { getQues() }
        binding.edtSearch.afterTextChanged { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRetakeSelectQuesBinding.inflate(layoutInflater)
        createInit(binding)
    }

    private fun getQues() {
        launchBusiness({
            // The current search text goes in as titleName, so a refresh applies whatever filter
            // is typed.
            ReqSelectQues(
                studentYearId = studentYearId,
                deptId = CommonRepository.commonData.dept.value,
                studentUserInfoId = CommonRepository.commonData.userInfoId.value!!,
                schoolAreaId = campusId,
                termId = termId,
                titleName = binding.edtSearch.text.toString()
            ).let {
                // pageNum is never changed in this class, so every request asks for page 1.
                RetrofitHelper.courseStudyApi.getWaitCourseQues(it, pageNum)
            }
        }, {
            // This stops the pull-to-refresh spinner once the response arrives.
            binding.refresh.isRefreshing = false
            this.setAdapter(it.result)
        })
    }

    private fun getSetting() {
        launchBusiness({ RetrofitHelper.courseStudyApi.getSelectSetting(termId = termId, campusId = campusId) }, {
            // When result is null, the Kotlin string concatenation renders that side as "null".
            findViewById<AppCompatTextView>(R.id.tvTime).txtKeyValue(
                R.string.选题时间,
                (it.result?.run { chooseStartTime.toYDMHM() }) + "~" + (it.result?.run { chooseEndTime.toYDMHM() })
            )
            // Chaining the load here means the list is fetched only after the setting response.
            getQues()
        })
    }

    private fun setAdapter(res: BaseResList<LinkQues>?) {
        adapter.addData(res, 1)
    }
}
