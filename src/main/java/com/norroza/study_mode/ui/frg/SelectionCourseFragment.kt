/*
 * Shows a paged list of courses open for formal selection, using a view model scoped to the
 * activity. A change to the selection window, the course name or the campus resets to page 1 and
 * requests both the preselection count and that page. Each page that arrives goes to the adapter,
 * which reports item taps and asks for more pages. Selecting a course requires the current server
 * time to fall inside the selection window, followed by a confirmation dialog.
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
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.FormalSelectionAdapter
import com.norroza.study_mode.data.SelectionCourse
import com.norroza.study_mode.databinding.FragmentSelectionCourseBinding
import com.norroza.study_mode.net.SelectionCourseModel
import com.norroza.study_mode.ui.ac.SelectionDetailsActivity
import unnamed.ToastUtils

class SelectionCourseFragment : UIFragment() {
    /**
     * The view model owner is the activity, so this state is shared with other fragments of the
     * same activity and outlives this fragment's view.
     */
    private val viewModel: SelectionCourseModel by viewModels({ requireActivity() })

    /**
     * The current page, counted from 1. It is reset by getFormalSelect(1) and incremented by
     * onPaging.
     */
    private var pageNum = 1
    /**
     * This list is owned here but filled by the adapter through addData. Its emptiness controls
     * the no-data label.
     */
    private val record = ArrayList<SelectionCourse>()
    private val adapter = FormalSelectionAdapter(record)

    private lateinit var binding: FragmentSelectionCourseBinding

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
        // The no-data label stays visible until the first page arrives.
        binding.tvNoData.show(true)
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter
        subscribeUi()
    }

    /**
     *正选以及自由选课
     *pageNum 页码
     */
    private fun getFormalSelect(pageNum: Int) {
        // The page is stored so that onPaging continues from it and addData receives it.
        this.pageNum = pageNum
        viewModel.getPreselectionCount()
        viewModel.getFormalSelection(this.pageNum)
    }

    private fun subscribeUi() {
        // A null window only stops the spinner. A non-null window reloads the list from page 1.
        viewModel.formalSelectTime.observe(viewLifecycleOwner) {
            if (it != null) {
                getFormalSelect(1)
            } else {
                binding.refresh.isRefreshing = false
            }
        }

        viewModel.courseName.observe(viewLifecycleOwner) {
            getFormalSelect(1)
        }
        viewModel.campusPos.observe(viewLifecycleOwner) {
            // Only a campus change turns the spinner on. The other triggers reload without showing
            // it.
            binding.refresh.isRefreshing = true
            getFormalSelect(1)
        }

        viewModel.formalSelection.observe(viewLifecycleOwner) {
            binding.refresh.isRefreshing = false
            setAdapter(it)
        }

        viewModel.formalStatus.observe(viewLifecycleOwner) {
            // After a successful selection, page 1 is reloaded so the list reflects the new state.
            if (it.result == true) {
                getFormalSelect(1)
                ToastUtils.showShort(R.string.正选成功)
            } else ToastUtils.showShort(it.statusMessage)
        }

        binding.refresh.setOnRefreshListener {
            // A pull refreshes the selection window first; the list reloads when the
            // formalSelectTime observer fires. Without calendarPos or the calendar entry only the
            // spinner is stopped.
            val id = viewModel.calendar.value?.getOrNull(viewModel.calendarPos.value ?: -1)?.schoolCarlendarId
            if (id == null) {
                binding.refresh.isRefreshing = false
                return@setOnRefreshListener
            }
            viewModel.getFormalSelectTime(id)
        }
    }

    /**
     * 自由选课/正选列表
     */
    private fun setAdapter(pageData: BaseResList<SelectionCourse>?) {
        // Action 1 selects the course in pos. Action 0 opens its details, passing the course as
        // JSON under "task".
        adapter.listener = { i, pos ->
            when (i) {
                1 -> {
                    if (viewModel.formalSelectTime.value != null) {
                        val stat: Long = viewModel.formalSelectTime.value!!.formalSelectionStart
                        val end: Long = viewModel.formalSelectTime.value!!.formalSelectionEnd
                        val now: Long = CommonRepository.commonData.serverNowTime()
                        // Both bounds are inclusive and use server time. With start 1000 and end
                        // 2000, a now of 2000 passes and a now of 2001 shows notInTime.
                        if (stat <= now && now <= end) {
                            showConfirmAlert(getString(R.string.正选确认)) {
                                it.dismiss()
                                // Submits the teach task together with the calendar entry at
                                // calendarPos. The formalStatus observer handles the reply.
                                viewModel.formalSelection(
                                    pos.teachTaskId,
                                    viewModel.calendar.value?.get(viewModel.calendarPos.value!!)?.schoolCarlendarId!!
                                )
                            }
                        } else ToastUtils.showShort(R.string.notInTime)
                    } else ToastUtils.showShort(R.string.notInTime)
                }

                0 -> {
                    val b = Bundle()
                    b.putString("task", GsonUtil.toJson(pos))
                    startActivity(SelectionDetailsActivity::class.java, b)
                }
            }
        }
        // Advances pageNum before requesting the next page, so later pages build on the stored
        // value.
        adapter.onPaging = {
            pageNum++
            getFormalSelect(pageNum)
        }
        //  --正选时间  true:在报名时间 fasle:超出时间
        adapter.couldSelect = (
            if (viewModel.formalSelectTime.value != null) {
                val start = viewModel.formalSelectTime.value!!.formalSelectionStart
                val end = viewModel.formalSelectTime.value!!.formalSelectionEnd
                // This flag uses the device clock, whereas the tap check above uses server time.
                val now = System.currentTimeMillis()
                start <= now && now <= end
            } else false
        )
        // The adapter fills record here, so the no-data check must come after this call.
        adapter.addData(pageData, pageNum)
        binding.tvNoData.show(record.isEmpty())

    }
}
