/*
 * Lists classroom-test records page by page, filtered by a term and a round picked from drop-down
 * pop-ups. The ExamPlanViewModel is shared with the host activity. The fragment asks it to load
 * the filter options, and each time the rounds LiveData emits, the fragment resets to the first
 * round, labels both selectors and requests page 1. Each list result stops the refresh spinner and
 * goes through setAdapter, whose paging callback raises pageNum and asks for the next page.
 */
package com.norroza.examination_manage.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.examination_manage.R
import com.norroza.examination_manage.adapter.ClassroomTestAdapter
import com.norroza.examination_manage.data.TClassroomExam
import com.norroza.examination_manage.ui.ac.ClassroomExamStudentsActivity
import com.norroza.examination_manage.vm.ExamPlanViewModel

class ClassroomTestFragment : UIFragment() {

    /**
     * ownerProducer ties this ViewModel to the activity, so its filter positions and LiveData
     * outlive this fragment's view and are shared with other fragments that use the same owner.
     */
    private val viewModel: ExamPlanViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * Current page. getData sets it before each request, and addData receives it along with the
     * result.
     */
    private var pageNum = 1

    /** 随堂考记录 */
    private val record = ArrayList<TClassroomExam>()


    /**
     * Built over record, so the adapter and the empty check in setAdapter look at the same list.
     */
    private val adapter = ClassroomTestAdapter(record)

    /** rv展示 */
    private fun setAdapter(pageData: BaseResList<TClassroomExam>?) {
        // A null result leaves the list, the callbacks and the no-data label as they were.
        if (pageData == null) return
        adapter.listener = { pos, data ->
            val bundle = Bundle()
            bundle.putString("cls", GsonUtil.toJson(data))
            startActivity(ClassroomExamStudentsActivity::class.java, bundle)
        }
        // Example: after page 1 loads, this callback raises pageNum to 2, and getData(2) asks for
        // page 2.
        adapter.onPaging = {
            pageNum += 1
            getData(pageNum)
        }
        adapter.addData(pageData, pageNum)

        val view = requireView()
        val tvNoData = view.findViewById<AppCompatTextView>(R.id.tvNoData)
        // Checked after addData, so the label reflects the list as the adapter left it.
        tvNoData.show(record.isEmpty())
    }

    private fun showRounds() {
        // Falls back to an empty list if no rounds have loaded. mContext must be non-null, which
        // requires the fragment to be attached.
        PopListUtils.showSinglePop(mContext!!, getString(R.string.考试轮次), viewModel.getClassroomRounds().value ?: emptyList(),
                object : PopListUtils.OnPopSingleResult {
                    override fun onResult(pos: Int, pop: PopupWindow) {
                        pop.dismiss()
                        viewModel.setClassroomRoundPos(pos)
                        val view = requireView()
                        val tvRounds = view.findViewById<TextView>(R.id.tvRounds)
                        tvRounds.text = viewModel.getClassroomRounds().value!![pos].nameStr
                        // A new round always restarts the list at page 1.
                        getData(1)
                    }
                }).showAsDropDown(requireView().findViewById(R.id.tvRounds))
    }

    private fun showTerms() {
        PopListUtils.showSinglePop(mContext!!, getString(R.string.学年学期), viewModel.getClassroomTerms().value
                ?: emptyList(), object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                // Only the stored position and the label change here; no new request is sent.
                viewModel.classroomTermPos = pos
                val view = requireView()
                val tvTerms = view.findViewById<TextView>(R.id.tvTerms)
                tvTerms.text = viewModel.getClassroomTerms().value!![pos].nameStr
            }
        }).showAsDropDown(requireView().findViewById(R.id.tvTerms))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_exam_plan, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter

        viewModel.initClassroomTest()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // If either filter list is missing, a pull reloads the filters, and the rounds
            // observer then requests page 1. Otherwise the pull only reloads page 1.
            if (viewModel.getClassroomTerms().value.isNullOrEmpty() || viewModel.getClassroomRounds().value.isNullOrEmpty()) {
                viewModel.initClassroomTest()
            } else {
                getData(1)
            }
        }
        viewModel.getClassroomRounds().observe(viewLifecycleOwner) {
            // Each new rounds list resets the selection to its first entry, since an old position
            // could fall past the end of a shorter list.
            viewModel.setClassroomRoundPos(0)
            val view = requireView()
            // Uses !! on the terms list, so terms must already be loaded when rounds emit.
            view.findViewById<TextView>(R.id.tvTerms).text = viewModel.getClassroomTerms().value!![viewModel.classroomTermPos].nameStr
            view.findViewById<TextView>(R.id.tvRounds).text = viewModel.getClassroomRounds().value!![viewModel.getClassroomRoundPos()].nameStr
            getData(1)
        }
        viewModel.getClassroomTestList().observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)
        }
        requireView().findViewById<TextView>(R.id.tvTerms).setOnClickListener { showTerms() }
        requireView().findViewById<TextView>(R.id.tvRounds).setOnClickListener { showRounds() }
    }

    /** 获取随堂考数据 */
    private fun getData(pageNum: Int) {
        this.pageNum = pageNum
        // Sends the page with a fixed second argument of 1. The result comes back through the
        // getClassroomTestList LiveData observed in onViewCreated.
        viewModel.getClassroomTestList(pageNum, 1)
    }

}
