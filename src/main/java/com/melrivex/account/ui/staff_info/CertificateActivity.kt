/*
 * Shows the current staff member's qualification certificates, read from the shared UserRepository
 * staff info, and hides any entry flagged as deleted. On init it loads certificate types for the
 * default department, and the list is built only once those types arrive. The list is rebuilt
 * after a deletion or when the edit screen returns RESULT_OK. Tapping an entry or the title bar's
 * right text opens WriteCertificateActivity, and editing is offered only while the info awaits
 * audit and canModify() holds.
 */
package com.melrivex.account.ui.staff_info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendeza.account.R
import com.zendeza.android.common_lib.about_pro.SysCerType
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.staff_info.adapter.CertificateListAdapter
import com.melrivex.account.ui.staff_info.model.SysCertificate
import com.melrivex.account.utils.UserRepository

class CertificateActivity : UIActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_recycle)
    }

    private var oldPos : Int = 0

    /**
     * Registered as a field initializer so it exists before the activity starts; only RESULT_OK
     * triggers a rebuild, so a cancelled edit leaves the list unchanged.
     */
    private val details = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setAdapter()
        }
    }

    private val certType = MutableLiveData<List<SysCerType>>()

    fun setAdapter() {
        val newStaffInfo = UserRepository.userData.newStaffInfo.value

        // delFlag 2 marks a certificate removed by the user
        val certificateInfoBOList = ArrayList<SysCertificate>()
        newStaffInfo?.sysQualificationCertificateInfoBO?.forEach {
            if (it.delFlag != 2) {
                certificateInfoBOList.add(it)
            }
        }

        // If types have not loaded yet, the adapter gets an empty type list.
        val adapter = CertificateListAdapter(certificateInfoBOList,certType.value?:listOf()).apply {
            setEditable(UserRepository.userData.waitAudit.value == true && UserRepository.userData.canModify())
            mListener = { pos, obj ->
                if (pos == -1) {
                    showConfirmAlert(getString(R.string.删除证书提示)) {
                        it.dismiss()
                        // The flag is set on the shared repository object in place, so the entry
                        // stays in the repository list and is dropped only by the filter on the
                        // next rebuild.
                        obj.delFlag = 2
                        setAdapter()
                    }
                } else {
                    toWrite(obj)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }

    private fun toWrite(f : SysCertificate? = null) {
        val intent = Intent(this, WriteCertificateActivity::class.java)
        // With no certificate, only userInfoId is sent, which is the add case.
        f?.run {
            intent.putExtra("obj", GsonUtil.toJson(f))
        }
        intent.putExtra("userInfoId", UserRepository.userData.userInfoId)
        details.launch(intent)
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setTitle(getString(R.string.资格证书信息),this)

        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.run {
            text = if (UserRepository.userData.waitAudit.value == true && UserRepository.userData.canModify())
                getString(R.string.新增)
            else
                ""
        }

        findViewById<SwipeRefreshLayout>(R.id.refresh).run {
            isEnabled = false
        }

        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.setOnClickListener {
            // Empty text means adding is not allowed, so the click does nothing.
            if (findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text.isNullOrEmpty()) return@setOnClickListener
            oldPos = -1
            toWrite()
        }

        findViewById<RecyclerView>(R.id.rvList).run {
            layoutManager = LinearLayoutManager(this@CertificateActivity)
        }

        getCerTypeList()

        // Nothing else builds the list during init, so it stays empty until the type request sets
        // this value.
        certType.observe(this) {
            setAdapter()
        }
    }

    private fun getCerTypeList() {
        launch {
            // This throws if no default department is set.
            val deptInfo = DeptRepository.default.dept!!
            certType.value = RetrofitHelper.commonApi.getQualityCer(deptInfo.deptId).result?.apply {
                forEach {
                    it.nameStr = it.name
                }
            }
        }
    }

}
