/*
 * Shows a list of items waiting for approval in a RecyclerView and opens a details screen when a
 * row is tapped. getWaitApprovedLst runs the request inside launch and stores the response in the
 * LiveData res. The observer set up in init rebuilds the list and the no-data view from each
 * response. Pull-to-refresh reloads the list, and so does coming back from the details screen with
 * RESULT_OK.
 */
package com.melrivex.class_manage.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.refreshData
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.class_manage.R
import com.melrivex.class_manage.adapter.ClassWaitApprovedAdapter
import com.melrivex.class_manage.data.model.WaitApprovedInfo
import com.melrivex.class_manage.http.RetrofitHelper

@Route(path = "/classManage/stu_status_approve")
class WaitApprovedActivity : UIActivity() {

    /**
     * This is a field initializer, so the launcher is registered before the activity starts, as
     * the Activity Result API requires. Only a RESULT_OK reply reloads the list; any other result
     * leaves it unchanged.
     */
    private val details = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).refreshData {
                getWaitApprovedLst()
            }
        }
    }
    private val res = MutableLiveData<WrapperRes<BaseResList<WaitApprovedInfo>>>()

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(
            getString(R.string.学籍信息修改审核),
            this@WaitApprovedActivity
        )
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        // Each response replaces the adapter instead of updating it. tvNoData receives whether
        // rows is null or empty. A response with no result gives an empty adapter and passes true
        // to tvNoData.
        res.observe(this) {
            findViewById<AppCompatTextView>(R.id.tvNoData).show(
                it.result?.rows.isNullOrEmpty()
            )
            findViewById<RecyclerView>(R.id.rvList).adapter = ClassWaitApprovedAdapter(
                it.result?.rows ?: emptyList()
            ).apply {
                // A tapped row whose archivalInformationAuditId is null throws here.
                mListener = { _, data -> toDetails(data.archivalInformationAuditId!!) }
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh).refreshData {
            getWaitApprovedLst()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity_recycle layout must contain the cvTitle, rvList, refresh and tvNoData views
        // that init looks up.
        createInit(R.layout.activity_recycle)
    }

    private fun toDetails(infoId: Long) {
        details.launch(
            Intent(this, WaitApprovedDetailsActivity::class.java).apply {
                putExtra("infoId", infoId)
            }
        )
    }

    private fun getWaitApprovedLst() {
        launch {
            // The teacher user info id is awaited first and passed as the first argument. A null
            // id, or a missing dept value, falls back to -1.
            res.value = RetrofitHelper.approvedApi.getWaitApprovedLst(
                RetrofitHelper.approvedApi.getTeachUserInfoId().result ?: -1,
                CommonRepository.commonData.dept.value ?: -1,
                0
            )
        }
    }
}
