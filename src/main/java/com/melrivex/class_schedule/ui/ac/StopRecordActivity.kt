/*
 * Shows a paged, filterable list of stop-course records. getCampus fetches the terms and campuses
 * for the current department into two LiveData holders. Their observers start the first load once
 * both hold a value. From then on, every filter pick, search edit, pull-to-refresh or OK return
 * from the details screen resets pageNum to 1 and calls getData, while the adapter's paging
 * callback advances pageNum instead. getData reads the chosen term, campus and status by their
 * positions in those lists and hands each page to the adapter, whose list also drives the
 * empty-state label.
 */
package com.melrivex.class_schedule.ui.ac

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.doAfterChange
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.showSinglePop
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.StopRecordAdapter
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.ResCalendar
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.StopRecord
import com.melrivex.class_schedule.databinding.ActivityStopRecordBinding

// 停课记录
class StopRecordActivity : InitActivity() {

    private lateinit var binding: ActivityStopRecordBinding

    /**
     * Index into campus.value. It starts at 0, so the first campus is the filter until the user
     * picks another.
     */
    var campusPos = 0

    /**
     * Index into approveStatus. Position 0 is the "all" entry, for which getData sends no status.
     */
    var statusPos = 0
    /**
     * Index into terms.value. getCampus moves it to the term flagged checkNow.
     */
    var terPos = 0

    private val approveStatus = arrayListOf<BaseData>()

    /**
     * Page requested next. Every filter change resets it to 1 before loading.
     */
    var pageNum = 1

    /**
     * This is the same list instance the adapter displays, so setAdapter can test it for emptiness
     * after a page is added.
     */
    private val list = ArrayList<StopRecord>()

    /**
     * Reloads from page 1 only when the details screen returns RESULT_OK.
     */
    private val details =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                pageNum = 1
                getData()
            }
        }
    private val adapter = StopRecordAdapter(list).apply {
        mListener = { _, item ->
            val intent = Intent(this@StopRecordActivity, StopApprovedDetailsActivity::class.java)
            intent.putExtra("dtId", item.stopCourseTeacherId)
            details.launch(intent)
        }
        // pageNum is raised before getData, so the request asks for the following page.
        onPaging = {
            pageNum++
            getData()
        }
    }

    private val terms = MutableLiveData<List<ResCalendar>>()
    private val campus = MutableLiveData<List<SysData>>()


    /**
     * Builds the status filter in a fixed order so positions match statusPos: 0 is all (id -1), 1
     * pending, 2 approved, 3 rejected, 4 revoked. It then labels tvType with the current choice.
     */
    private fun createStatus() {
        val allStatus = BaseData()
        allStatus.id = -1
        allStatus.nameStr = getString(com.zendeza.android.common_lib.R.string.all)
        approveStatus.add(allStatus)
        val pendingStatus = BaseData()
        pendingStatus.id = 1L
        pendingStatus.nameStr = getString(R.string.待审批)
        approveStatus.add(pendingStatus)

        val approvedStatus = BaseData()
        approvedStatus.id = 2L
        approvedStatus.nameStr = getString(R.string.已通过)
        approveStatus.add(approvedStatus)

        val rejectedStatus = BaseData()
        rejectedStatus.id = 3L
        rejectedStatus.nameStr = getString(R.string.已拒绝)
        approveStatus.add(rejectedStatus)

        val revokedStatus = BaseData()
        revokedStatus.id = 4L
        revokedStatus.nameStr = getString(R.string.已撤销)
        approveStatus.add(revokedStatus)

        binding.tvType.text = approveStatus[statusPos].nameStr
    }

    override fun init() {
        super.init()
        binding.cvTitle.initTitle(getString(R.string.停课记录), this)

        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter

        binding.llCampus.setRepeatClick {
            binding.tvCampus.showSinglePop(campus.value) { pos ->
                campusPos = pos
                pageNum = 1
                getData()
            }
        }
        binding.llStuNum.setRepeatClick {
            binding.tvStuNum.showSinglePop(terms.value) { pos ->
                terPos = pos
                pageNum = 1
                getData()
            }
        }
        binding.tvType.setRepeatClick {
            binding.tvType.showSinglePop(approveStatus) { pos ->
                statusPos = pos
                pageNum = 1
                getData()
            }
        }
        // Each text change restarts from page 1 with the new keyword.
        binding.edtSearchName.doAfterChange { text ->
            pageNum = 1
            getData()
        }

        // Shows the campus selector only for a non-empty list, and loads only if terms already has
        // a value.
        campus.observe(this) {
            if (!campus.value.isNullOrEmpty()) {
                binding.tvCampus.text = campus.value!![campusPos].nameStr
            }
            binding.llCampus.show(campus.value?.isNotEmpty() ?: false)

            terms.value?.let {
                getData()
            }
        }
        // getOrNull keeps an out-of-range terPos from throwing; the label is then left empty.
        terms.observe(this) {
            binding.tvStuNum.text = terms.value?.getOrNull(terPos)?.nameStr
            campus.value?.let {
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStopRecordBinding.inflate(layoutInflater)
        createInit(binding)
    }

    private fun getCampus() {
        launch({}) {
            val getTerm =
                RetrofitHelper.clsScheduleApi.getAllTermList(CommonRepository.commonData.dept.value!!)
            // Example: with three terms where the second has checkNow true, terPos becomes 1 and
            // each label reads studentYearName-termName.
            getTerm.result?.let { result ->
                result.forEach {
                    it.nameStr = "${it.studentYearName}-${it.termName}"
                    it.isSelect = it.checkNow == true
                    if (it.checkNow == true)
                        terPos = result.indexOf(it)
                }
            }
            // terms is set before the error check, so its observer still runs when the response
            // reports an error.
            terms.value = getTerm.result
            getTerm.throwResponseError()
            val queryCampus =
                RetrofitHelper.commonApi.getCampus(CommonRepository.commonData.dept.value!!)
            // Copies each campus name into nameStr, the text the popup and the campus label show.
            queryCampus.result?.forEach {
                it.nameStr = it.name
            }
            campus.postValue(queryCampus.result)
            queryCampus.throwResponseError()
        }
    }


    /**
     * Returns without loading when terms has no entry at terPos, so the first load must wait until
     * terms is set; the two observers below enforce that by waiting until both terms and campus
     * have a value.
     */
    fun getData() {
        // Clears the refresh spinner before returning, so a refresh with no usable term does not
        // keep spinning.
        val term = terms.value?.getOrNull(terPos) ?: run { binding.refreshLayout.isRefreshing = false; return }
        launchBusiness({
            // A null campus or status argument means no filter. An empty or missing campus list
            // gives a null campus, and statusPos 0 sends null rather than the -1 id.
            RetrofitHelper.stopApi.getStopRecord(
                term.schoolCarlendarId,
                CommonRepository.commonData.dept.value!!,
                CommonRepository.commonData.userInfoId.value!!,
                if (campus.value.isNullOrEmpty()) null else campus.value!![campusPos].id,
                binding.edtSearchName.text.toString(),
                if (statusPos == 0) null else approveStatus[statusPos].id,
                pageNum
            )
        }, {
            setAdapter(it.result)
        }, {
            // Shows the refresh spinner for this request.
            binding.refreshLayout.isRefreshing = true
        }, {
            // Hides the refresh spinner again.
            binding.refreshLayout.isRefreshing = false
        })
    }

    private fun setAdapter(result: BaseResList<StopRecord>?) {
        // Passes the current pageNum with the page. tvNoData then reflects the list as the adapter
        // left it.
        adapter.addData(result, pageNum)

        binding.tvNoData.show(list.isEmpty())
    }

}
