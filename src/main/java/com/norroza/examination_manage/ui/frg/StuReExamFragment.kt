/*
 * Shows a paged list of ReExamPage entries with term and round pickers, and opens
 * ApplyExamActivity for an entry only while the application window allows it. It shares
 * MyExamViewModel with its host activity and reacts to its LiveData in a chain. When reExamRounds
 * arrives, the first round is selected and its apply rule is requested. When applyRule arrives,
 * page 1 of the list is fetched. Each reExamList emission is appended to the adapter. A swipe
 * refresh, or a successful return from ApplyExamActivity through refreshList, reruns the chain
 * from the list fetch if terms and rounds are loaded, and otherwise from initReExam.
 */
package com.norroza.examination_manage.ui.frg

import android.app.Activity.RESULT_OK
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
import com.norroza.examination_manage.adapter.ReExamApplyAdapter
import com.norroza.examination_manage.data.ReExamPage
import com.norroza.examination_manage.ui.ac.ApplyExamActivity
import com.norroza.examination_manage.vm.MyExamViewModel

import unnamed.ToastUtils

/**
 * 补考缓考
 */
class StuReExamFragment : UIFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with a null parent, so the layout's root layout params are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragment_my_exam, null)
    }

    /**
     * Scoped to the activity, so the selected positions and LiveData values outlive this view and
     * are shared with anything else that uses the same activity's view model.
     */
    private val viewModel: MyExamViewModel by viewModels({ requireActivity() })
    /**
     * Only the paging callback advances this value; page-1 reloads go straight through
     * getReExam(1) and leave it unchanged.
     */
    private var pageNum = 1
    private val applyExam = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Writing 1 triggers the refreshList observer, which only reacts to values above 0.
        if (it.resultCode == RESULT_OK) viewModel.refreshList.value = 1
    }

    /**
     * The adapter holds this same list, so the empty check below sees whatever addData has put
     * into it.
     */
    private val record = kotlin.collections.ArrayList<ReExamPage>()
    private val adapter = ReExamApplyAdapter(record)
    /**
     * A null page leaves the adapter, listeners and empty label untouched.
     */
    private fun setAdapter(pageData: List<ReExamPage>?) {
        pageData?.let {
            adapter.listener = { _: Int, data: ReExamPage ->
                viewModel.applyRule.value?.let {
                    val serverNowTime = CommonRepository.commonData.serverNowTime()
                    // Both bounds are inclusive, so a tap exactly at startTime or endTime still
                    // counts as inside the window.
                    if (it.startTime <= serverNowTime && serverNowTime <= it.endTime) {
                        if (it.noApplyTime > 0){
                            // The cutoff is the entry's startTime minus noApplyTime hours in
                            // milliseconds. For example, noApplyTime 2 gives 2*60*60*1000 =
                            // 7,200,000 ms before the start. An entry whose startTime is 0 or less
                            // never hits this cutoff.
                            if (CommonRepository.commonData.serverNowTime() > (data.startTime - data.noApplyTime * 60*60*1000) && data.startTime > 0){
                                ToastUtils.toastD(R.string.已截止报名时间)
                            }else{
                                val intent = Intent(mContext, ApplyExamActivity::class.java)
                                intent.putExtra("obj", GsonUtil.toJson(data))
                                applyExam.launch(intent)
                            }
                        }else{
                            val intent = Intent(mContext, ApplyExamActivity::class.java)
                            intent.putExtra("obj", GsonUtil.toJson(data))
                            applyExam.launch(intent)
                        }
                    } else {
                        // Outside the window, times before startTime get the not-started toast and
                        // all later times get the ended toast.
                        if (CommonRepository.commonData.serverNowTime() < it.startTime) {
                            ToastUtils.toastD(R.string.尚未开始报名)
                        } else {
                            ToastUtils.toastD(R.string.报名已结束)
                        }
                    }
                }
            }
            // Each page request from the adapter advances pageNum first, so pages are requested as
            // 2, 3 and so on after the initial page 1.
            adapter.onPaging = {
                pageNum++
                getReExam(pageNum)
            }
            adapter.apply = true
            // addData appends, so each page is added to the items already shown.
            adapter.addData(it)
            requireView().findViewById<AppCompatTextView>(R.id.tvNoData).show(record.isEmpty())
        }
    }

    private fun showRounds() {
        val rounds = viewModel.reExamRounds.value
        PopListUtils.showSinglePop(mContext!!, getString(R.string.考试轮次), rounds ?: emptyList(), object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                showLoading(true)
                viewModel.reExamRoundPos = pos
                requireView().findViewById<TextView>(R.id.tvRounds).text = viewModel.reExamRounds.value!![pos].nameStr
                // This only requests the rule; the applyRule observer then reloads page 1 for the
                // new round.
                viewModel.getApplyRule(viewModel.reExamRounds.value!![viewModel.reExamRoundPos].id, 0, 1)
            }

        }).showAsDropDown(requireView().findViewById<TextView>(R.id.tvRounds))
    }

    private fun showTerms() {
        PopListUtils.showSinglePop(mContext!!, getString(R.string.学年学期), viewModel.reExamTerms.value ?: emptyList(), object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                // Changing the term stores the position and label only; no list or rule request is
                // made here.
                viewModel.reExamTermPos = pos
                requireView().findViewById<TextView>(R.id.tvTerms).text = viewModel.reExamTerms.value!![pos].nameStr
            }

        }).showAsDropDown(requireView().findViewById<TextView>(R.id.tvTerms))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty label starts visible until the first non-empty page is added.
        requireView().findViewById<AppCompatTextView>(R.id.tvNoData).show(true)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // Both terms and rounds must be non-empty to reload page 1 directly; otherwise the
            // whole load restarts through initReExam.
            viewModel.reExamTerms.value.let {
                if (!it.isNullOrEmpty()) {
                    viewModel.reExamRounds.value.let { it2 ->
                        if (!it2.isNullOrEmpty()) {
                            getReExam(1)
                        } else {
                            viewModel.initReExam()
                        }
                    }
                } else {
                    viewModel.initReExam()
                }
            }
        }
        viewModel.reExamTerms.observe(viewLifecycleOwner) {
            // Any terms emission, even an empty one, ends the refresh spinner.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        }
        viewModel.reExamRounds.observe(viewLifecycleOwner) {
            requireView().findViewById<LinearLayout>(R.id.llTop).show(true)
            if (it.isNullOrEmpty()) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                setAdapter(null)
            } else {
                // Each new rounds list resets the selection to the first round, discarding any
                // earlier pick.
                viewModel.reExamRoundPos = 0
                requireView().findViewById<TextView>(R.id.tvTime).txtKeyValue(
                    R.string.报名起止时间, "${it[viewModel.reExamRoundPos].startTime?.toYDMHMS()}~${it[viewModel.reExamRoundPos].endTime?.toYDMHMS()}"
                )
                // reExamTermPos is kept as is, so a position left over from an earlier terms list
                // is used here if one was set.
                requireView().findViewById<TextView>(R.id.tvTerms).text = viewModel.reExamTerms.value?.get(viewModel.reExamTermPos)?.nameStr ?: ""
                requireView().findViewById<TextView>(R.id.tvRounds).text =
                    if (viewModel.reExamRounds.value.isNullOrEmpty()) "" else viewModel.reExamRounds.value!![viewModel.reExamRoundPos].nameStr ?: ""
                // Requests the rule for the first round, which in turn triggers the first page-1
                // list fetch.
                viewModel.getApplyRule(viewModel.reExamRounds.value!![viewModel.reExamRoundPos].id, 0 ,1)
            }
        }
        //页面
        viewModel.reExamList.observe(viewLifecycleOwner) {
            // Ends the loading shown by showRounds as well as any swipe refresh.
            dismissLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)
        }
        //报名时间
        viewModel.applyRule.observe(viewLifecycleOwner) {
            // Runs on every emission, including null, so the list is reloaded even when no
            // application period was returned.
            getReExam(1) //切换考试轮次时获取考试列表
            if (it == null) {
                ToastUtils.toastD(R.string.未获取到报名时段)
            } else {
                // Replaces the window text that the rounds observer set from the round's own
                // times.
                requireView().findViewById<TextView>(R.id.tvTime).txtKeyValue(R.string.报名起止时间, it.startTime.toYDMHMS() + "~" + it.endTime.toYDMHMS())
            }
        }
        //刷新列表
        viewModel.refreshList.observe(viewLifecycleOwner) {
            if (it > 0) {
                viewModel.reExamTerms.value.let { it ->
                    if (!it.isNullOrEmpty()) {
                        viewModel.reExamRounds.value.let { it2 ->
                            if (!it2.isNullOrEmpty()) {
                                getReExam(1)
                            } else {
                                viewModel.initReExam()
                            }
                        }
                    } else {
                        viewModel.initReExam()
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tvTerms).setOnClickListener { showTerms() }
        requireView().findViewById<TextView>(R.id.tvRounds).setOnClickListener { showRounds() }
    }

    /**
     * The first argument is the page; the other arguments are passed as fixed values.
     */
    private fun getReExam(pageNum: Int) = viewModel.getReExamList(pageNum, null, 1, null)
}
