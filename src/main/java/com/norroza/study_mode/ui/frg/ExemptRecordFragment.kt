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
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.study_mode.adapter.ExemptAppliedAdapter
import com.norroza.study_mode.data.ExemptAppliedCourse
import com.norroza.study_mode.databinding.FragmentExemptCourseRecordBinding
import com.norroza.study_mode.net.ExemptViewModel
import com.norroza.study_mode.ui.ac.ExemptActivity

/**
 * 申请免修报名记录
 * ExemptRecordFragment
 */
class ExemptRecordFragment : UIFragment() {
    private lateinit var binding: FragmentExemptCourseRecordBinding
    /**
     * Scoped to the hosting activity, so the course name, campus, calendar and status filters are
     * shared with the activity and any other fragment using the same view model.
     */
    private val viewModel by viewModels<ExemptViewModel>({ requireActivity() })
    private var pageNum = 1
    private val record = arrayListOf<ExemptAppliedCourse>()
    private val adapter = ExemptAppliedAdapter(record)
    /**
     * Registered as a field so it exists before the fragment starts; when the launched screen
     * returns RESULT_OK, the list is reloaded from page 1.
     */
    private val selected =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK)
                getExempt(1)
        }

    /**
     * Records the requested page before the call, so setAdapter passes the page the latest request
     * asked for along with its data.
     */
    private fun getExempt(page: Int) {
        pageNum = page
        viewModel.getAppliedList(pageNum)
    }

    private fun setAdapter(pageData: BaseResList<ExemptAppliedCourse>) {
        // Action 1 opens ExemptActivity with the tapped course as JSON under "obj", first stamped
        // with the currently selected calendar's id; this assumes calendar and calendarPos already
        // hold values.
        adapter.listener = { action, data ->
            if (action == 1)
                selected.launch(
                    Intent(requireActivity(), ExemptActivity::class.java).also {
                        val index = viewModel.calendar.value!![viewModel.calendarPos.value!!]
                        data.schoolCalendarId = index.schoolCarlendarId
                        it.putExtra("obj", GsonUtil.toJson(data))
                    }
                )
        }
        // Scrolling to the end increments pageNum and requests that next page.
        adapter.onPaging = { getExempt(++pageNum) }
        adapter.addData(pageData, pageNum)
        // The empty-state view depends on record after addData has updated it.
        binding.tvNoData.show(record.isEmpty())
    }

    private fun showType() {
        PopListUtils.showSinglePop(
            mContext!!, "",
            viewModel.statusList,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    // The chosen index is kept in the shared view model, so the label set in the
                    // appliedList observer stays in sync with it.
                    viewModel.statusPos = pos
                    binding.tvType.txtRes(viewModel.statusList[viewModel.statusPos].nameRes)
                    getExempt(1)
                }
            }
        ).showAsDropDown(binding.tvType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExemptCourseRecordBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown until the first response arrives.
        binding.tvNoData.show(true)
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter

        // LiveData delivers any value it already holds when observed, so this can trigger a load
        // as soon as the view is created.
        viewModel.courseName.observe(viewLifecycleOwner) { getExempt(1) }
        // Campus and calendar each wait until the other has a value, so no request is sent with
        // only one of them chosen.
        viewModel.campusPos.observe(viewLifecycleOwner) {
            if (viewModel.calendarPos.value != null)
                getExempt(1)
        }
        viewModel.calendarPos.observe(viewLifecycleOwner) {
            if (viewModel.campusPos.value != null)
                getExempt(1)
        }

        // Each edit updates courseName, which fires the observer above and reloads page 1.
        binding.edtSearch.afterTextChanged { viewModel.courseName.value = it }

        viewModel.appliedList.observe(viewLifecycleOwner) {
            binding.tvType.txtRes(viewModel.statusList[viewModel.statusPos].nameRes)
            // Each response ends the pull-to-refresh spinner, whether it came from a refresh,
            // paging or a filter change.
            binding.refresh.isRefreshing = false
            setAdapter(it)
        }

        binding.tvType.setOnClickListener { showType() }
        binding.refresh.setOnRefreshListener { getExempt(1) }
    }
}
