/*
 * Shows a paged, filterable list of retake-course records fetched through RetakeRecordModel. Every
 * filter change (status popup, search text, course name, term, campus or pull-to-refresh) calls
 * getReCord(1). The view model's retakeCourseRecord LiveData then delivers that page to
 * setAdapter. setAdapter hands the page to the adapter and toggles the empty view. pageNum,
 * statusPos and searchText are shared between request building and the adapter callbacks.
 */
package com.norroza.study_mode.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.study_mode.adapter.RetakeCourseRecordAdapter
import com.norroza.study_mode.data.RetakeRecordPage
import com.norroza.study_mode.databinding.FragmentExemptCourseRecordBinding
import com.norroza.study_mode.net.RetakeRecordModel
import com.norroza.study_mode.ui.ac.RetakeCourseActivity
import com.norroza.study_mode.widget.AttachmentAlertDialog

class RetakeCourseRecordFragment : UIFragment() {
    /**
     * Owned by the host activity, so term, campus and course-name values are read from
     * activity-scoped state.
     */
    private val viewModel: RetakeRecordModel by viewModels({ requireActivity() })

    private lateinit var binding: FragmentExemptCourseRecordBinding

    private var pageNum: Int = 1

    /**
     * Backing list of the adapter; the empty-state check in setAdapter reads it after each
     * addData.
     */
    private val record: ArrayList<RetakeRecordPage> = ArrayList()
    private val adapter = RetakeCourseRecordAdapter(record)

    /**
     * Index into viewModel.statusList, starting at 0 and sent with every request.
     */
    private var statusPos: Int = 0

    /**
     * Typed search text; when null, the view model's courseName is used, then an empty string.
     */
    private var searchText: String? = null

    /**
     * Stores page so onPaging can count on from it; after a refresh pageNum is 1, so the next
     * paging request asks for page 2.
     */
    fun getReCord(page: Int) {
        pageNum = page
        viewModel.getRetakeCourseList(pageNum, searchText ?: viewModel.courseName.value ?: "", statusPos)
    }

    private fun setAdapter(pageData: BaseResList<RetakeRecordPage>) {
        // Reassigned on each page delivery; position 1 opens the attachment dialog, position 0
        // opens RetakeCourseActivity with the record as JSON under "course".
        adapter.listener = { pos, data ->
            if (pos == 1) {
                val dialog = AttachmentAlertDialog()
                dialog.item = data
                dialog.onCancel = {}
                // After confirmation the list is reloaded from page 1 with the refresh spinner
                // showing.
                dialog.onOk = {
                    binding.refresh.isRefreshing = true
                    getReCord(1)
                }
                dialog.show(childFragmentManager, "pay")
            }
            if (pos == 0) {
                startActivity(RetakeCourseActivity::class.java, Bundle().apply { putString("course", GsonUtil.toJson(data)) })
            }
        }

        adapter.onPaging = {
            pageNum++
            getReCord(pageNum)
        }

        adapter.addData(pageData, pageNum)
        // The no-data view is visible only when no rows remain after adding the page.
        binding.tvNoData.show(record.isEmpty())
    }


    private fun showType() {
        // Picking a status resets paging to page 1.
        PopListUtils.showSinglePop(mContext!!, "", viewModel.statusList, object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                statusPos = pos
                getReCord(1)
            }
        }).showAsDropDown(binding.tvType)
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
        // The no-data view stays visible until the first page arrives.
        binding.tvNoData.show(true)
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter
        viewModel.termLst.observe(viewLifecycleOwner) {
            getReCord(1)
        }
        viewModel.retakeCourseRecord.observe(viewLifecycleOwner) {
            binding.tvType.txtRes(viewModel.statusList[statusPos].nameRes)
            binding.refresh.isRefreshing = false
            setAdapter(it)
        }
        viewModel.terPos.observe(viewLifecycleOwner) {
            // Null or negative term positions trigger no reload.
            if (it != null && it >= 0) {
                getReCord(1)
            }
        }
        viewModel.campusPos.observe(viewLifecycleOwner) {
            if (it != null && it >= 0) {
                getReCord(1)
            }
        }

        binding.tvType.setOnClickListener { showType() }

        binding.edtSearch.afterTextChanged {
            searchText = binding.edtSearch.text.toString()
            getReCord(1)
        }
        viewModel.courseName.observe(viewLifecycleOwner) {
            // Clearing the typed text lets the new course name take effect in getReCord.
            searchText = null
            getReCord(1)
        }
        binding.refresh.setOnRefreshListener {
            getReCord(1)
        }
    }


}
