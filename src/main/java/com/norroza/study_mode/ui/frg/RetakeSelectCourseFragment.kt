/*
 * Shows a paged list of retake courses the user can apply for. The list is filtered by term,
 * campus and search name, which live in a view model shared with the host activity. Filter
 * changes, search edits and pull-to-refresh all reload page 1. The adapter's paging callback
 * requests the next page, and each response goes to the adapter with the current page number.
 * Confirm dialogs opened from list items lead to apply or cancel requests, and a true result
 * reloads page 1.
 */
package com.norroza.study_mode.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.RetakeSelectCourseAdapter
import com.norroza.study_mode.base.InitFragment
import com.norroza.study_mode.data.WaitSelectCoursePage
import com.norroza.study_mode.databinding.FragmentRetakeCourseBinding
import com.norroza.study_mode.net.RetrofitHelper
import com.norroza.study_mode.vm.RetakeSelectCourseModel
import unnamed.ToastUtils

class RetakeSelectCourseFragment : InitFragment() {

    private lateinit var binding: FragmentRetakeCourseBinding
    // Shared with the hosting activity's view model store
    private val viewModel: RetakeSelectCourseModel by viewModels({ requireActivity() })

    /**
     * Page of the most recent request, which setAdapter passes to the adapter with each response.
     */
    private var pageNum = 1

    /**
     * The adapter is built on this list, and its emptiness decides whether the no-data label
     * shows.
     */
    private val record = ArrayList<WaitSelectCoursePage>()
    private val adapter = RetakeSelectCourseAdapter(record)

    /**
     * The term id is taken from termLst at index terPos, so terPos 2 picks the third term. A
     * campus id is sent only when the campus list is non-empty. userInfoId must be set, as must
     * terPos once termLst has a value.
     */
    private fun getRetakeCourse(pageNum: Int) {
        this.pageNum = pageNum
        launchBusiness({
            RetrofitHelper.courseStudyApi.getWaitSelectCourse(
                viewModel.termLst.value?.get(viewModel.terPos.value!!.toInt())?.termId,
                CommonRepository.commonData.userInfoId.value!!.toLong(),
                viewModel.campus.value?.takeIf { it.isNotEmpty() }
                    ?.get(viewModel.campusPos.value!!.toInt())?.id,
                viewModel.searchName.value?.takeIf { it.isNotEmpty() },
                this.pageNum,
            )
        }, {
            // Stops the pull-to-refresh spinner after a response.
            binding.refresh.isRefreshing = false
            setAdapter(it.result)
        })
    }

    private fun setAdapter(pageData: BaseResList<WaitSelectCoursePage>?) {
        // Position 1 opens the cancel prompt and any other value opens the apply prompt. Each call
        // replaces the previous listener.
        adapter.listener = { pos, data ->
            if (pos == 1) {
                showConfirmAlert(R.string.取消提示, confirm = {
                    it.dismiss()
                    cancelApply(data)
                })
            } else {
                showConfirmAlert(R.string.报名提示, confirm = {
                    it.dismiss()
                    applySelectCourse(data)
                })
            }
        }
        // Advances from the current page, so after page 1 this requests page 2.
        adapter.onPaging = {
            this.pageNum++
            getRetakeCourse(this.pageNum)
        }
        adapter.addData(pageData, pageNum)
        binding.tvNoData.show(record.isEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRetakeCourseBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label stays visible until the first response is handed to the adapter.
        binding.tvNoData.show(true)
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter

        binding.rlTop.show(false)
        //条件筛选项
        with(viewModel) {
            retakeTime.observe(viewLifecycleOwner) {
                if (it != null) {
                    binding.tvTime.show(true)
                    binding.tvTime.txtKeyValue(
                        R.string.选课时间,
                        (it.courseSelectionStartTime.toYDMHM() + "~" + it.courseSelectionEndTime.toYDMHM())
                    )
                }
            }
            terPos.observe(viewLifecycleOwner) {
                // Negative positions are skipped. LiveData also delivers an already set value on
                // registration, which can start the first load.
                if (it >= 0) getRetakeCourse(1)
            }
            campusPos.observe(viewLifecycleOwner) {
                if (it >= 0) getRetakeCourse(1)
            }
            searchName.observe(viewLifecycleOwner) {
                // Reloads for any value, including null.
                getRetakeCourse(1)
            }
        }
        binding.tvType.setOnClickListener {
        }
        binding.edtSearch.afterTextChanged {
            // The query reads the search name from the view model, not from this edit text.
            getRetakeCourse(1)
        }
        binding.refresh.setOnRefreshListener {
            getRetakeCourse(1)
        }

    }

    /**
     * Sends the expense id, the user id and the course's data id. A false or null result shows the
     * server's status message.
     */
    fun applySelectCourse(data: WaitSelectCoursePage) {
        launchByLoading({
            RetrofitHelper.courseStudyApi.applySelectCourse(
                data.reEnrollmentExpenseId,
                CommonRepository.commonData.userInfoId.value!!.toLong(),
                data.dataId,
            )
        }, {
            if (it.result == true) getRetakeCourse(1) else ToastUtils.showToast(it.statusMessage)
        })
    }

    /**
     * Only the expense id is sent, and failures are reported the same way as for apply.
     */
    fun cancelApply(data: WaitSelectCoursePage) {
        launchByLoading({
            RetrofitHelper.courseStudyApi.cancelApplySelectCourse(
                data.reEnrollmentExpenseId
            )
        }, {
            if (it.result == true) getRetakeCourse(1) else ToastUtils.showToast(it.statusMessage)
        })
    }
}
