/*
 * Shows the user's feedback records as a paged list with pull-to-refresh and two dropdown filters,
 * one for question type and one for reply status. onViewCreated wires up the list, fills both
 * filter lists with an "all" entry at index 0, and loads page 1. getData requests a page using the
 * selected filters and turns the numeric type and state of each row into labels. It then hands the
 * page to setAdapter. The adapter's paging callback advances pageNum and calls getData again,
 * while picking a filter or refreshing restarts at page 1.
 */
package com.melrivex.account.ui.feedback.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.feedback.ac.FeedbackDetailsActivity
import com.melrivex.account.ui.feedback.adapter.FeedbackRecordAdapter
import com.melrivex.account.ui.feedback.data.FeedbackRecord
import kotlinx.android.synthetic.main.fragment_feedback_record.*

class FeedbackRecordFragment : UIFragment() {

    // Positions into status and feedbackType; 0 selects the "all" entry, meaning no filter.
    private var statusPos: Int = 0
    private var typePos: Int = 0
    // Page currently requested, starting at 1; getData overwrites it on every call.
    private var pageNum: Int = 1

    // The adapter is built on this same list, and setAdapter reads it to decide whether the
    // empty-state text shows.
    private val record: ArrayList<FeedbackRecord> = ArrayList()
    private val adapter: FeedbackRecordAdapter = FeedbackRecordAdapter(record)

    // Filled in onViewCreated; each entry's id is its position minus one.
    private val status = ArrayList<BaseData>()
    private val feedbackType = ArrayList<BaseData>()

    private fun getData(pageNum: Int) {
        this.pageNum = pageNum
        /**
         * Position 0 sends null so that filter is left out; any other position sends that entry's
         * id, so typePos 2 sends 1. userInfoId and dept are force-unwrapped and must already be
         * set.
         */
        val flow = launchFlow({
            RetrofitHelper.feedbackApi.getFeedbackRecord(
                if (typePos == 0) null else feedbackType[typePos].id.toInt(),
                if (statusPos == 0) null else status[statusPos].id.toInt(),
                userInfoId = CommonRepository.commonData.userInfoId.value!!,
                deptId = CommonRepository.commonData.dept.value!!,
                pageNum = pageNum
            )
        })
        /**
         * The observer is tied to the view lifecycle, so results that arrive after the view is
         * destroyed are not delivered.
         */
        flow.asLiveData().observe(viewLifecycleOwner) {
            // The spinner stops for every result, including failed or empty ones.
            refresh.isRefreshing = false
            // Index 0 of both lists is the "all" entry, so ids are shifted by one
            it.result?.rows?.forEach { record ->
                record.typeStr = feedbackType[record.type + 1].nameStr
                // State 0 maps to status[1], the waiting-for-reply label, and state 1 maps to
                // status[2].
                record.statusStr = status[record.state + 1].nameStr
            }
            // Rows are handed over before throwResponseError runs, so a usable page still reaches
            // the list when the response also carries an error.
            setAdapter(it.result)
            it.throwResponseError()
        }
    }

    // A null page changes nothing, so the listeners and the empty-state text stay as they were.
    private fun setAdapter(pageData: BaseResList<FeedbackRecord>?) {
        pageData?.let {
            // Opens the details screen with the tapped record serialized to JSON under the
            // "feedback" key.
            adapter.listener = { _, data ->
                val bundle = Bundle()
                bundle.putString("feedback", GsonUtil.toJson(data))
                startActivity(FeedbackDetailsActivity::class.java, bundle)
            }
            // Requests the page after the current one.
            adapter.onPaging = {
                this.pageNum++
                getData(this.pageNum)
            }
            // Passes the page number the rows came from together with the rows.
            adapter.addData(it, this@FeedbackRecordFragment.pageNum)
            tvNoData.show(record.isNullOrEmpty())
        }
    }

    // Picking an entry closes the popup, stores the position, updates the label and reloads from
    // page 1.
    private fun showStatus() {
        PopListUtils.showSinglePop(requireContext(), getString(R.string.AllStatus), status, object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                statusPos = pos
                tvStatus.text = status[statusPos].nameStr
                getData(1)
            }
        }).showAsDropDown(tvStatus)
    }

    // Works like showStatus, but for the question-type filter.
    private fun showType() {
        PopListUtils.showSinglePop(requireContext(), getString(R.string.QuesType), feedbackType, object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                typePos = pos
                tvType.text = feedbackType[typePos].nameStr
                getData(1)
            }
        }).showAsDropDown(tvType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = adapter
        // Paging on scroll calls the adapter's loadMore.
        rvList.doPaging { adapter.loadMore() }

        refresh.setOnRefreshListener {
            getData(1)
        }

        tvStatus.setOnClickListener {
            showStatus()
        }

        tvType.setOnClickListener {
            showType()
        }

        // The order of these additions sets each entry's position, which the filters and the label
        // lookups rely on.
        feedbackType.add(BaseData().also {
            it.id = -1
            it.nameStr = getString(R.string.AllType)
        })
        feedbackType.add(BaseData().also {
            it.id = 0
            it.nameStr = getString(R.string.QuesType1)
        })
        feedbackType.add(BaseData().also {
            it.id = 1
            it.nameStr = getString(R.string.QuesType2)
        })
        feedbackType.add(BaseData().also {
            it.id = 2
            it.nameStr = getString(R.string.QuesType3)
        })

        status.add(BaseData().also {
            it.id = -1
            it.nameStr = getString(R.string.AllStatus)
        })
        status.add(BaseData().also {
            it.id = 0
            it.nameStr = getString(R.string.WaitReply)
        })
        status.add(BaseData().also {
            it.id = 1
            it.nameStr = getString(R.string.Replied)
        })

        tvStatus.text = status[statusPos].nameStr
        tvType.text = feedbackType[typePos].nameStr

        // The first load runs only after both lists are filled, because the observer indexes them.
        getData(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_feedback_record, null)
    }
}
