/*
 * Shows a paged list of invigilation exam plans, filtered by a term and a round picked from
 * drop-down pop-ups, with pull-to-refresh and load-more paging. The view model is shared with the
 * activity. Each new rounds value resets the round to the first entry and fetches page 1. Every
 * list result is appended to the adapter along with the current pageNum. Tapping an item opens
 * ExamStudentsActivity with the item passed as JSON.
 */
package com.norroza.examination_manage.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.popuwindow.PopListUtils.OnPopSingleResult
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.examination_manage.R
import com.norroza.examination_manage.adapter.ExaminationPlanAdapter
import com.norroza.examination_manage.data.ExaminationPlanPage
import com.norroza.examination_manage.ui.ac.ExamStudentsActivity
import com.norroza.examination_manage.vm.ExamPlanViewModel
import kotlinx.android.synthetic.main.fragment_exam_plan.*

/**
 * 您的监考
 */
class InvigilateFragment : UIFragment() {

    // Scoped to the hosting activity, so the selected positions and loaded lists outlive this
    // fragment's view.
    private val viewModel: ExamPlanViewModel by viewModels({ requireActivity() })
    // Page last requested; reset to 1 on refresh or round change, and incremented by the adapter's
    // paging callback.
    private var pageNum = 1
    // Backing list handed to the adapter; its emptiness decides whether the no-data view shows.
    private val record = ArrayList<ExaminationPlanPage>()
    private val adapter = ExaminationPlanAdapter(record)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_exam_plan, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = adapter
        viewModel.initInvigilate()

        refresh.setOnRefreshListener {
            // If terms or rounds are missing or empty, refresh reloads them instead of the list,
            // because the rounds observer fetches page 1 once they arrive.
            if (viewModel.getInvigilateTerms().value.isNullOrEmpty() || viewModel.getInvigilateRounds().value.isNullOrEmpty())
                viewModel.initInvigilate()
            else getData(1)
        }
        viewModel.getInvigilateRounds().observe(viewLifecycleOwner) {
            // Assumes terms are already loaded and that InvigilateTermPos is a valid index into
            // them.
            viewModel.setInvigilateRoundPos(0)
            tvTerms.text = viewModel.getInvigilateTerms().value!![viewModel.InvigilateTermPos].nameStr
            tvRounds.text = viewModel.getInvigilateRounds().value!![viewModel.getInvigilateRoundPos()].nameStr
            getData(1)
        }
        viewModel.getInvigilateList().observe(viewLifecycleOwner) {
            // Stops the spinner even when the result is null.
            refresh.isRefreshing = false
            setAdapter(it)
        }
        tvTerms.setOnClickListener {
            showTerms()
        }
        tvRounds.setOnClickListener {
            showRounds()
        }
    }

    // Stores the page before requesting, so setAdapter passes the matching number to addData.
    private fun getData(pageNum: Int) {
        this.pageNum = pageNum
        viewModel.getInvigilateList(pageNum, null, 1)
    }

    private fun setAdapter(pageData: BaseResList<ExaminationPlanPage>?) {
        // A null result leaves the list unchanged.
        pageData ?: return
        // Both callbacks are reassigned on every result; only the latest assignment is kept.
        adapter.listener = { _, data ->
            startActivity(ExamStudentsActivity::class.java, bundleOf("stu" to GsonUtil.toJson(data)))
        }
        // After page 2 loads, scrolling to the end sets pageNum to 3 and requests it.
        adapter.onPaging = {
            pageNum++
            getData(pageNum)
        }
        adapter.addData(pageData, pageNum)
        tvNoData.show(record.isEmpty())
    }


    private fun showRounds() {
        PopListUtils.showSinglePop(mContext!!, getString(R.string.考试轮次), viewModel.getInvigilateRounds().value ?: emptyList()
            , object : OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    viewModel.setInvigilateRoundPos(pos)
                    tvRounds.text = viewModel.getInvigilateRounds().value!![pos].nameStr
                    // A new round restarts the list from page 1.
                    getData(1)
                }
            }).showAsDropDown(tvRounds)
    }

    private fun showTerms() {
        PopListUtils.showSinglePop(mContext!!, getString(R.string.学年学期), viewModel.getInvigilateTerms().value ?: emptyList()
            , object : OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    // Choosing a term only stores it and updates the label. The list is not
                    // refetched until a round is picked or the user refreshes.
                    viewModel.InvigilateTermPos = pos
                    tvTerms.text = viewModel.getInvigilateTerms().value!![pos].nameStr
                }
            }).showAsDropDown(tvTerms)
    }

}
