/*
 * Shows a paged list of diploma-project defenses for the current teacher, filtered by a chosen
 * academic year/term and campus. Both option lists come from a view model shared with the host
 * activity, and the selected entries are held as indexes into those lists. Picking a filter,
 * pulling to refresh, or scrolling to the next page all go through getData, which requests the
 * current page and passes the result to the adapter. Tapping a row opens a detail screen with that
 * row serialized to JSON.
 */
package com.norroza.practice_link.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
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
 *description: 老师的毕设答辩
 */
class ReplyDiplomaProFragment : InitFragment() {

    private lateinit var viewBinding: FragmentReplyDiplomaProBinding
    /**
     * Scoped to the activity, so the calendar and campus lists here are the same instances the
     * activity and other fragments use.
     */
    private val viewModel: PracticeLinkModel by viewModels({ requireActivity() })

    var calendarPos = 0
    var campusPos = 0
    var pageNum = 1
    private val dataLst = arrayListOf<ReplyDiplomaDesign>()
    /**
     * The adapter is built before any view exists; its callbacks call getData, which needs
     * viewBinding, so they only work once the list is attached in onViewCreated.
     */
    private val adapter = ReplyDiplomaDesignAdapter(dataLst).apply {
        mListener = { _, data ->
            startActivity(ReplyDiplomaDesignActivity::class.java, bundleOf(
                "reply" to GsonUtil.toJson(data),
            ))
        }
        // Asks for the next page: pageNum goes from 1 to 2 to 3 on successive paging callbacks.
        onPaging = {
            pageNum++
            getData()
        }
    }

    private fun setAdapter(page: BaseResList<ReplyDiplomaDesign>) {
        // The page number goes with the data so the adapter can tell the first page from later
        // ones.
        adapter.addData(page, pageNum)
        viewBinding.tvNoData.show(dataLst.isEmpty())
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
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
        viewBinding.tvStuNum.setRepeatClick {//选择学年学期
            viewBinding.tvStuNum.showSinglePop(viewModel.calendar.value,requireContext().getString(R.string.学年学期)) {
                calendarPos = it
                // A new filter starts again from page 1.
                pageNum = 1
                getData()
            }
        }
        viewBinding.tvCampus.setRepeatClick {//选择校区
            viewBinding.tvCampus.showSinglePop(viewModel.campus.value,requireContext().getString(R.string.校区)) {
                campusPos = it
                pageNum = 1
                getData()
            }
        }

        // The first request waits until both lists are loaded, because getData indexes into both;
        // whichever list arrives second triggers it.
        viewModel.campus.observe(viewLifecycleOwner) {
            viewBinding.tvCampus.text = viewModel.campus.value!![campusPos].nameStr
            if (viewModel.calendar.value != null) {//获取数据
                getData()
            }
        }
        viewModel.calendar.observe(viewLifecycleOwner) {
            viewBinding.tvStuNum.text = viewModel.calendar.value!![calendarPos].nameStr
            if (viewModel.campus.value != null) {//获取数据
                getData()
            }
        }

        viewBinding.refresh.setOnRefreshListener {
            pageNum = 1
            getData()
        }
        // LiveData delivers to observers only once the view is started, which comes after this
        // method returns, so the stored year/term index is in place before the first fetch.
        calendarPos = viewModel.calendarPos
    }

    //获取数据
    private fun getData() {
        // Runs the request; the second lambda handles the result, the third shows the refresh
        // spinner and the fourth hides it.
        launchBusiness({
            RetrofitHelper.practiceApi.getTeacherDiplomaReplyList(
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
            viewBinding.refresh.isRefreshing = true
        }, {
            viewBinding.refresh.isRefreshing = false
        })
    }
}
