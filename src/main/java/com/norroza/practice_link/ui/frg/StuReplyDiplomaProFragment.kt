/*
 * Shows a paged list of a student's diploma defence entries, filtered by a term and a campus from
 * lists held in the activity-scoped PracticeLinkModel. Choosing a filter, pulling to refresh and
 * the adapter's paging callback all set pageNum and then call getData. getData requests that page
 * for the current user, term and campus, and passes the result to the adapter. The first load
 * waits until both the calendar and campus LiveData hold values.
 */
package com.norroza.practice_link.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.refreshData
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.showSinglePop
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.practice_link.R
import com.norroza.practice_link.adapter.ReplyDiplomaDesignAdapter
import com.norroza.practice_link.base.InitFragment
import com.norroza.practice_link.data.model.ReplyDiplomaDesign
import com.norroza.practice_link.data.model.ReqDiplomaProReply
import com.norroza.practice_link.data.vm.PracticeLinkModel
import com.norroza.practice_link.databinding.FragmentReplyDiplomaProBinding
import com.norroza.practice_link.net.RetrofitHelper
import com.norroza.practice_link.ui.ac.ReplyDiplomaDesignActivity

/**
 * 学生 答辩信息
 */
class StuReplyDiplomaProFragment : InitFragment() {
    private lateinit var viewBinding: FragmentReplyDiplomaProBinding
    /**
     * Scoped to the hosting activity, so the calendar and campus lists and calendarPos are shared
     * with it.
     */
    private val viewModel: PracticeLinkModel by viewModels({ requireActivity() })

    /**
     * Page index sent with each request. It resets to 1 when a filter changes or the list is
     * refreshed.
     */
    var pageNum = 1
    private val dataLst = arrayListOf<ReplyDiplomaDesign>()
    private val adapter = ReplyDiplomaDesignAdapter(dataLst).apply {
        mListener = { _, data ->
            startActivity(ReplyDiplomaDesignActivity::class.java, Bundle().apply {
                putString("reply", GsonUtil.toJson(data))
            })
        }
        // pageNum is incremented before fetching, so the request asks for the next page.
        onPaging = {
            pageNum += 1
            getData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentReplyDiplomaProBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.rvList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvList.adapter = adapter

        viewBinding.refresh.refreshData {
            getData()
        }
        viewBinding.cvTitle.initTitle(getString(R.string.毕设答辩), requireActivity())

        viewBinding.tvStuNum.setRepeatClick {
            viewBinding.tvStuNum.showSinglePop(
                viewModel.calendar.value,
                requireContext().getString(R.string.学年学期)
            ) {
                // The popup returns the chosen row index, and getData builds its request from that
                // row.
                calendarPos = it
                pageNum = 1
                getData()
            }
        }
        viewBinding.tvCampus.setRepeatClick {
            viewBinding.tvCampus.showSinglePop(
                viewModel.campus.value,
                requireContext().getString(R.string.校区)
            ) {
                campusPos = it
                pageNum = 1
                getData()
            }
        }

        // Each observer fetches only when the other list is also loaded, because getData
        // dereferences both with !!. If campus arrives first, nothing loads until calendar
        // arrives.
        viewModel.campus.observe(viewLifecycleOwner) {
            viewBinding.tvCampus.text = viewModel.campus.value!![campusPos].nameStr
            if (viewModel.calendar.value != null) getData()
        }
        viewModel.calendar.observe(viewLifecycleOwner) {
            viewBinding.tvStuNum.text = viewModel.calendar.value!![calendarPos].nameStr
            if (viewModel.campus.value != null) getData()
        }
        // Restarts at page 1 so a pull-to-refresh reloads from the top.
        viewBinding.refresh.setOnRefreshListener {
            pageNum = 1
            getData()
        }

        // LiveData observers fire only once the view lifecycle starts, so this index is set before
        // the observers read calendarPos.
        calendarPos = viewModel.calendarPos
    }

    var calendarPos = 0
    var campusPos = 0
    fun getData() {
        launchBusiness({
            // Throws if userInfoId, the term's studentYearId or termId is null, or if either index
            // is out of range.
            RetrofitHelper.practiceApi.getStuDiplomaReplyList(
                ReqDiplomaProReply(
                    CommonRepository.commonData.userInfoId.value!!,
                    viewModel.calendar.value!![calendarPos].studentYearId!!,
                    viewModel.calendar.value!![calendarPos].termId!!,
                    viewModel.campus.value!![campusPos].id
                ),
                pageNum
            )
        }, {
            setAdapter(it.result)
        }, {
            // The third callback turns the refresh indicator on and the fourth turns it off,
            // bracketing the request.
            viewBinding.refresh.isRefreshing = true
        }, {
            viewBinding.refresh.isRefreshing = false
        })
    }

    private fun setAdapter(page: BaseResList<ReplyDiplomaDesign>) {
        // pageNum tells the adapter which page this is. The empty label then follows dataLst, the
        // list the adapter was built with.
        adapter.addData(page, pageNum)
        viewBinding.tvNoData.show(dataLst.isEmpty())
    }
}
