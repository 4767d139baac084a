/*
 * Shows a paged list of retake-link records for the current user, filtered by term, campus, course
 * name and status held in a view model shared with the host activity. Any filter change,
 * pull-to-refresh or confirmed payment reloads page 1 through getRetakeLink. Each response goes to
 * setAdapter, which re-binds the item and paging callbacks and hands the page to the adapter.
 * Reaching the list end asks for the next page through onPaging.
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
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.RetakeLinkRecordAdapter
import com.norroza.study_mode.base.InitFragment
import com.norroza.study_mode.data.RetakeLinkRecord
import com.norroza.study_mode.databinding.FragmentExemptCourseRecordBinding
import com.norroza.study_mode.net.RetakeRecordModel
import com.norroza.study_mode.net.RetrofitHelper
import com.norroza.study_mode.ui.ac.RetakeCourseActivity
import com.norroza.study_mode.widget.AttachmentAlertDialog

class RetakeLinkRecordFragment : InitFragment() {
    lateinit var binding: FragmentExemptCourseRecordBinding
    // Shared with the hosting activity
    private val viewModel by viewModels<RetakeRecordModel>({ requireActivity() })
    /**
     * Page last requested. Filter changes and refreshes reset it to 1, and onPaging moves it
     * forward.
     */
    private var pageNum = 1
    /**
     * Passed to the adapter's constructor, so setAdapter reads it to decide whether the empty view
     * shows.
     */
    private val record = arrayListOf<RetakeLinkRecord>()
    private val adapter = RetakeLinkRecordAdapter(record)
    /**
     * Index into viewModel.statusList. Index 0 sends no status filter, so the request carries null
     * instead of an id.
     */
    private var statusPos = 0
    
    /**
     * Builds the query from the view model: the term id at terPos, the campus id at campusPos only
     * when the campus list is non-empty (else null), and the course name. For example, statusPos 2
     * sends statusList[2].id and statusPos 0 sends null. On success it stops the refresh spinner
     * and hands the result to setAdapter.
     */
    fun getRetakeLink(pageNum: Int) {
        this.pageNum = pageNum
        launchBusiness({
            RetrofitHelper.courseStudyApi.getRetakeLinkRecord(
                viewModel.termLst.value?.let { it1 -> it1[viewModel.terPos.value!!]?.termId },
                CommonRepository.commonData.userInfoId.value!!.toLong(),
                viewModel.campus.value.orEmpty().let { if (it.isNotEmpty()) it[viewModel.campusPos.value!!]?.id else null },
                viewModel.courseName.value.orEmpty(),
                if (statusPos == 0) null else viewModel.statusList[statusPos].id, this.pageNum
            )
        }, {
            binding.refresh.isRefreshing = false
            setAdapter(it.result)
        })
    }
    
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExemptCourseRecordBinding.inflate(inflater)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvNoData.show(true)
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter
        binding.edtSearch.hint = getString(R.string.环节)
        // LiveData hands a new observer its current value, so these observers can each request
        // page 1 when the view is created. Term and campus position loads run only for non-null
        // indexes of 0 or more.
        viewModel.termLst.observe(viewLifecycleOwner) { getRetakeLink(1) }
        viewModel.terPos.observe(viewLifecycleOwner) { if (it != null && it >= 0) getRetakeLink(1) }
        viewModel.campusPos.observe(viewLifecycleOwner) { if (it != null && it >= 0) getRetakeLink(1) }
        viewModel.courseName.observe(viewLifecycleOwner) { getRetakeLink(1) }
        binding.tvType.setOnClickListener { showType() }
        binding.tvType.txtRes(viewModel.statusList[statusPos].nameRes)
        // Every text change writes courseName, and the observer above then reloads page 1.
        binding.edtSearch.afterTextChanged {
            viewModel.courseName.value = it
        }
        binding.refresh.setOnRefreshListener {
            getRetakeLink(1)
        }
    }
    
    private fun setAdapter(dat: BaseResList<RetakeLinkRecord>) {
        // Action 1 opens the attachment dialog. Confirming it shows the spinner and reloads page
        // 1. Any other action passes the item as JSON under "link" to RetakeCourseActivity.
        adapter.listener = { i, any ->
            if (i == 1) {
                //支付
                val alertDialog = AttachmentAlertDialog()
                alertDialog.linkItem = any
                alertDialog.onCancel = { }
                alertDialog.onOk = {
                    binding.refresh.isRefreshing = true
                    getRetakeLink(1)
                }
                alertDialog.show(childFragmentManager, "pay")
            } else {
                val bundle = Bundle()
                bundle.putString("link", GsonUtil.toJson(any))
                startActivity(RetakeCourseActivity::class.java, bundle)
            }
        }
        // Advances the page before fetching, so the request and addData get the new page number.
        adapter.onPaging = {
            pageNum += 1
            getRetakeLink(pageNum)
        }
        adapter.addData(dat, pageNum)
        binding.tvNoData.show(record.isEmpty())
    }
    
    private fun showType() {
        // Choosing an entry stores its index, updates the label and restarts from page 1 with the
        // new status filter.
        val pop = PopListUtils.showSinglePop(mContext!!, "", viewModel.statusList, object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                statusPos = pos
                binding.tvType.txtRes(viewModel.statusList[statusPos].nameRes)
                getRetakeLink(1)
            }
        })
        pop.showAsDropDown(binding.tvType)
    }

}
