/*
 * Shows a paged list of repair-course tasks for one term and an optional campus, and opens
 * WriteRepairActivity for a tapped task. getCampus first awaits getTerms, which stores the terms
 * and picks terPos, and then posts the campus list. The campus observer fills the campus label and
 * calls getData. getData requests page pageNum and hands the result to the adapter. The fields
 * terPos, campusPos and pageNum are shared by the click, paging, refresh and campus-selection
 * paths.
 */
package com.melrivex.class_schedule.ui.ac

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.showSinglePop
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.RepairCourseAdapter
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.RepairList
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TermList
import com.melrivex.class_schedule.databinding.ActivityRepairListBinding

@Route(path = "/class_schedule/repairTable")
class RepairListActivity : InitActivity() {
    private lateinit var binding: ActivityRepairListBinding
    var campusPos: Int = 0
    private var terPos = 0
    var pageNum = 1
    /**
     * The adapter holds this same list, so setAdapter checks it after addData to decide whether to
     * show the empty view.
     */
    private val list = arrayListOf<RepairList>()
    /**
     * These lambdas run only on user actions after construction, so terms and campus, which are
     * declared below, are initialized by then.
     */
    private val adapter = RepairCourseAdapter(list).apply {
        this.mListener = { _, course ->
            val bundle = Bundle().apply {
                this.putString("course", GsonUtil.toJson(course))
                // Items exist only after getData found a term, so terms.value is loaded whenever
                // this runs.
                this.putInt("termId", terms.value!![terPos].termId)
                this.putInt(
                    "schoolCalendarId",
                    terms.value!![terPos].schoolCarlendarId
                )
                // campusId is left out of the bundle when no campus list was returned.
                if (!campus.value.isNullOrEmpty()) {
                    this.putLong("campusId", campus.value!![campusPos].id)
                }
            }
            startActivity(WriteRepairActivity::class.java, bundle)
        }
        // The page number is advanced before the fetch, and setAdapter passes it to addData
        // together with the result.
        this.onPaging = {
            pageNum += 1
            getData()
        }
    }
    private val terms = MutableLiveData<List<TermList>>()
    private val campus = MutableLiveData<List<SysData>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRepairListBinding.inflate(layoutInflater)
        createInit(binding)
    }

    override fun init() {
        super.init()
        binding.apply {
            cvTitle.initTitle(getString(R.string.补课), this@RepairListActivity)
            cvTitle.rightTxtView.show(true)
            cvTitle.rightTxtView.txtRes(R.string.补课记录)
            cvTitle.rightTxtView.setOnClickListener {
                startActivity(RepairRecordActivity::class.java)
            }
            rvList.layoutManager = LinearLayoutManager(this@RepairListActivity)
            rvList.adapter = adapter
            llStuNum.setRepeatClick {
                // A new campus restarts the list from page 1.
                tvStuNum.showSinglePop(campus.value) { pos ->
                    campusPos = pos
                    pageNum = 1
                    getData()
                }
            }
            // This fires after getCampus posts the campus list, which happens only after getTerms
            // has set terms, so the first getData can find a term.
            campus.observe(this@RepairListActivity) {
                if (!campus.value.isNullOrEmpty()) {
                    tvStuNum.text = campus.value?.get(campusPos)?.nameStr
                }
                llStuNum.show(!campus.value.isNullOrEmpty())
                getData()
            }
            refreshLayout.setOnRefreshListener {
                pageNum = 1
                getData()
            }
            getCampus()
        }
    }

    private fun setAdapter(result: BaseResList<RepairList>) {
        binding.apply {
            adapter.addData(result, pageNum)
            tvNoData.show(list.isEmpty())
        }
    }

    private suspend fun getTerms() {
        val res = RetrofitHelper.clsScheduleApi.geTermList(
            CommonRepository.commonData.dept.value!!.toLong()
        )
        res.result?.forEach { it.nameStr = it.termName }
        terms.value = res.result
        // Select the term flagged as current when more than one is returned
        var pos = 0
        // This runs only when there are at least two terms. For example, if checkNow is set at
        // index 2, terPos becomes 2. A missing flag gives -1 and leaves 0.
        if (res.result?.isEmpty() != true && res.result?.size!! > 1) {
            val index = res.result!!.indexOfFirst { it.checkNow }
            if (index > 0) pos = index
        }
        terPos = pos
        // The error check runs only after terms and terPos have been assigned.
        res.throwResponseError()
    }

    private fun getCampus() {
        launch({}) {
            // The terms are awaited before the campus request, so they are set before the campus
            // observer triggers getData.
            getTerms()
            val res = RetrofitHelper.commonApi.getCampus(
                CommonRepository.commonData.dept.value!!.toLong()
            )
            res.result?.forEach { it.nameStr = it.name }
            campus.postValue(res.result)
            res.throwResponseError()
        }
    }

    fun getData() {
        // With no term loaded, the refresh spinner is stopped and no request is made.
        val term = terms.value?.getOrNull(terPos) ?: run { binding.refreshLayout.isRefreshing = false; return }
        launchBusiness({
            RetrofitHelper.repairApi.getRepairTask(
                term.schoolCarlendarId,
                CommonRepository.commonData.dept.value!!.toLong(),
                CommonRepository.commonData.userInfoId.value!!.toLong(),
                if (!campus.value.isNullOrEmpty()) campus.value!![campusPos].id else null,
                pageNum
            )
        }, {
            setAdapter(it.result)
        }, {
            // The third and fourth callbacks turn the refresh spinner on and off around the
            // request.
            binding.refreshLayout.isRefreshing = true
        }, { binding.refreshLayout.isRefreshing = false })
    }
}
