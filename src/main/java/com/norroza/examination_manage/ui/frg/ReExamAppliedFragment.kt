/*
 * Shows the user's re-exam applications as a paged list that can be filtered by status and by
 * search text. Every load goes through getReExam, which reads the status filter from the shared
 * MyExamViewModel and the text from the search box, then asks the view model for a page. Results
 * arrive through reExamList2 and are added to the adapter in setAdapter. Row actions open details,
 * relaunch the application form or cancel an application, and a successful cancel or relaunch
 * reloads page 1.
 */
package com.norroza.examination_manage.ui.frg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.ClearEditText
import com.norroza.examination_manage.R
import com.norroza.examination_manage.adapter.ReExamAdapter
import com.norroza.examination_manage.data.ApplyReExam
import com.norroza.examination_manage.data.ReExamPage
import com.norroza.examination_manage.ui.ac.ApplyExamActivity
import com.norroza.examination_manage.vm.MyExamViewModel
import unnamed.ToastUtils

class ReExamAppliedFragment : UIFragment() {

    /**
     * Scoped to the activity, so statusPos, refreshList and the lists are shared with other
     * fragments of the same activity.
     */
    private val viewModel by viewModels<MyExamViewModel>({ requireActivity() })
    private var pageNum = 1

    /**
     * A RESULT_OK return from ApplyExamActivity means the list changed, so page 1 is fetched
     * again.
     */
    private val applyExam = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) getReExam(1)
    }

    private val record = ArrayList<ReExamPage>()
    private val adapter = ReExamAdapter(record)

    /**
     * Usable only while the view exists, because requireView throws before onCreateView returns or
     * after the view is destroyed.
     */
    private val root: View get() = requireView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_applied_exam, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty-state text stays visible until the first page arrives and setAdapter sets it
        // again.
        root.findViewById<AppCompatTextView>(R.id.tvNoData).show(true)
        root.findViewById<RecyclerView>(R.id.rvList).let {
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = adapter
        }
        getReExam(1)
        viewModel.reExamList2.observe(viewLifecycleOwner) {
            root.findViewById<AppCompatTextView>(R.id.tvType).txtRes(viewModel.statusStr[viewModel.statusPos].nameRes)
            root.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)
        }
        // After a successful cancel, setting refreshList to 2 fires the observer below, and its
        // positive-value check reloads page 1.
        viewModel.cancelStatus.observe(viewLifecycleOwner) {
            if (it) {
                ToastUtils.show(R.string.已取消报名)
                viewModel.refreshList.value = 2
            }
        }
        viewModel.refreshList.observe(viewLifecycleOwner) { v -> if (v > 0) getReExam(1) }
        root.findViewById<AppCompatTextView>(R.id.tvType).setOnClickListener { showType() }
        // Each edit of the search text reloads page 1 with the new name.
        root.findViewById<ClearEditText>(R.id.edtSearch).afterTextChanged {
            getReExam(1)
        }
        root.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener { getReExam(1) }
    }

    private fun showType() {
        // The chosen position is stored in the view model before reloading, so both getReExam and
        // the label observer read the new filter.
        PopListUtils.showSinglePop(mContext!!, "", viewModel.statusStr,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    viewModel.statusPos = pos
                    getReExam(1)
                }
            }).showAsDropDown(root.findViewById<AppCompatTextView>(R.id.tvType))
    }

    private fun getReExam(pageNum: Int) {
        // Position 0 means no status filter and sends null, and any other position sends that
        // entry's id as an Int. An empty search box likewise sends null instead of "".
        val status = if (viewModel.statusPos == 0) null else viewModel.statusStr[viewModel.statusPos].id.toInt()
        val name = root.findViewById<ClearEditText>(R.id.edtSearch).text.toString()
        viewModel.getReExamAppliedList(pageNum, status, 0, name.ifEmpty { null })
    }

    private fun setAdapter(pageData: List<ReExamPage>) {
        adapter.apply {
            // Both callbacks are assigned again for each page that arrives. Type 0 opens the
            // detail route, 1 relaunches the application form with the row as JSON, and -1 asks
            // for confirmation and then cancels using the row's task ids and the logged-in user's
            // id.
            listener = { type, data ->
                when (type) {
                    //跳转补考报名详情
                    0 -> toRouteActivity("/examManage/applyExamDetails", Bundle().apply {
                        putInt("dtId", data.examTaskStudentId)
                        putString("name", "[${data.courseCode}]${data.courseName}")
                        putInt("type", 0)
                    })
                    //续报
                    1 -> applyExam.launch(Intent(mContext, ApplyExamActivity::class.java).apply {
                        putExtra("obj", GsonUtil.toJson(data))
                    })
                    //-- 取消报名 --
                    -1 -> showConfirmAlert(getString(R.string.取消报名提示)) {
                        it.dismiss()
                        viewModel.cancelApply(ApplyReExam(
                            data.examTaskId, data.examTaskStudentId, CommonRepository.commonData.userInfoId.value!!
                        ))
                    }
                }
            }
            // Advances the fragment's pageNum field and requests that page.
            onPaging = {
                pageNum++
                getReExam(pageNum)
            }
        }
        adapter.addData(pageData)
        // record is the list the adapter was built with, so whether it is empty decides the
        // empty-state text.
        root.findViewById<AppCompatTextView>(R.id.tvNoData).show(record.isEmpty())
    }
}
