/*
 * Shows a paged list of retake sign-up items and lets the student apply for one or cancel one.
 * Filters come from a view model shared with the host activity: term position, campus position and
 * course name. Changes to these filters, the search box and pull-to-refresh all reload page 1
 * through getRetakeLink. Each response goes to setAdapter, which passes the page and page number
 * to the adapter and sets its click and paging callbacks. A successful apply or cancel also
 * reloads page 1.
 */
package com.norroza.study_mode.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.RetakeLinkAdapter
import com.norroza.study_mode.base.InitFragment
import com.norroza.study_mode.data.QuesBo
import com.norroza.study_mode.data.ResCalendar
import com.norroza.study_mode.data.RetakeLinkPage
import com.norroza.study_mode.databinding.FragmentRetakeCourseBinding
import com.norroza.study_mode.net.RetakeApplyModel
import com.norroza.study_mode.net.RetrofitHelper
import unnamed.ToastUtils

/**
 * description： 重修环节报名
 */

class RetakeLinkFragment : InitFragment() {
    private lateinit var binding: FragmentRetakeCourseBinding
    /**
     * Scoped to the activity, so term, campus and course-name selections made elsewhere in that
     * activity drive this list.
     */
    private val viewModel: RetakeApplyModel by viewModels({ requireActivity() })

    /**
     * Page last requested. Paging increments it, and every filter change resets it to 1.
     */
    private var pageNum = 1
    /**
     * Backing list handed to the adapter. The empty-state view is toggled from its size after each
     * page.
     */
    private val record = ArrayList<RetakeLinkPage>()
    private val adapter: RetakeLinkAdapter = RetakeLinkAdapter(record)
    private fun getRetakeLink(pageNum: Int) {
        this.pageNum = pageNum
        // Needs terPos and userInfoId to be set, or the !! throws. The campus id is sent as null
        // when no campus list is loaded, and a missing course name is sent as an empty string.
        launchBusiness({
            RetrofitHelper.courseStudyApi
                .getRetakeLinkList(
                    (viewModel.termLst.value as ArrayList<ResCalendar>)[viewModel.terPos.value!!].termId,
                    CommonRepository.commonData.userInfoId.value!!,
                    if (viewModel.campus.value.isNullOrEmpty()) null else viewModel.campus.value!![viewModel.campusPos.value!!].id,
                    viewModel.courseName.value ?: "",
                    this.pageNum
                )
        }, {
            binding.refresh.isRefreshing = false
            setAdapter(it.result)
        })
    }

    private fun setAdapter(pageData: BaseResList<RetakeLinkPage>) {
        // signUpState 1 makes a click offer cancellation. Any other state offers sign-up, first
        // asking for a topic when boList is non-empty.
        adapter.listener = { _, data ->
            if (data.signUpState == 1) {
                showConfirmAlert(getString(R.string.取消提示)) {
                    it.dismiss()
                    cancelApply(data)
                }
            } else {
                if (!data.boList.isNullOrEmpty()) {
                    //选题
                    showChoice(data)
                } else {
                    showConfirmAlert(getString(R.string.报名提示)) {
                        it.dismiss()
                        applyRetakeLink(data)
                    }
                }
            }
        }
        // The prefix increment updates the field before the call: after page 2 is shown, the next
        // request asks for page 3.
        adapter.onPaging = {
            getRetakeLink(++pageNum)
        }
        adapter.addData(pageData, pageNum)
        binding.tvNoData.show(record.isEmpty())
    }

    /**
     * 选题
     */
    private fun showChoice(dt: RetakeLinkPage) {
        dt.boList?.forEach { it.nameStr = it.titleName }
        val lst = ArrayList<QuesBo>()
        // Copies the topics into a list so that the tapped pos indexes the same order the popup
        // was given.
        lst.addAll(dt.boList!!)
        PopListUtils.showSinglePop(requireContext(),
            getString(R.string.选题), lst, object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    showConfirmAlert(getString(R.string.报名提示)) {
                        it.dismiss()
                        // The chosen topic's id replaces practicalTacheId as the id sent to
                        // applyRetakeLink.
                        applyRetakeLink(dt, lst[pos].id)
                    }
                }
            }).showAsDropDown(binding.rlTop)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRetakeCourseBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvNoData.show(true)
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter
        binding.tvType.show(false)
        // Negative positions are ignored. A null campus position is treated as -1.
        viewModel.terPos.observe(viewLifecycleOwner) {
            if (it >= 0) getRetakeLink(1)
        }
        viewModel.campusPos.observe(viewLifecycleOwner) {
            if ((it ?: -1) >= 0) getRetakeLink(1)
        }
        // Shows the sign-up window as start~end. A null value leaves the time view unchanged.
        viewModel.retakeTime.observe(viewLifecycleOwner) { time ->
            time?.let {
                binding.tvTime.show(true)
                binding.tvTime.txtKeyValue(
                    R.string.报名时间,
                    time.signUpStartTime.toYDMHM() + "~" + time.signUpEndTime.toYDMHM()
                )
            }

        }
        binding.tvType.setOnClickListener {


        }
        // Each edit reloads from page 1 with the current view model filters.
        binding.edtSearch.afterTextChanged {
            getRetakeLink(1)
        }
        binding.refresh.setOnRefreshListener { getRetakeLink(1) }
        viewModel.courseName.observe(viewLifecycleOwner) {
            getRetakeLink(1)
        }
    }

    /**
     * 报名
     */
    private fun applyRetakeLink(data: RetakeLinkPage, dataId: Long? = null) {
        // dataId is the picked topic id. Without one, the item's practicalTacheId is sent.
        launchBusiness({
            RetrofitHelper.courseStudyApi.applyRetakeLink(
                data.reEnrollmentId,
                CommonRepository.commonData.userInfoId.value!!,
                dataId ?: data.practicalTacheId
            )
        }, {
            // Only a result of true counts as success. False or null shows the server's
            // statusMessage.
            if (it.result == true) {
                ToastUtils.showSuccess(R.string.报名成功)
                getRetakeLink(1)
            } else {
                ToastUtils.showError(it.statusMessage)
            }
        })
    }

    /**
     * 取消报名
     */
    private fun cancelApply(data: RetakeLinkPage) {
        launchBusiness({
            // Cancellation is keyed by reEnrollmentExpenseId, not by the reEnrollmentId used to
            // apply.
            RetrofitHelper.courseStudyApi.cancelApplyRetakeLink(
                data.reEnrollmentExpenseId
            )
        }, {
            if (it.result == true) {
                ToastUtils.showSuccess(R.string.取消成功)
                getRetakeLink(1)
            } else {
                ToastUtils.showError(it.statusMessage)
            }
        })
    }
}
