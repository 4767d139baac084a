/*
 * Serves as the hub of a staff-information flow: it opens the detail screens, shows the editing
 * window and audit feedback, and submits the edited record for review. Shared state lives in the
 * LiveData fields of UserRepository.userData and in the view model's noPass; init only registers
 * observers on them and then calls initData behind a loading dialog. Submitting goes through a
 * confirm dialog, then commit, which may upload a photo before posting, and the result comes back
 * through response. onRestart re-checks the shared data on return from a detail screen, and
 * onDestroy clears it.
 */
package com.melrivex.account.ui.staff_info

import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.http.oss.OSSUtil
import com.zendeza.android.common_lib.http.oss.ossPut
import com.zendeza.android.common_lib.ktx.isVisible
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.visible
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.staff_info.model.StaffInfoVM
import com.melrivex.account.ui.student_status.FamilyActivity
import com.melrivex.account.utils.UserRepository

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Route(path = "/account/StaffInfoMainActivity")
class StaffInfoMainActivity : UIActivity() {
    private lateinit var viewModel: StaffInfoVM

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        // NewInstanceFactory builds StaffInfoVM with its no-argument constructor, so the view
        // model cannot take constructor parameters here.
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(StaffInfoVM::class.java)
        // Only auditStatus 3 sets up the title bar's right-hand text and its alert; other statuses
        // leave the title bar unchanged. A null updateTime is printed as the text "null".
        viewModel.noPass.observe(this) { nopass ->
            if(nopass?.auditStatus == 3) {
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = getString(R.string.审核提示)
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.setOnClickListener {
                    showAlert(
                        msg = "${getString(R.string.审核结果)}：${getString(nopass.statusRes)}\n" +
                            "${getString(R.string.不通过原因)}：${nopass.remark}\n" +
                            "${getString(R.string.审核人)}：${nopass.userName}/${nopass.fullName}\n" +
                            "${getString(R.string.审核时间)}：${nopass.updateTime?.toYDMHMS()}",
                        title = getString(R.string.审核提示),
                        ok = getString(R.string.我知道了),
                        action = {
                            it.dismiss()
                        }
                    )
                }
            }
        }
        // The button is shown only for an exact true; both false and null hide it.
        UserRepository.userData.staffChanged.observe(this) {
            findViewById<AppCompatButton>(R.id.btnSubmit).visible(it == true)
        }
        // Any emission of newStaffInfo ends the loading dialog opened before initData.
        // checkVisible has an empty body.
        UserRepository.userData.newStaffInfo.observe(this) {
            dismissLoading()
            checkVisible()
        }
        // A false value means a change request is under review. The button is forced visible but
        // disabled, with the in-review text. A successful submit sets this value, so the button
        // locks right after sending.
        UserRepository.userData.waitAudit.observe(this) {
            if(it == false) {
                findViewById<AppCompatButton>(R.id.btnSubmit).visible(true)
                findViewById<AppCompatButton>(R.id.btnSubmit).isEnabled = false
                findViewById<AppCompatButton>(R.id.btnSubmit).text = getString(R.string.修改申请正在审核中)
            }
        }

        // timeLimitState 1 shows the start~end editing window. Any other state clears the text. A
        // null switch leaves the previous text in place.
        UserRepository.userData.switch.observe(this) {
            if(it != null) {
                if(it.timeLimitState == 1) {
                    findViewById<TextView>(R.id.tvDate).text = "${getString(R.string.可修改)}${it.startTime.toYDMHM()}~${it.endTime.toYDMHM()}"
                } else {
                    findViewById<TextView>(R.id.tvDate).text = ""
                }
            }
        }

        showLoading(true)
        viewModel.initData()

        // Fed only by commit. On failure the server message is toasted and the form stays
        // submittable. On success the waitAudit false path above locks the button.
        response.observe(this) {
            dismissLoading()
            if(it.result != true) {
                shortToast(it.statusMessage.toString())
            } else {
                UserRepository.userData.waitAudit.value = false
            }
        }

        findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            // Loading stays open from here until the response observer dismisses it.
            showConfirmAlert(getString(R.string.提交审核), getString(com.zendeza.android.common_lib.R.string.notice)) {
                it.dismiss()
                showLoading(true)
                commit()
            }
        }
        findViewById<TextView>(R.id.tvUserInfo).setOnClickListener {
            startActivity(StaffUserInfoActivity::class.java)
        }
        findViewById<TextView>(R.id.tvWorkIn).setOnClickListener {
            startActivity(WorkInActivity::class.java)
        }
        findViewById<TextView>(R.id.tvEngage).setOnClickListener {
            startActivity(StaffEngageInfoActivity::class.java)
        }
        findViewById<TextView>(R.id.acQuality).setOnClickListener {
            startActivity(QualificationActivity::class.java)
        }
        findViewById<TextView>(R.id.acFamilyInfo).setOnClickListener {
            startActivity(FamilyActivity::class.java)
        }
        findViewById<TextView>(R.id.acPost).setOnClickListener {
            startActivity(StaffPostActivity::class.java)
        }
        findViewById<TextView>(R.id.acCert).setOnClickListener {
            startActivity(CertificateActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_staff_info_main)
    }

    override fun onDestroy() {
        super.onDestroy()
        UserRepository.userData.clear()
    }

    /**
     * The back key is intercepted only while the submit button is both visible and enabled, that
     * is, while changes are pending. Returning true consumes the key, and finish runs only after
     * confirmation. A null event throws on the !! operator.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_DOWN) {
            if(findViewById<AppCompatButton>(R.id.btnSubmit).isVisible() && findViewById<AppCompatButton>(R.id.btnSubmit).isEnabled) {
                showConfirmAlert(getString(R.string.提示退出), getString(com.zendeza.android.common_lib.R.string.notice)) {
                    it.dismiss()
                    finish()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun checkVisible() {
    }

    /**
     * Runs on return from a detail screen opened above, so the hub re-checks the shared staff data
     * those screens share.
     */
    override fun onRestart() {
        super.onRestart()
        UserRepository.userData.checkStaffInfo()
    }

    /**
     * Only a photo path that is non-empty and does not start with "http" counts as local and gets
     * uploaded. For example, "/sdcard/a.jpg" splits to suffix "jpg" and key "<uuid>.jpg". A path
     * with no dot yields the whole path as the suffix. The upload runs on Dispatchers.IO, and
     * ossPut's return value replaces photoInfo before postStaffInfo sends the record.
     */
    fun commit() {
        val staffInfo = UserRepository.userData.newStaffInfo.value
        val localPath = staffInfo?.sysPersonalInformationBO?.photoInfo
        launch {
            // Upload a locally picked photo first and replace its path with the uploaded one
            if (!localPath.isNullOrEmpty() && !localPath.startsWith("http")) {
                val suffix = localPath.split(".").last()
                val path = "${UUID.randomUUID()}.${suffix}"
                UserRepository.userData.newStaffInfo.value?.sysPersonalInformationBO?.photoInfo =
                    withContext(Dispatchers.IO) {
                        ossPut(
                            "mmkt-edu1",
                            OSSUtil.getPrivatePath(path),
                            localPath,
                        )
                    }
            }

            response.value = UserRepository.userData.postStaffInfo()
        }
    }

    /**
     * Carries the post result from commit to the observer registered in init.
     */
    val response = MutableLiveData<WrapperRes<Boolean>>()
}
