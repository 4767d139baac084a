/*
 * Shows a student's classroom exam list with a term picker and a round picker, driven by a
 * MyExamViewModel shared at activity scope. Setup calls initClassroomExam; when the rounds
 * LiveData emits a non-empty list, the first round is selected, both labels are filled and
 * getApplyRule is requested for it. Pages of results arrive through classroomExamPlan and go to
 * setAdapter, whose paging callback asks for the next page. Swipe refresh and a positive
 * refreshList value either restart from initClassroomExam, when terms or rounds are missing, or
 * reload page 1.
 */
package com.norroza.examination_manage.ui.frg

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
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
import com.norroza.examination_manage.adapter.ClassroomExamAdapter
import com.norroza.examination_manage.data.RoundsList
import com.norroza.examination_manage.data.StuClassroomExam
import com.norroza.examination_manage.vm.MyExamViewModel

class StuClassroomExamFragment : UIFragment() {
    /**
     * The owner is the activity, so the LiveData and the stored term and round positions are
     * shared with other fragments of that activity.
     */
    private val viewModel :MyExamViewModel by viewModels({requireActivity()})
    /**
     * The page last requested; the paging callback increments it, so it must track what was
     * actually fetched.
     */
    private var pageNum = 1
   /**
    * On an OK result, posting 3 to refreshList reaches the observer below, which reloads because
    * the value is above zero.
    */
   private val  applyExam  = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.refreshList.value = 3
        }
    }
    /**
     * This same list instance is handed to the adapter, so the empty-state check in setAdapter
     * reads it directly.
     */
    private val record = ArrayList<StuClassroomExam>()
    private val adapter = ClassroomExamAdapter(record)
    private fun setAdapter(pageData: BaseResList<StuClassroomExam>?) {
        // A null page, sent when there are no rounds, leaves the list and the empty label as they
        // were.
        if (pageData != null) {
            // Item clicks are ignored
            adapter.listener = { _, _ -> }
            // Each scroll-to-end request advances pageNum, for example from 1 to 2, and fetches
            // that page.
            adapter.onPaging = {
                pageNum++
                getClassroomExam(pageNum)
            }
            adapter.addPageData(pageData, pageNum)
            requireView().findViewById<AppCompatTextView>(R.id.tvNoData).show(record.isEmpty())
        }
    }

    private fun showRounds() {
         val roundList = viewModel.classroomRounds.value?: emptyList<RoundsList>()
        PopListUtils.showSinglePop(mContext!!,getString(R.string.考试轮次),roundList,object :PopListUtils.OnPopSingleResult{
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    showLoading(true)
                    pageNum = 1
                    // Only the label and position change here; the loading indicator shown above
                    // is dismissed by the classroomExamPlan observer.
                    viewModel.classroomRoundsPos = pos
                    requireView().findViewById<TextView>(R.id.tvRounds).text =
                        viewModel.classroomRounds.value!![pos].nameStr
                }
            }
        ).showAsDropDown(requireView().findViewById<TextView>(R.id.tvRounds))
    }

    private fun showTerms() {
        PopListUtils.showSinglePop(mContext!!,getString(R.string.学年学期),viewModel.classroomTerms.value?: emptyList(),object :PopListUtils.OnPopSingleResult{
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    // Storing the position does not trigger a request; the next load reads it from
                    // the view model.
                    viewModel.classroomTermPos = pos
                    requireView().findViewById<TextView>(R.id.tvTerms).text =
                        viewModel.classroomTerms.value!![pos].nameStr
                }
            }
        ).showAsDropDown(requireView().findViewById<TextView>(R.id.tvTerms))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty label is visible until the first page arrives.
        requireView().findViewById<AppCompatTextView>(R.id.tvNoData).show(true)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager =
            LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        requireView().findViewById<TextView>(R.id.tvTime).show(false)
        // Starts the chain that fills terms, then rounds, whose observer below continues it.
        viewModel.initClassroomExam()

        viewModel.classroomTerms.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false

        }

        viewModel.classroomRounds.observe(viewLifecycleOwner) {
            requireView().findViewById<LinearLayout>(R.id.llTop).show(true)
            if (it.isNullOrEmpty()) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                setAdapter(null)
            } else {
                pageNum = 1
                // Each new rounds list discards any earlier round choice and selects the first
                // entry.
                viewModel.classroomRoundsPos = 0
                requireView().findViewById<TextView>(R.id.tvTerms).text =
                    viewModel.classroomTerms.value?.get(viewModel.classroomTermPos)?.nameStr
                requireView().findViewById<TextView>(R.id.tvRounds).text =
                    if (viewModel.classroomRounds.value.isNullOrEmpty()) "" else
                        viewModel.classroomRounds.value?.get(
                            viewModel.classroomRoundsPos
                        )
                            ?.nameStr

                // Requests the apply rule for the round just selected, at position 0.
                viewModel.getApplyRule(
                    viewModel.classroomRounds.value!![viewModel.classroomRoundsPos].id,
                    1,
                    1
                )
            }

        }


        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // Missing terms or rounds cannot be paged, so the whole chain is restarted instead.
            if (viewModel.classroomTerms.value.isNullOrEmpty() || viewModel.classroomRounds.value.isNullOrEmpty()) {
                viewModel.initClassroomExam()
            } else
                getClassroomExam(1)

        }


        viewModel.classroomExamPlan.observe(viewLifecycleOwner) {
            // Both loading indicators are cleared on every page result, including from refresh or
            // paging.
            dismissLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)

        }


        viewModel.refreshList.observe(viewLifecycleOwner) {
            // Zero or negative values are ignored, so only a positive value triggers a reload.
            if (it > 0) {
                if (viewModel.classroomTerms.value.isNullOrEmpty() || viewModel.classroomRounds.value.isNullOrEmpty()) {
                    viewModel.initClassroomExam()
                } else
                    getClassroomExam(1)

            }
        }


        requireView().findViewById<TextView>(R.id.tvTerms).setOnClickListener {
            showTerms()

        }


        requireView().findViewById<TextView>(R.id.tvRounds).setOnClickListener {
            showRounds()

        }

    }

    private fun getClassroomExam(pageNum: Int) {
        // Syncing the field means that after a reload of page 1 the next paging call asks for page
        // 2.
        this.pageNum = pageNum
        viewModel.getClassroomExamPlan(pageNum)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing no parent means the root's layout parameters from XML are not applied against a
        // container.
        return inflater.inflate(R.layout.fragment_my_exam, null)
    }


}
