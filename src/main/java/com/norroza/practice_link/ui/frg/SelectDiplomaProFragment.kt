/*
 * Shows a paged list of diploma project topics, filtered by academic term, campus and a search
 * keyword, and lets the student view, select or withdraw from a topic. The term and campus lists
 * come from the activity-scoped PracticeLinkModel. Any filter change, pull-to-refresh or confirmed
 * select or withdraw resets pageNum to 1 and calls getData, while the adapter's paging callback
 * increments it. Results go through setAdapter into the adapter with the current page, and the
 * empty-state view follows the shared list.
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
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.showSinglePop
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.practice_link.R
import com.norroza.practice_link.adapter.SelectDiplomaProAdapter
import com.norroza.practice_link.base.InitFragment
import com.norroza.practice_link.data.model.ReqExitSelect
import com.norroza.practice_link.data.model.ReqSelect
import com.norroza.practice_link.data.model.ReqSelected
import com.norroza.practice_link.data.model.SelectDiplomaPro
import com.norroza.practice_link.data.vm.PracticeLinkModel
import com.norroza.practice_link.databinding.FragmentSelectDiplomaProBinding
import com.norroza.practice_link.net.RetrofitHelper
import com.norroza.practice_link.ui.ac.SelectDiplomaProActivity
import unnamed.ToastHelper

/**
 * @Description 毕设选择
 * */

class SelectDiplomaProFragment:InitFragment() {
    private lateinit var viewBinding: FragmentSelectDiplomaProBinding
    /**
     * Scoped to the activity through requireActivity(), so the campus and calendar lists and
     * calendarPos are shared with the hosting activity.
     */
    private val viewModel by viewModels<PracticeLinkModel>({ requireActivity() })

    /**
     * These index into viewModel.campus and viewModel.calendar and must stay within those lists,
     * or the lookups in the observers and getData throw.
     */
    private var campusPos = 0
    private var calendarPos=0
    /**
     * Starts at 1; getData sends it in the request and setAdapter passes it on to addData.
     */
    private var pageNum = 1
    /**
     * The adapter holds this same list, so setAdapter checks its emptiness after addData has
     * changed it.
     */
    private val dataLst = arrayListOf<SelectDiplomaPro>()
    private val mAdapter = SelectDiplomaProAdapter(dataLst).apply {
        // pos is an action code here, not a list position: 0 opens the detail screen with the
        // topic as JSON, 1 selects and -1 withdraws.
        mListener={ pos, data ->
            when(pos){
                //0-查看
                0-> startActivity(SelectDiplomaProActivity::class.java, bundleOf("select" to GsonUtil.toJson(data)))
                //1-选择
                1->{
                    // Selection runs only after the user confirms, and the dialog is dismissed
                    // before the request starts.
                    showConfirmAlert(
                        requireContext().getString(R.string.选择提示msg,data.titleName),
                        requireContext().getString(R.string.选择提示),
                        confirm = { dialog -> dialog.dismiss(); chose(data) })
                }
                //-1-退选
                -1->{
                    showConfirmAlert(
                        requireContext().getString(R.string.退选提示msg),
                        requireContext().getString(R.string.退选提示),
                        confirm = { dialog -> dialog.dismiss(); cancelChose(data) })
                }
            }
        }
        // After page 1 has loaded, pageNum becomes 2 and getData requests page 2 with the same
        // filters.
        onPaging = {pageNum++;getData()}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentSelectDiplomaProBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.rvList.layoutManager=LinearLayoutManager(requireContext())
        viewBinding.rvList.adapter=mAdapter
        viewBinding.cvTitle.initTitle(getString(R.string.毕设选题), requireActivity())
        // Picking an entry stores its index and reloads from page 1.
        viewBinding.tvStuNum.setRepeatClick {
            viewBinding.tvStuNum.showSinglePop(viewModel.calendar.value,
                requireContext().getString(R.string.学年学期), callback = { i ->  calendarPos = i ; pageNum=1 ; getData() })
        }
        viewBinding.tvCampus.setRepeatClick {
            viewBinding.tvCampus.showSinglePop(viewModel.campus.value,
                requireContext().getString(R.string.校区), callback = { i -> campusPos = i; pageNum=1 ; getData() })
        }
        viewBinding.refresh.setOnRefreshListener {
            pageNum=1
            getData()
        }
        // Every text change refetches from page 1.
        viewBinding.edtSearchName.afterTextChanged { pageNum=1 ;getData()}

        // Each observer fetches only when the other list is also present, because getData
        // dereferences both with !!.
        viewModel.campus.observe(viewLifecycleOwner) { lst ->
            viewBinding.tvCampus.text = viewModel.campus.value!![campusPos].nameStr
            if (viewModel.calendar.value!=null) getData()
        }
        viewModel.calendar.observe(viewLifecycleOwner) { lst ->
            viewBinding.tvStuNum.text = viewModel.calendar.value!![calendarPos].nameStr
            if (viewModel.campus.value!=null) getData()
        }
        // The observers first receive values once the view is started, which is after this
        // assignment, so they read the restored term index.
        calendarPos = viewModel.calendarPos
    }

    private fun chose(data:SelectDiplomaPro){
        // Sends the user id and the topic's titleId, and a loading indicator shows during the
        // call. On response it shows the server message and reloads page 1, so the list reflects
        // the new selection.
        launchBusiness(business = {
            RetrofitHelper.practiceApi.selectDiplomaPro(ReqSelect(
                CommonRepository.commonData.userInfoId.value!!,
                data.titleId
            ))
        }, response = {ToastHelper.show(it.statusMessage); pageNum=1 ;getData()},
            start = {showLoading(false)}, complete = {dismissLoading()})
    }
    /**
     * Withdrawal identifies the record by selectedTopicId rather than titleId.
     */
    private fun cancelChose(data:SelectDiplomaPro){
        launchBusiness(business = {
            RetrofitHelper.practiceApi.cancelDiplomaPro(ReqExitSelect(
                CommonRepository.commonData.userInfoId.value!!,
                data.selectedTopicId
            ))
        }, response = {ToastHelper.show(it.statusMessage); pageNum=1 ;getData()},
            start = {showLoading(false)}, complete = {dismissLoading()})
    }
    /**
     * Builds the request from the user id, the chosen term's year and term ids, the department,
     * the campus id, the keyword and the page. It throws if any value read with !! is null. The
     * refresh spinner runs for the length of the request.
     */
    private  fun getData(){
        launchBusiness(business = {
            RetrofitHelper.practiceApi.diplomaProSelected(ReqSelected(
                CommonRepository.commonData.userInfoId.value!!,
                viewModel.calendar.value!![calendarPos].studentYearId!!,
                viewModel.calendar.value!![calendarPos].termId!!,
                CommonRepository.commonData.dept.value!!,//部门id
                viewModel.campus.value!![campusPos].id,//校区id
                viewBinding.edtSearchName.text.toString(),//搜索关键字
                pageNum
            ), pageNum =pageNum)
        }, response = { setAdapter(it.result) }, start = {viewBinding.refresh.isRefreshing=true},
            complete = {viewBinding.refresh.isRefreshing=false}
        )
    }
    /**
     * addData receives the current page number along with the result.
     */
    private fun setAdapter(data:BaseResList<SelectDiplomaPro>){
        mAdapter.addData(data,pageNum)
        viewBinding.tvNoData.show(dataLst.isEmpty())
    }
}
