/*
 * Shows one diploma-entry record, passed in as JSON, with its approval history, and lets the user
 * withdraw it with a reason. init parses the record and calls getApproved, which loads the history
 * into approvedRes. Its observer runs setAdapter to redraw the info card and the list. A
 * withdrawal goes through cancelApproved, which stores the outcome in res and reloads the history,
 * so the screen redraws again. Both network calls dereference record with !!, so it must be parsed
 * first.
 */
package com.norroza.practice_link.ui.ac

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.show
import com.norroza.practice_link.R
import com.norroza.practice_link.adapter.EnterDiplomaApprovedAdapter
import com.norroza.practice_link.base.InitActivity
import com.norroza.practice_link.data.model.EnterDiplomaDesign
import com.norroza.practice_link.data.model.ReqCancel
import com.norroza.practice_link.databinding.ActivityEnterApprovedBinding
import com.norroza.practice_link.dialog.RepealReasonDialog
import com.norroza.practice_link.net.RetrofitHelper
import unnamed.ToastUtils

/**
 * 展示申报详情及审批记录
 */
class EnterApprovedActivity : InitActivity() {

    private lateinit var binding: ActivityEnterApprovedBinding

    private var record: EnterDiplomaDesign? = null  //记录
    private val approvedRes:MutableLiveData<List<EnterDiplomaDesign>> = MutableLiveData()    //审批记录
    private val res:MutableLiveData<Boolean> = MutableLiveData()    //撤回结果，非空时返回需回传结果

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnterApprovedBinding.inflate(layoutInflater)
        createInit(binding)
    }

    override fun init() {
        super.init()
        intent.extras?.apply {
            // The JSON is read from the intent's "record" extra, and the history is only fetched
            // when extras exist.
            record=GsonUtil.fromJson(intent.getStringExtra("record"), EnterDiplomaDesign::class.java)
            getApproved()
        }
        binding.apply {
            cvTitle.initTitle(getString(R.string.查看详情),this@EnterApprovedActivity)
            // Pull-to-refresh is switched off, so the spinner is driven only by getApproved's
            // start and complete callbacks.
            refresh.isEnabled = false
            rvList.layoutManager = LinearLayoutManager(this@EnterApprovedActivity)
            refresh.setOnRefreshListener { getApproved() }
        }
        approvedRes.observe(this) { setAdapter() }
    }

    private fun setAdapter() {
        // The card is rebuilt on every history update, and its action opens the reason dialog.
        binding.cvBase.createInfo(record!!,0){
            val d=RepealReasonDialog()
            d.onConfirm = {
                d.dismiss()
                cancelApproved(it)
            }
            d.show(supportFragmentManager,"reason")
        }
        binding.apply {
            // The divider is hidden when the history is null or empty.
            tvLine.show(!approvedRes.value.isNullOrEmpty())
            rvList.adapter= EnterDiplomaApprovedAdapter(approvedRes.value?: emptyList())
        }
    }

    //撤回审批记录
    fun cancelApproved(reason:String?) {
        // A null reason is sent as an empty string.
        launchBusiness(business = { RetrofitHelper.practiceApi.cancelDiplomaEnter(ReqCancel(record!!.titleId,reason ?: ""))},
            response = {
                res.postValue(it.result)
                getApproved()
                ToastUtils.show(it.statusMessage)
            },
            start = { showLoading(false) },
            complete = { dismissLoading() })
    }

    //获取审批记录
    private fun getApproved(){
        // This throws if userInfoId has no value yet.
        launchBusiness(business = { RetrofitHelper.practiceApi.getDiplomaEnterRecord(record!!.titleId, CommonRepository.commonData.userInfoId.value!!)},
            response = {approvedRes.postValue(it.result)},
            start = { binding.refresh.isRefreshing=true },
            complete = { binding.refresh.isRefreshing=false },
        )
    }

    override fun onBackPressed() {
        // Once any withdrawal result has been stored, back reports an OK result instead of the
        // default handling.
        if (res.value!=null) setResultOk(Bundle())
        else super.onBackPressed()
    }
}
