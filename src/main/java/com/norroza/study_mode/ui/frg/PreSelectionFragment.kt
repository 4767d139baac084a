/*
 * Shows a paged list of courses open for preselection, driven by a ViewModel shared with the host
 * activity. Changes to the time window, course name, campus or the results of selection actions
 * each reload page 1, and each page that arrives goes through setAdapter into the list.
 * Pull-to-refresh only fetches the time window; the reload then comes from the preSelectTime
 * observer. Tapping a course checks the server clock against the window before asking for
 * confirmation and calling doPreselection.
 */
package com.norroza.study_mode.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.topRes
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.SelectionCourseAdapter
import com.norroza.study_mode.data.SelectionCourse
import com.norroza.study_mode.databinding.FragmentSelectionCourseBinding
import com.norroza.study_mode.net.SelectionCourseModel
import unnamed.ToastUtils

/**
 * 预选
 */
class PreSelectionFragment : UIFragment() {

    private lateinit var binding: FragmentSelectionCourseBinding
    /**
     * The ViewModel is scoped to the activity, so other fragments of that activity using the same
     * scope share these LiveData values.
     */
    private val viewModel: SelectionCourseModel by viewModels({ requireActivity() })

    //请求数据页码
    private var pageNum = 1

    //适配器数据
    private val record = ArrayList<SelectionCourse>()
    private val adapter = SelectionCourseAdapter(record)

    /**
     * Results do not come back from here; they arrive through the preselection observer.
     */
    private fun getPreSelection(page: Int) {
        pageNum = page
        viewModel.getPreselectionCount()
        viewModel.getPreselection(pageNum)
    }

    private fun setAdapter(pageData: BaseResList<SelectionCourse>?) {
        // The listener is set again for every page and reads preSelectTime when tapped. With a
        // window of 1000..2000 and server time 1500 a confirm dialog opens; at 2500, or with no
        // window, a toast appears instead.
        adapter.listener = { _, data ->
            val boolean = viewModel.preSelectTime.value?.run {
                val serverNowTime = CommonRepository.commonData.serverNowTime()
                preselectionStart <= serverNowTime && serverNowTime <= preselectionEnd
            }
            if (boolean == true) {
                showConfirmAlert(getString(R.string.预选确认)) {
                    it.dismiss()
                    viewModel.doPreselection(data.teachTaskId)
                }
            } else {
                ToastUtils.show(R.string.notInTime)
            }
        }

        // From page 2 this asks for page 3.
        adapter.onPaging = {
            pageNum++
            getPreSelection(pageNum)
        }
        // This check uses the device clock, while the tap check uses server time; a missing window
        // counts as not selectable.
        val boolean = viewModel.preSelectTime.value?.run {
            val nowTime = System.currentTimeMillis()
            preselectionStart <= nowTime && nowTime <= preselectionEnd
        }
        adapter.setCouldSelect(boolean ?: false)
        adapter.addData(pageData, pageNum)
        // The empty view follows record, the list given to the adapter.
        binding.tvNoData.show(record.isEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectionCourseBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty view stays visible until the first page arrives.
        binding.tvNoData.show(true)
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter

        // No window means no list request, so the spinner is stopped here.
        viewModel.preSelectTime.observe(viewLifecycleOwner) {
            if (it != null) getPreSelection(1)
            else binding.refresh.isRefreshing = false
        }

        viewModel.courseName.observe(viewLifecycleOwner) {
            getPreSelection(1)
        }
        viewModel.campusPos.observe(viewLifecycleOwner) {
            binding.refresh.isRefreshing = true
            getPreSelection(1)
        }
        viewModel.preselection.observe(viewLifecycleOwner) {
            // Every response, even null, stops the spinner before it reaches the adapter.
            binding.refresh.isRefreshing = false
            setAdapter(it)
        }
        viewModel.preselectionStatus.observe(viewLifecycleOwner) {
            // result is compared to true because it may be null; success reloads from page 1.
            if (it.result == true) {
                getPreSelection(1)
                ToastUtils.show(R.string.预选成功)
            } else {
                ToastUtils.show(it.statusMessage)
            }
        }

        binding.tvNoData.topRes(R.drawable.ic_nodata)
        binding.tvNoData.setText(R.string.预选无数据)
        binding.refresh.setOnRefreshListener {
            // A missing calendar, a missing position or an out-of-range position leaves time null.
            val time = viewModel.calendar.value?.run {
                viewModel.calendarPos.value?.let { getOrNull(it) }
            }?.schoolCarlendarId
            if (time == null) {
                binding.refresh.isRefreshing = false
                return@setOnRefreshListener
            }
            // The reload comes from the preSelectTime observer once the window arrives.
            viewModel.getPreSelectTime(time)
        }
        viewModel.cancelStatus.observe(viewLifecycleOwner) {
            getPreSelection(1)
        }
        viewModel.formalStatus.observe(viewLifecycleOwner) { getPreSelection(1) }
        viewModel.formalAllStatus.observe(viewLifecycleOwner) {
            // Only a non-null result triggers a reload.
            if (it.result != null) {
                getPreSelection(1)
            }
        }

    }


}
