/*
 * Shows a paged list of the user's slow-class exam applications, filtered by a status picked from
 * a popup and by an optional search key. Every trigger (first view, a status pick, a search edit,
 * pull to refresh, a positive refreshList value, an apply result of RESULT_OK) calls getSlowExam,
 * which asks the view model for a page. Pages arrive through slowExamList2 and are appended in
 * setAdapter. A successful cancel sets refreshList to 4, and its observer reloads page 1.
 */
package com.norroza.examination_manage.ui.frg

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.examination_manage.R
import com.norroza.examination_manage.adapter.SlowExamAdapter
import com.norroza.examination_manage.data.ApplySlowExam
import com.norroza.examination_manage.data.SlowExamPage
import com.norroza.examination_manage.ui.ac.ApplyExamActivity
import com.norroza.examination_manage.vm.MyExamViewModel

import kotlinx.android.synthetic.main.fragment_applied_exam.*

import unnamed.ToastUtils

class SlowExamAppliedFragment : UIFragment() {
    /**
     * Scoped to the activity, so statusPos, statusStr and the LiveData are shared with anything
     * else using the same activity's view model.
     */
    private val viewModel by viewModels<MyExamViewModel>({ requireActivity() })
    /**
     * Last page requested; only onPaging increments it.
     */
    private var pageNum =1
    private val applyExam = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only a RESULT_OK coming back from ApplyExamActivity reloads page 1.
        if (it.resultCode == RESULT_OK) {
            getSlowExam(1)
        }
    }
    private val record = arrayListOf<SlowExamPage>()
    private val adapter = SlowExamAdapter(record)

    private fun getSlowExam(mPage:Int) {
        // Position 0 sends no status filter (null); any other position sends its entry's id parsed
        // to Int.
        val status = if (viewModel.statusPos == 0) null else viewModel.statusStr[viewModel.statusPos].id.toInt()
        // Empty search text becomes null, so no key is sent.
        val key = edtSearch.text.toString().ifEmpty { null }
        viewModel.getSlowExamAppliedList(mPage,status,0,key)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_applied_exam,null)
    }

    private fun setAdapter(pageData: List<SlowExamPage>) {
        // index picks the row action: -1 cancels after confirmation, 0 opens details, 1 starts a
        // re-application.
        adapter.listener = { index, data ->
            when (index) {
                -1 -> {
                    val msg = getString(R.string.取消报名提示)
                    // userInfoId is read with !!, so it must already be loaded when the user
                    // confirms.
                    showConfirmAlert(msg, confirm = {
                        it.dismiss()
                        val exam = ApplySlowExam(data.examTaskId, data.examSlowStudentId, data.examRoundsId, CommonRepository.commonData.userInfoId.value!!.toLong())
                        viewModel.cancelApplySlowExam(exam)
                    })
                }

                // The title combines code and name, e.g. course code C101 and name Math give
                // "[C101]Math".
                0 -> toRouteActivity("/examManage/applyExamDetails",
                    bundleOf("dtId" to data.examSlowStudentId.toInt(),
                        "name" to "[${data.courseCode}]${data.courseName}",
                        "type" to 1))

                // The whole row goes to ApplyExamActivity as JSON under the "slow" extra.
                1 -> applyExam.launch(Intent(mContext,ApplyExamActivity::class.java).apply { putExtra("slow",GsonUtil.toJson(data)) }) //补考报名
            }
        }
        adapter.onPaging = {
            pageNum +=1
            getSlowExam(pageNum)
        }
        // The adapter appends each page to record, so the empty label stays only while nothing has
        // been added.
        adapter.addData(pageData)
        tvNoData.show(record.isEmpty())
    }

    /**
     * 状态单选popup
     */
    private fun showType() {
        PopListUtils.showSinglePop(mContext!!, "", viewModel.statusStr, object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                viewModel.statusPos = pos
                getSlowExam(1)
            }
        }).showAsDropDown(tvType)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty state is shown until the first page is delivered.
        tvNoData.show(true)
        /*慢班列表*/
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = adapter
        getSlowExam(1)
        viewModel.slowExamList2.observe(viewLifecycleOwner) {
            // The status label is redrawn from the current statusPos whenever a page arrives.
            tvType.txtRes(viewModel.statusStr[viewModel.statusPos].nameRes)
            refresh.isRefreshing = false
            setAdapter(it)
        }
        /*取消成功*/
        viewModel.cancelStatus.observe(viewLifecycleOwner){
            if (it){
                ToastUtils.showToast(R.string.已取消报名)
                viewModel.refreshList.value = 4
            }
        }
        /*状态*/
        tvType.setOnClickListener {
            showType()
        }
        edtSearch.afterTextChanged {
            getSlowExam(1)
        }
        /*刷新*/
        refresh.setOnRefreshListener {
            getSlowExam(1)
        }
        viewModel.refreshList.observe(viewLifecycleOwner){
            // Zero or negative values are ignored.
            if (it > 0){
                getSlowExam(1)
            }
        }
    }
}
