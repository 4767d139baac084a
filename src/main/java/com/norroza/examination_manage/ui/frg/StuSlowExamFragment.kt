/*
 * Shows a paged list of exam entries with pickers for term and round, using a view model scoped to
 * the host activity. When the round list arrives, the first round is selected and its apply rule
 * is requested. When the rule arrives, page 1 is requested and each list batch is handed to
 * setAdapter. Tapping an entry checks the current time against that rule before opening
 * ApplyExamActivity. A successful result there sets refreshList, which reloads the data.
 */
package com.norroza.examination_manage.ui.frg

import android.app.Activity
import android.content.Intent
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
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.examination_manage.R
import com.norroza.examination_manage.adapter.SlowExamAdapter
import com.norroza.examination_manage.data.SlowExamPage
import com.norroza.examination_manage.ui.ac.ApplyExamActivity
import com.norroza.examination_manage.vm.MyExamViewModel
import unnamed.ToastUtils

/** 学生端慢考试列表*/
class StuSlowExamFragment : UIFragment() {

    /**
     * The view model is owned by the activity, so other fragments of the same activity that use
     * this scope get this same instance and its state.
     */
    private val viewModel: MyExamViewModel by viewModels({ requireActivity() })
    /**
     * Next page to request; only onPaging increments it.
     */
    private var pageNum = 1
    /**
     * Registered when the fragment is constructed. A RESULT_OK result posts 3 to refreshList, and
     * that positive value makes the refreshList observer reload; any other result is ignored.
     */
    private val applyExam = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) viewModel.refreshList.value = 3
    }

    /**
     * Handed to the adapter; after each batch, whether it is empty decides the no-data label.
     */
    private val record = arrayListOf<SlowExamPage>()
    private val adapter = SlowExamAdapter(record)

    /**
     * A null batch does nothing: the listeners, the list and the label all stay as they are. A
     * non-null batch reassigns both listeners and appends the items.
     */
    private fun setAdapter(pageData: List<SlowExamPage>?) {
        if (pageData != null) {
            // If applyRule is null, a tap does nothing.
            adapter.listener = { _, data ->
                //判断是否发布报名，报名生效时间，报名截至时间
                val applyRule = viewModel.applyRule.value
                if (applyRule != null) {
                    // The window check includes both the start and the end time.
                    if (CommonRepository.commonData.serverNowTime() in applyRule.startTime..applyRule.endTime) {
                        //判断是否截至
                        if (applyRule.noApplyTime > 0)
                            // noApplyTime is converted from hours to ms. For example, with
                            // fullDate+startTime = 10,000,000 and noApplyTime 2, the cutoff is
                            // 10,000,000 − 7,200,000 = 2,800,000, so at now = 3,000,000 the toast
                            // shows. An entry whose startTime is 0 or less is never cut off.
                            // fullDate!! throws if fullDate is null here.
                            if (CommonRepository.commonData.serverNowTime() > (data.fullDate!! + data.startTime) - applyRule.noApplyTime * 60 * 60 * 1000 && data.startTime > 0) {
                                ToastUtils.show(R.string.已截止报名时间)
                            } else {
                                // The entry is serialized to JSON under the "slow" extra, and the
                                // result comes back to applyExam.
                                applyExam.launch(Intent(mContext, ApplyExamActivity::class.java).apply {
                                    putExtra("slow", GsonUtil.toJson(data))
                                })
                            }
                        else applyExam.launch(Intent(mContext, ApplyExamActivity::class.java).apply {
                            putExtra("slow", GsonUtil.toJson(data))
                        })
                    } else {
                        // Outside the window: before startTime the toast says not started,
                        // otherwise it says ended.
                        if (CommonRepository.commonData.serverNowTime() < applyRule.startTime) ToastUtils.show(R.string.尚未开始报名)
                        else ToastUtils.show(R.string.报名已结束)
                    }
                }
            }
            // The next page arrives through the slowExamList observer, which appends it.
            adapter.onPaging = {
                pageNum += 1
                getSlowExam(pageNum)
            }
            adapter.addData(pageData)
            requireView().findViewById<AppCompatTextView>(R.id.tvNoData).show(record.isEmpty())
        }
    }

    private fun showRounds() {
        val list = viewModel.slowExamRounds.value
        // A null round list opens an empty popup.
        PopListUtils.showSinglePop(
            mContext!!, getString(R.string.考试轮次), list ?: listOf(), object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    showLoading(true)
                    // The position is stored before the request so that the rule matches the
                    // chosen round. The applyRule observer then loads page 1, and the slowExamList
                    // observer dismisses this loading indicator.
                    viewModel.slowExamRoundPos = pos
                    viewModel.getApplyRule(viewModel.slowExamRounds.value!![viewModel.slowExamRoundPos].id, 1, 1)
                    //修改标题数据显示
                    requireView().findViewById<TextView>(R.id.tvRounds).text = viewModel.slowExamRounds.value!![pos].nameStr
                }
            }).showAsDropDown(requireView().findViewById<TextView>(R.id.tvRounds))
    }

    private fun showTerms() {
        PopListUtils.showSinglePop(
            mContext!!, getString(R.string.学年学期), viewModel.slowExamTerms.value ?: listOf(), object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    // Only the stored position and the label change; no request is made here.
                    viewModel.slowExamTermPos = pos
                    //修改数据显示
                    requireView().findViewById<TextView>(R.id.tvTerms).text = viewModel.slowExamTerms.value!![pos].nameStr
                }
            }).showAsDropDown(requireView().findViewById<TextView>(R.id.tvTerms))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The no-data label stays shown until a batch fills the list.
        requireView().findViewById<AppCompatTextView>(R.id.tvNoData).show(true)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter

        //学年学期（radio）
        viewModel.slowExamTerms.observe(viewLifecycleOwner) {
            // A term emission only stops the refresh spinner.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        }

        //考试轮次（下拉选择器）
        viewModel.slowExamRounds.observe(viewLifecycleOwner) { list ->
            requireView().findViewById<LinearLayout>(R.id.llTop).show(true)
            if (list.isNullOrEmpty()) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                // With no rounds, setAdapter(null) leaves the list unchanged.
                setAdapter(null)  //列表作为空处理
            } else {
                // Every round emission resets the selection to the first round.
                viewModel.slowExamRoundPos = 0  //初始化默认选中
                //修改标题数据显示
                requireView().findViewById<TextView>(R.id.tvTime).txtKeyValue(
                    R.string.报名起止时间, "${list[viewModel.slowExamRoundPos].startTime?.toYDMHMS()}~${list[viewModel.slowExamRoundPos].endTime?.toYDMHMS()}"
                )
                // This is null if the terms have not loaded yet.
                requireView().findViewById<TextView>(R.id.tvTerms).text = viewModel.slowExamTerms.value?.get(viewModel.slowExamTermPos)?.nameStr
                requireView().findViewById<TextView>(R.id.tvRounds).text =
                    if (viewModel.slowExamRounds.value.isNullOrEmpty()) "" else viewModel.slowExamRounds.value?.get(viewModel.slowExamRoundPos)?.nameStr
                viewModel.getApplyRule(viewModel.slowExamRounds.value!![viewModel.slowExamRoundPos].id, 1, 1)
            }
        }

        //刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // If either the terms or the rounds are missing, the whole setup restarts; otherwise
            // page 1 is reloaded.
            if (viewModel.slowExamTerms.value.isNullOrEmpty() || viewModel.slowExamRounds.value.isNullOrEmpty()) {
                viewModel.initSlowExam()
            } else getSlowExam(1)
        }

        //数据列表
        viewModel.slowExamList.observe(viewLifecycleOwner) {
            dismissLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)
        }

        //获取报名规则面板数据
        viewModel.applyRule.observe(viewLifecycleOwner) {
            //继续获取数据
            getSlowExam(1)
            // Page 1 is requested even when the rule is null; in that case a toast is shown and
            // the time label keeps its old text.
            if (it == null) ToastUtils.show(R.string.未获取到报名时段)
            else requireView().findViewById<TextView>(R.id.tvTime).txtKeyValue(R.string.报名起止时间, "${it.startTime.toYDMHMS()}~${it.endTime.toYDMHMS()}")
        }

        //刷新列表
        viewModel.refreshList.observe(viewLifecycleOwner) {
            // Only positive values trigger a reload.
            if (it > 0) {
                if (viewModel.slowExamTerms.value.isNullOrEmpty() || viewModel.slowExamRounds.value.isNullOrEmpty()) viewModel.initSlowExam()
                else getSlowExam(1)
            }
        }

        //学年学期选择
        requireView().findViewById<TextView>(R.id.tvTerms).setOnClickListener {
            showTerms()
        }

        //考试轮次选择
        requireView().findViewById<TextView>(R.id.tvRounds).setOnClickListener {
            showRounds()
        }
    }

    private fun getSlowExam(pageNum: Int) {
        // Only the page number varies; the other arguments are fixed.
        viewModel.getSlowExamList(pageNum, null, 1, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater gets a null parent, so the layout's root layout parameters are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_my_exam, null)
    }
}
