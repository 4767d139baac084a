/*
 * Shows the current user's exempt link records, filtered by a term and campus chosen in the
 * activity-shared view model and by a type, a status and search text chosen on this screen.
 * getExempt runs the query. Any filter change, pull-to-refresh or an OK result from
 * ExemptLinkActivity reloads page 1, and scrolling to the end asks for the next page. Each result
 * goes through setAdapter to the adapter together with its page number. No query starts until both
 * the term position and the campus position have values.
 */
package com.norroza.study_mode.ui.frg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.ExemptLinkRecordAdapter
import com.norroza.study_mode.base.InitFragment
import com.norroza.study_mode.data.ExemptLinkRecord
import com.norroza.study_mode.databinding.FragmentExemptLinkRecordBinding
import com.norroza.study_mode.net.ExemptViewModel
import com.norroza.study_mode.net.RetrofitHelper
import com.norroza.study_mode.ui.ac.ExemptLinkActivity

class ExemptLinkRecordFragment : InitFragment() {

    private lateinit var binding: FragmentExemptLinkRecordBinding
    /**
     * Index into viewModel.statusList. Position 0 sends no status filter at all.
     */
    private var statusPos = 0
    /**
     * Index into viewModel.typeList. Position 3 also switches the search hint to the title-name
     * text.
     */
    private var typePos = 0
    // Shared with the host activity
    private val viewModel by viewModels<ExemptViewModel>({ requireActivity() })
    /**
     * The last page requested. The adapter's page number comes from here.
     */
    private var pageNum = 1
    /**
     * Backing list shared with the adapter. Whether it is empty decides if the no-data view is
     * shown.
     */
    private val record = arrayListOf<ExemptLinkRecord>()
    private val adapter = ExemptLinkRecordAdapter(record)

    /**
     * Stores the page, then queries. The same search text goes into both tacheName and titleName.
     * campusId is sent as null when the campus list is null or empty.
     */
    private fun getExempt(pageNum: Int) {
        this.pageNum = pageNum
        launchBusiness({
            RetrofitHelper.exemptApi.getExemptLinkRecord(
                termId = viewModel.calendar.value?.get(viewModel.calendarPos.value!!.toInt())?.termId,
                campusId = if (viewModel.campus.value.isNullOrEmpty()) null else viewModel.campus.value?.get(viewModel.campusPos.value!!.toInt())?.id,
                userInfoId = CommonRepository.commonData.userInfoId.value!!,
                tacheType = viewModel.typeList[typePos].id,
                checkStatus = if (statusPos == 0) null else viewModel.statusList[statusPos].id,
                tacheName = binding.edtSearch.text.toString(),
                titleName = binding.edtSearch.text.toString()
            )
        }, { it.run {
            // Stops the refresh spinner once a result arrives, whether the load came from a swipe
            // or not.
            binding.refresh.isRefreshing = false
            setAdapter(result)
        } })
    }

    /**
     * Reloads from page 1 when ExemptLinkActivity returns RESULT_OK, so any change made there
     * shows in the list.
     */
    private val selected = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            getExempt(1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExemptLinkRecordBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown until the first result sets its real visibility.
        binding.tvNoData.show(true)
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter

        // Each position observer requires the other to be set as well, so the first query waits
        // until both term and campus are known.
        viewModel.campusPos.observe(viewLifecycleOwner) {
            if (viewModel.calendarPos.value != null) {
                getExempt(1)
            }
        }

        viewModel.calendarPos.observe(viewLifecycleOwner) {
            if (viewModel.campusPos.value != null) {
                getExempt(1)
            }
            // Puts the type and status labels back in place, for example after the view is
            // recreated while the positions are kept.
            binding.tvType.txtRes(viewModel.typeList[typePos].nameRes)
            binding.tvStatus.txtRes(viewModel.statusList[statusPos].nameRes)
        }

        binding.edtSearch.afterTextChanged {
            // Mirrors the search text into the shared view model before reloading.
            viewModel.courseName.value = it
            if (viewModel.campusPos.value != null && viewModel.calendarPos.value != null) {
                getExempt(1)
            }
        }

        binding.tvType.setOnClickListener {
            showType()
        }

        binding.tvStatus.setOnClickListener {
            showStatus()
        }
        binding.refresh.setOnRefreshListener { getExempt(1) }
    }

    private fun setAdapter(pageData: BaseResList<ExemptLinkRecord>) {
        // Reassigned on every page load. Only action position 1 opens the detail screen. It copies
        // termId and schoolCalendarId from the selected calendar into the record, then passes the
        // record as JSON under "obj".
        adapter.listener = { pos, data ->
            if (pos == 1) {
                val intent = Intent(requireActivity(), ExemptLinkActivity::class.java)
                val calendars = viewModel.calendar.value!!
                data.termId = calendars[viewModel.calendarPos.value!!.toInt()].termId
                data.schoolCalendarId =
                    calendars[viewModel.calendarPos.value!!.toInt()].schoolCarlendarId
                intent.putExtra("obj", GsonUtil.toJson(data))
                selected.launch(intent)
            }
        }
        // Pre-increments pageNum. With page 2 loaded, this requests page 3.
        adapter.onPaging = {
            getExempt(++pageNum)
        }
        adapter.addData(pageData, pageNum)
        binding.tvNoData.show(record.isEmpty())
    }

    private fun setType() {
        // Type position 3 searches by question name, and every other type searches by link name.
        binding.edtSearch.hint = getString(if (typePos == 3) R.string.题目名称 else R.string.环节)
        binding.tvType.txtRes(viewModel.typeList[typePos].nameRes)
        getExempt(1)
    }

    private fun showStatus() {
        val pop = PopListUtils.showSinglePop(mContext!!,  getString(R.string.审核状态), viewModel.statusList, object: PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                // The chosen position indexes statusList, and choosing position 0 clears the
                // status filter.
                statusPos = pos
                binding.tvStatus.txtRes(viewModel.statusList[statusPos].nameRes)
                getExempt(1)
            }
        })
        pop.showAsDropDown(binding.tvStatus)
    }

    private fun showType() {
        val pop = PopListUtils.showSinglePop(mContext!!, getString(R.string.环节类别), viewModel.typeList, object: PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                typePos = pos
                setType()
            }
        })
        pop.showAsDropDown(binding.tvType)
    }
}
