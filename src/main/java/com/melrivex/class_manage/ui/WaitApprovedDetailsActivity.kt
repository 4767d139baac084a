/*
 * Screen for reviewing one pending student-status change and approving or rejecting it. It reads a
 * record id from the launching intent and asks ApprovedVM to load that record. It then fills the
 * header and field list when the details LiveData emits. Both buttons send a decision through the
 * view model, and its approvedRes and over LiveData drive moving to the next item or closing with
 * a result. The buttons stay disabled while a decision request is pending.
 */
package com.melrivex.class_manage.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.class_manage.R
import com.melrivex.class_manage.adapter.ApprovedFieldParentAdapter
import com.melrivex.class_manage.data.vm.ApprovedVM
import com.melrivex.class_manage.dialog.ApprovingDialog
import unnamed.ToastUtils

/**
 * 待审核详情界面
 */
@Route(path = "/classManage/stuStatusDetails")
class WaitApprovedDetailsActivity : UIActivity() {

    lateinit var viewModel: ApprovedVM

    /**
     * Toggles both decision buttons together, so a second tap cannot send a duplicate decision
     * before the view model answers.
     */
    fun approvalEnable(enable: Boolean) {
        findViewById<AppCompatButton>(R.id.btnReject).isEnabled = enable
        findViewById<AppCompatButton>(R.id.btnPass).isEnabled = enable
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.审核), this)

        viewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.NewInstanceFactory()
            ).get(ApprovedVM::class.java)

        // Adds the sex options with ids 0, 1 and 2 to the view model's shared list.
        viewModel.sexs.add(BaseData().apply {
            id = 0
            name = getString(R.string.男)
        })
        viewModel.sexs.add(BaseData().apply {
            id = 1
            name = getString(R.string.女)
        })
        viewModel.sexs.add(BaseData().apply {
            id = 2
            name = getString(R.string.未知)
        })

        // With no extras the fallback is 401. With extras but no "infoId" key, getLong yields -1.
        val infoId = this.intent.extras?.getLong("infoId", -1L) ?: 401L
        viewModel.initData(infoId)

        showLoading(true)

        findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(this)

        // Every details emission clears the loader and re-enables the buttons. A null local part
        // leaves the header and list unchanged. A missing field is rendered by the string template
        // as "null".
        viewModel.details.observe(this) {
            dismissLoading()
            approvalEnable(true)
            it?.local?.run {
                val tvStu = findViewById<TextView>(R.id.tvStu)
                tvStu.text =
                    "${getString(R.string.学号)}:${this.beforeStudentStatusInformationBO?.find { it.field == "studentNumber" }?.value}" +
                            "\n${getString(R.string.姓名)}:${this.beforePersonalInformationBO?.find { it.field == "userName" }?.value}"

                findViewById<RecyclerView>(R.id.rvContent).adapter =
                    ApprovedFieldParentAdapter(viewModel.fieldLst)
            }
        }
        // Buttons are re-enabled on any result, but only a true result advances to the next
        // record.
        viewModel.approvedRes.observe(this) {
            approvalEnable(true)
            if (it == true) {
                viewModel.toNext()
            }
        }
        // On true, a success toast shows and the result is returned after a 1000 ms delay on the
        // main looper. Any other value shows the alternate toast with the same icon.
        viewModel.over.observe(this) {
            if (it == true) {
                ToastUtils.showWithIcon(CommonR.drawable.ic_cm_success, getString(R.string.审核成功2))
                Handler(Looper.getMainLooper()).postDelayed({ setResultOk(Bundle()) }, 1000)
            } else {
                ToastUtils.showWithIcon(CommonR.drawable.ic_cm_success, getString(R.string.审核成功1))
            }
        }

        // Passing needs a confirmation and sends an empty reason.
        findViewById<AppCompatButton>(R.id.btnPass).setOnClickListener {
            showConfirmAlert(getString(R.string.确认通过)) {
                it.dismiss()
                approvalEnable(false)
                viewModel.approved(true, "")
            }
        }
        // Rejecting sends the text entered in the dialog as the reason.
        findViewById<AppCompatButton>(R.id.btnReject).setOnClickListener {
            val dialog = ApprovingDialog(true)
            dialog.title = getString(R.string.拒绝原因)
            dialog.contentHint = ""
            dialog.onOk = {
                dialog.dismiss()
                approvalEnable(false)
                viewModel.approved(false, it)
            }
            dialog.show(supportFragmentManager, "disagree")
        }
    }

    /**
     * The findViewById lookups in init need this layout to be in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_wait_approved_details)
    }
}
