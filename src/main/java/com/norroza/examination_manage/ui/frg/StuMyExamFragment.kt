/*
 * Shows a student's exam plans in a paged list, with pickers for academic term and exam round. The
 * view model is scoped to the host activity, so the term and round lists and the chosen positions
 * (termPos, roundsPos) outlive this fragment's view. Results flow one way: getData asks the view
 * model for a page, and the examPlan observer stops the refresh spinner and passes the result to
 * setAdapter. The pageNum field is shared by three paths: paging increments it, while
 * pull-to-refresh and the picker selections reset it to 1.
 */
package com.norroza.examination_manage.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.norroza.examination_manage.R
import com.norroza.examination_manage.adapter.ExamPlanAdapter
import com.norroza.examination_manage.data.StuExamPlanPage
import com.norroza.examination_manage.vm.MyExamViewModel

class StuMyExamFragment :UIFragment(){

    // shared with the host activity
    private val viewModel:MyExamViewModel by viewModels({requireActivity()})
    /**
     * Always holds the page number of the most recent request, so setAdapter can pass the matching
     * page to addData.
     */
    private var pageNum=1
    /**
     * This list is handed to the adapter at construction, and setAdapter checks whether it is
     * empty to toggle the no-data label.
     */
    private var record=ArrayList<StuExamPlanPage>()
    private val adapter=ExamPlanAdapter(record)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  = inflater.inflate(R.layout.fragment_my_exam,null)

    /**
     * Stores the page before requesting it so that the later examPlan result can be paired with
     * this number.
     */
    private fun getData(page:Int){
        pageNum=page
        viewModel.getExamPlan(pageNum)
    }

    private fun setAdapter(pageList:BaseResList<StuExamPlanPage>){
        // Reassigned on every result. For example, after page 1 loads, paging sets pageNum to 2
        // and requests page 2.
        adapter.onPaging = {
            pageNum++
            getData(pageNum)
        }
        adapter.addData(pageList,pageNum)
        vId<AppCompatTextView>(R.id.tvNoData).show(record.isEmpty())
    }

    private fun showRounds(){
        // Falls back to an empty list if rounds have not loaded yet, so the popup can still open.
        PopListUtils.showSinglePop(requireContext(),getString(R.string.考试轮次),viewModel.rounds.value?: emptyList(),object :PopListUtils.OnPopSingleResult{
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                // Resets paging to page 1 but does not trigger a new request.
                pageNum=1
                viewModel.roundsPos=pos
                vId<TextView>(R.id.tvRounds).text=viewModel.rounds.value!![pos].nameStr
            }
        }).showAsDropDown(vId<TextView>(R.id.tvRounds))
    }

    private fun showTerms(){
        PopListUtils.showSinglePop(requireContext(),getString(R.string.学年学期),viewModel.terms.value?: emptyList(),object :PopListUtils.OnPopSingleResult{
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                pageNum=1
                viewModel.termPos=pos
                vId<TextView>(R.id.tvTerms).text=viewModel.terms.value!![pos].name
            }
        }).showAsDropDown(vId<TextView>(R.id.tvTerms))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The no-data label stays visible until the first page arrives.
        vId<AppCompatTextView>(R.id.tvNoData).show(true)
        vId<RecyclerView>(R.id.rvList).layoutManager=LinearLayoutManager(mContext)
        vId<RecyclerView>(R.id.rvList).adapter=adapter
        vId<TextView>(R.id.tvTime).show(false)

        // The rounds observer reads terms.value with !!, so terms must already be set when rounds
        // emits.
        viewModel.getTermList()
        vId<TextView>(R.id.tvTerms).setOnClickListener { showTerms() }
        vId<TextView>(R.id.tvRounds).setOnClickListener { showRounds() }

        vId<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener { getData(1) }

        with(viewModel){
            rounds.observe(viewLifecycleOwner){
                vId<LinearLayout>(R.id.llTop).show(true)
                // Positions come from the activity-scoped view model, so an earlier selection is
                // restored when the view is recreated.
                vId<TextView>(R.id.tvTerms).text=viewModel.terms.value!![termPos].name
                vId<TextView>(R.id.tvRounds).text=viewModel.rounds.value!![roundsPos].name
            }

            examPlan.observe(viewLifecycleOwner){
                // Runs for both refresh and paging results, so the spinner always stops.
                vId<SwipeRefreshLayout>(R.id.refresh).isRefreshing=false
                setAdapter(it)
            }

        }

        vId<RecyclerView>(R.id.rvList).adapter=adapter
    }
}
