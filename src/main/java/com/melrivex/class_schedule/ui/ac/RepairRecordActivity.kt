/*
 * Shows a paged list of make-up lesson records that can be filtered by campus, term, approval
 * status and a name search. On start, getCampus loads the term list and then the campus list into
 * LiveData. Each observer loads records only once the other list is present, so the first request
 * waits for both. Every filter change, pull-to-refresh, search edit and approved detail screen
 * resets to page 1 before calling getData, while the adapter's paging callback moves to the next
 * page.
 */
package com.melrivex.class_schedule.ui.ac

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.doAfterChange
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.showSinglePop
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.RepairRecordAdapter
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.RepairRecord
import com.melrivex.class_schedule.data.ResCalendar
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.databinding.ActivityRepairRecordBinding

// 补课记录
class RepairRecordActivity : InitActivity() {
    private lateinit var binding: ActivityRepairRecordBinding

    /**
     * Selected indexes into campus.value, approveStatus and terms.value. All start at 0, the first
     * entry of each list.
     */
    var campusPos = 0
    var statusPos = 0
    var terPos = 0
    private val approveStatus = ArrayList<BaseData>() //审批状态
    /**
     * One-based page number sent with each request. Any change of filter sets it back to 1.
     */
    var pageNum = 1
    private val list = ArrayList<RepairRecord>()

    /**
     * When the detail screen returns RESULT_OK, the list reloads from page 1 so the record's new
     * state shows.
     */
    private val details =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                pageNum = 1
                getData()
            }
        }

    private val adapter = RepairRecordAdapter(list).apply {
        mListener = { _, s ->
            Intent(
                this@RepairRecordActivity,
                RepairApprovedDetailsActivity::class.java
            ).apply {
                putExtra("dtId", s.makeUpAMissedLessonId)
                details.launch(this)
            }
        }
        // Loads the next page by raising pageNum before the request, so getData asks for pageNum +
        // 1.
        onPaging = {
            pageNum++
            getData()
        }
    }

    private val terms = MutableLiveData<List<ResCalendar>>() //学年学期
    private val campus = MutableLiveData<List<SysData>>() //校区列表

    override fun init() {
        super.init()
        binding.cvTitle.initTitle(getString(R.string.补课记录), this)

        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter


        binding.llCampus.setRepeatClick {
            binding.tvCampus.showSinglePop(campus.value) {
                campusPos = it
                pageNum = 1
                getData()
            }
        }

        binding.llStuNum.setRepeatClick {
            binding.tvStuNum.showSinglePop(terms.value) {
                terPos = it
                pageNum = 1
                getData()
            }
        }

        binding.tvType.setRepeatClick {
            binding.tvType.showSinglePop(approveStatus) {
                statusPos = it
                pageNum = 1
                getData()
            }
        }


        // campus is set with postValue after terms is already set, so on start this observer is
        // the one that makes the first request. The terms observer still sees campus as null at
        // that point.
        campus.observe(this) {
            if (!campus.value.isNullOrEmpty()) {
                binding.tvCampus.text = campus.value?.get(campusPos)?.nameStr
            }
            // The campus filter is hidden when the campus list is null or empty. getData then
            // sends no campus id.
            binding.llCampus.show(campus.value != null && campus.value?.size!! > 0)
            if(terms.value != null){
                getData()
            }
        }

        terms.observe(this) {
            // getOrNull leaves the label empty rather than throwing when the term list is null or
            // terPos is out of range.
            binding.tvStuNum.text = terms.value?.getOrNull(terPos)?.nameStr
            if(campus.value != null){
                getData()
            }
        }


        binding.refreshLayout.setOnRefreshListener {
            pageNum = 1
            getData()
        }

        getCampus()
        createStatus()
    }


    /**
     * Position 0 is the "all" entry with id -1. getData sends null for it instead of its id.
     */
    private fun createStatus() {

        approveStatus.add(BaseData().apply {
            id = -1
            nameStr = getString(com.zendeza.android.common_lib.R.string.all)
        })

        approveStatus.add(BaseData().apply {
            id = 0
            nameStr = getString(R.string.待审批)
        })

        approveStatus.add(BaseData().apply {
            id = 1
            nameStr = getString(R.string.已通过)
        })

        approveStatus.add(BaseData().apply {
            id = 2
            nameStr = getString(R.string.已拒绝)
        })

        approveStatus.add(BaseData().apply {
            id = 3
            nameStr = getString(R.string.已撤销)
        })


        // Shows the label of the status at statusPos, which is "all" at start.
        binding.tvType.text = approveStatus[statusPos].nameStr
        // Each text change in the search box restarts from page 1 with the new name.
        binding.edtSearchName.doAfterChange {
            pageNum = 1
            getData()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it is inflated here before any other method reads it.
        binding = ActivityRepairRecordBinding.inflate(layoutInflater)
        createInit(binding)
    }

    private fun setAdapter(result: BaseResList<RepairRecord>) {
        adapter.addData(result, pageNum)
        // The no-data view shows only when list has no rows after the page is added.
        binding.tvNoData.show(list.isEmpty())
    }


    private fun getCampus() {
        launch({
        }) {
            val res1 = RetrofitHelper.clsScheduleApi.getAllTermList(CommonRepository.commonData.dept.value!!)
            terms.value = res1.result?.also {
                it.forEach { calendar ->
                    calendar.nameStr = "${calendar.studentYearName}-${calendar.termName}"
                    // A term whose checkNow is true becomes the selected term. For example, if the
                    // third term is current, terPos becomes 2.
                    calendar.isSelect = calendar.checkNow == true
                    if (calendar.checkNow == true) {
                        terPos = it.indexOf(calendar)
                    }
                }
            }
            // terms is assigned before the response is checked, and the campus request only runs
            // after this check passes.
            throwResponseError(res1)

            val res = RetrofitHelper.commonApi.getCampus(CommonRepository.commonData.dept.value!!)
            res.result?.onEach { data ->
                data.nameStr = data.name
            }
            campus.postValue(res.result)
            throwResponseError(res)

        }
    }

    fun getData() {
        // With no term at terPos, no request is made and the refresh spinner is stopped so it does
        // not keep spinning.
        val term = terms.value?.getOrNull(terPos) ?: run { binding.refreshLayout.isRefreshing = false; return }
        launchBusiness({
            RetrofitHelper.repairApi.getRepairRecord(
                term.schoolCarlendarId,
                CommonRepository.commonData.dept.value!!,
                CommonRepository.commonData.userInfoId.value!!,
                if (campus.value.isNullOrEmpty()) null else campus.value!![campusPos].id,
                binding.edtSearchName.text.toString(),
                if (statusPos == 0) null else approveStatus[statusPos].id,
                pageNum,
            )
        }, {
            // The third block turns the refresh spinner on and the fourth turns it off.
            setAdapter(it.result)
        }, {
            binding.refreshLayout.isRefreshing = true
        }, {
            binding.refreshLayout.isRefreshing = false
        })
    }


}
