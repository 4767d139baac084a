/*
 * Screen that lists school notices with pull-to-refresh, paging and a read-all action. It owns the
 * page counter and the list the adapter displays. Each view-model response is handed to the
 * adapter, and a successful read-all marks every loaded notice read in place.
 */
package com.melrivex.edu.admin.ui.school_notice

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.refreshData
import com.zendeza.android.common_lib.ktx.show
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.ui.school_notice.vmodel.SchoolNotice
import com.melrivex.edu.admin.ui.school_notice.vmodel.SchoolNoticeVModel
import kotlinx.android.synthetic.main.activity_school_notice_list.*

@Route(path = "/main/SchoolNoticeList")
class SchoolNoticeListActivity : UIActivity() {

    private lateinit var viewModel : SchoolNoticeVModel

    private var pageNum = 1

    // Shared with the adapter, so changes made here show up after a notify call.
    private val record = ArrayList<SchoolNotice>()

    private val adapter = SchoolNoticeAdapter(record)

    @SuppressLint("NotifyDataSetChanged")
    override fun init() {
        super.init()
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SchoolNoticeVModel::class.java)

        cvTitle.initTitle(getString(R.string.school_notice), this)
        cvTitle.rightTxtView.text = getString(R.string.read_all)

        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        // Scroll paging goes only through adapter.loadMore, which checks the total and the
        // in-flight flag before calling onPaging.
        rvList.doPaging { adapter.loadMore() }
        viewModel.resSchoolNotice.observe(this) {
            // The spinner stops even when the response is null and nothing else is updated.
            refresh.isRefreshing = false
            setAdapter(it)
        }

        cvTitle.rightTxtView.setOnClickListener{
            viewModel.readAll()
        }

        viewModel.readStatus.observe(this) {
            if (it == true) {
                record.forEach {r ->
                    r.readState = 1
                }
                adapter.notifyDataSetChanged()
            }
        }
        refresh.refreshData {
            // Resetting the counter makes addData clear the old rows, and onPaging counts up from
            // 1 again.
            pageNum = 1
            getMsg(1)
        }

        getMsg(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_school_notice_list)
    }

    private fun getMsg(pageNum: Int) {
        viewModel.getSchoolNotice(pageNum)
    }

    private fun setAdapter(pageData: BaseResList<SchoolNotice>?) {
        pageData ?: return
        // The listeners are reassigned on every response, and each replacement behaves the same
        // way.
        adapter.mListener = { i, data ->
            viewModel.readOne(data.noticeId!!)
            startActivity(
                SchoolNoticeDetailsActivity::class.java,
                Bundle().apply {
                    // A missing bizId is sent as -1.
                    putLong("id", data.bizId ?: -1)
                    putInt("type", data.type!!)
                }
            )
        }
        adapter.onPaging = {
            pageNum ++
            getMsg(pageNum)
        }
        adapter.itemBgRes = R.drawable.item_bg
        adapter.addData(pageData, pageNum)
        // Checked after addData so that it reflects the merged list.
        tvNoData.show(record.isEmpty())
    }


}
