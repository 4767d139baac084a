/*
 * Shows a paged list of course-adjustment records for the current user, filtered by term, campus,
 * approval status, search text and the single or exchanged radio choice. On start it fetches the
 * term list and then the campus list, and observers on those two LiveData values make the first
 * record load once both are present. Every filter change, pull-to-refresh and OK result from the
 * details screen resets pageNum to 1 and calls getData, while the adapter's paging callback raises
 * it. getData picks the endpoint from the radio group and hands the response to the adapter
 * together with pageNum.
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
import com.melrivex.class_schedule.adapter.AdjustRecordAdapter
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.AdjustRecord
import com.melrivex.class_schedule.data.ResCalendar
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.databinding.ActivityAdjustRecordBinding

class AdjustRecordActivity : InitActivity() {
    private lateinit var binding: ActivityAdjustRecordBinding
    /**
     * campusPos and terPos index into the fetched campus and term lists, and statusPos into
     * approveStatus; getData reads all three on every request.
     */
    var campusPos = 0
    var statusPos = 0
    var terPos = 0
    private val approveStatus = ArrayList<BaseData>()
    /**
     * Builds the fixed status filter. Position 0 (id -1) sends null to the API, so no status
     * filter is applied, and positions 1 to 4 send ids 1 to 4.
     */
    private fun createStatus() {
        approveStatus.add(BaseData().apply {
            id = -1
            nameStr = getString(com.zendeza.android.common_lib.R.string.all)
        })
        approveStatus.add(BaseData().apply {
            id = 1
            nameStr = getString(R.string.待审批)
        })
        approveStatus.add(BaseData().apply {
            id = 2
            nameStr = getString(R.string.已通过)
        })
        approveStatus.add(BaseData().apply {
            id = 3
            nameStr = getString(R.string.已拒绝)
        })
        approveStatus.add(BaseData().apply {
            id = 4
            nameStr = getString(R.string.已撤销)
        })
        // Runs after binding is set in init, so the label starts on the position 0 entry.
        binding.tvType.text = approveStatus[statusPos].nameStr
    }

    override fun init() {
        super.init()
        binding.cvTitle.initTitle(getString(R.string.调课记录), this)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        // Each picker stores the chosen index and restarts from page 1 before reloading.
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
        // Every text change fires a fresh page-1 request with the current text.
        binding.edtSearchName.doAfterChange {
            pageNum = 1
            getData()
        }
        // Records are loaded only once both campuses and terms have arrived
        campus.observe(this) {
            if (!campus.value.isNullOrEmpty()) {
                binding.tvCampus.text = campus.value!![campusPos].nameStr
            }
            binding.llCampus.show(!campus.value.isNullOrEmpty())
            // getCampus sets terms before posting campus, so this branch, not the terms observer,
            // normally makes the first load.
            if (terms.value != null) {
                getData()
            }
        }
        terms.observe(this) {
            // getOrNull keeps an empty or too-short term list from throwing; the label is then
            // left blank.
            binding.tvStuNum.text = terms.value?.getOrNull(terPos)?.nameStr
            if (campus.value != null) {
                getData()
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            pageNum = 1
            getData()
        }
        binding.rgType.setOnCheckedChangeListener { _, _ ->
            pageNum = 1
            getData()
        }
        getCampus()
        createStatus()
    }

    /**
     * Registered as a field initializer so it exists before the activity starts; RESULT_OK from
     * the details screen reloads from page 1.
     */
    private val details = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            pageNum = 1
            getData()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdjustRecordBinding.inflate(layoutInflater)
        createInit(binding)
    }

    /**
     * Page sent both to the API and to adapter.addData; filter changes reset it to 1 and onPaging
     * raises it.
     */
    var pageNum = 1
    private val list = ArrayList<AdjustRecord>()
    private val adapter =
        AdjustRecordAdapter(list).apply {
            // Opens the details screen, passing the record's adjustCourseTeacherId under the key
            // dtId.
            mListener = { _, data ->
                val intent = Intent(this@AdjustRecordActivity, AdjustApprovedDetailsActivity::class.java)
                intent.putExtra("dtId", data.adjustCourseTeacherId)
                details.launch(intent)
            }
            onPaging = {
                pageNum++
                getData()
            }
        }
    private val terms = MutableLiveData<List<ResCalendar>>()
    private val campus = MutableLiveData<List<SysData>>()
    /**
     * Needs the department in commonData to be set already, because the !! on it throws otherwise.
     */
    private fun getCampus() {
        launch({ }) {
            val res = RetrofitHelper.clsScheduleApi.getAllTermList(CommonRepository.commonData.dept.value!!)
            res.result?.forEach {
                it.nameStr = it.studentYearName + "-" + it.termName
                // The term with checkNow true is marked selected and becomes terPos; if no term
                // has it, terPos keeps its previous value, 0 at first.
                it.isSelect = it.checkNow == true
                if (it.checkNow == true) {
                    terPos = res.result!!.indexOf(it)
                }
            }
            // terms is published before throwResponseError, so its observer runs even for an error
            // response, with whatever result came back.
            terms.value = res.result
            throwResponseError(res)
            val res1 = RetrofitHelper.commonApi.getCampus(CommonRepository.commonData.dept.value!!)
            res1.result?.forEach {
                it.nameStr = it.name
            }
            // postValue delivers campus on the main thread later; its observer then calls getData
            // because terms is already set.
            campus.postValue(res1.result)
            throwResponseError(res1)
        }
    }

    private fun getData() {
        // With no term at terPos nothing can be queried, so the refresh spinner is stopped and no
        // request is sent.
        val term = terms.value?.getOrNull(terPos) ?: run { binding.refreshLayout.isRefreshing = false; return }
        launchBusiness({
            // rdSingle selects the single-record endpoint and any other choice the exchanged one.
            // Both take the term calendar id, the user id, the campus id (null when there are no
            // campuses), the search text, the status id (null for position 0) and the page.
            val tempId = binding.rgType.checkedRadioButtonId
            if (tempId == R.id.rdSingle) {
                RetrofitHelper.adjustApi.getSingleRecord(term.schoolCarlendarId,
                    CommonRepository.commonData.userInfoId.value!!, if (campus.value.isNullOrEmpty()) null else campus.value!![campusPos].id,
                binding.edtSearchName.text.toString(),if(statusPos==0) null else approveStatus[statusPos].id,pageNum)
            } else {
                RetrofitHelper.adjustApi.getExchangedRecord(term.schoolCarlendarId,
                    CommonRepository.commonData.userInfoId.value!!, if (campus.value.isNullOrEmpty()) null else campus.value!![campusPos].id,
                binding.edtSearchName.text.toString(),if(statusPos==0) null else approveStatus[statusPos].id,pageNum)
            }
        }, {
            setAdapter(it.result)
        }, {
            binding.refreshLayout.isRefreshing = true
        }, {
            binding.refreshLayout.isRefreshing = false
        })
    }

    private fun setAdapter(result: BaseResList<AdjustRecord>?) {
        adapter.addData(result, pageNum)
        // The empty view checks list, the same list the adapter was built with, so it reflects
        // what addData left in it.
        binding.tvNoData.show(list.isEmpty())
    }

}
