/*
 * Shows the student's bank card details and lets them be edited and saved. init wires the title
 * bar, the save button and an observer on UserRepository.userData.newStuInfo, which fills the five
 * inputs through showDetails whenever a non-null value arrives. The title bar's right text
 * switches between 修改 and 取消, and changeEditable follows it to lock or unlock the inputs. saveBank
 * reads the inputs, adds the ids the backend record needs, and hands the result to saveStuBank.
 */
package com.melrivex.account.ui.student_status

import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.utils.visible
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.account.data.model.SysBankInfo
import com.melrivex.account.utils.UserRepository
import com.melrivex.account.widget.InputItem

@Route(path = "/account/StuBankActivity")
class StuBankActivity : UIActivity() {

    // 是否可以编辑
    private fun changeEditable(editable: Boolean) {
        findViewById<InputItem>(R.id.cvName).isEnabled = editable
        findViewById<InputItem>(R.id.cvAccount).isEnabled = editable
        findViewById<InputItem>(R.id.cvBankName).isEnabled = editable
        findViewById<InputItem>(R.id.cvBranchName).isEnabled = editable
        findViewById<InputItem>(R.id.cvBankNum).isEnabled = editable
        findViewById<AppCompatButton>(R.id.btnSave).visible(editable)
    }

    /**
     * 保存个人的银行信息
     */
    private fun saveBank() {
        val cvName = findViewById<InputItem>(R.id.cvName).value
        val cvAccount = findViewById<InputItem>(R.id.cvAccount).value
        val cvBankName = findViewById<InputItem>(R.id.cvBankName).value
        val cvBranchName = findViewById<InputItem>(R.id.cvBranchName).value
        val cvBankNum = findViewById<InputItem>(R.id.cvBankNum).value
        // The constructor arguments are positional, so their order must match SysBankInfo's
        // parameter order for the field checks below to read the right inputs.
        val sysBankInfo = SysBankInfo(cvBranchName, cvBankNum, cvAccount, cvBankName, cvName)
        // If any of the five fields is null or empty, the method returns with no message. The form
        // stays editable and nothing is saved.
        if (sysBankInfo.name.isNullOrEmpty() || sysBankInfo.bankCardNumber.isNullOrEmpty() || sysBankInfo.bankName.isNullOrEmpty() || sysBankInfo.openingBank.isNullOrEmpty() || sysBankInfo.lineNumber.isNullOrEmpty()) {
            return
        }
        // Locking the inputs and setting the title text back to 修改 returns the toggle to its
        // starting state, so the next tap on it reopens editing.
        changeEditable(false)
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = getString(R.string.修改)
        // userInfoId comes from the current user. The card id is copied from the latest newStuInfo
        // and is null when no bank record has been loaded.
        sysBankInfo.userInfoId = UserRepository.userData.userInfoId
        val oldData = UserRepository.userData.newStuInfo.value
        val bankId = oldData?.bankInfoBOS?.bankCardInformationId
        sysBankInfo.bankCardInformationId = bankId
        UserRepository.userData.saveStuBank(sysBankInfo)
    }

    /**
     * 显示银行信息
     */
    private fun showDetails(sysBankInfo: SysBankInfo?) {
        // A null record leaves whatever the inputs currently show.
        if (sysBankInfo != null) {
            // Each lookup takes the first pending-change entry whose field name matches and whose
            // update flag is true. It yields null when waitUserInfo, local or the list is absent.
            val name =
                UserRepository.userData.waitUserInfo.value?.local?.afterBankCardInformationBO?.firstOrNull {
                    it.field == "name" && it.update
                }
            val bankCardNumber =
                UserRepository.userData.waitUserInfo.value?.local?.afterBankCardInformationBO?.firstOrNull {
                    it.field == "bankCardNumber" && it.update
                }
            val bankName =
                UserRepository.userData.waitUserInfo.value?.local?.afterBankCardInformationBO?.firstOrNull {
                    it.field == "bankName" && it.update
                }
            val openingBank =
                UserRepository.userData.waitUserInfo.value?.local?.afterBankCardInformationBO?.firstOrNull {
                    it.field == "openingBank" && it.update
                }
            val lineNumber =
                UserRepository.userData.waitUserInfo.value?.local?.afterBankCardInformationBO?.firstOrNull {
                    it.field == "lineNumber" && it.update
                }
            // Pending values take priority over saved ones, and modify marks the input as changed.
            // For example, a bankName entry with update true and value "X" shows "X" with modify
            // true; with no such entry, sysBankInfo.bankName is shown with modify false.
            findViewById<InputItem>(R.id.cvName).value = name?.value ?: sysBankInfo.name
            findViewById<InputItem>(R.id.cvName).modify = name != null
            findViewById<InputItem>(R.id.cvAccount).value = bankCardNumber?.value ?: sysBankInfo.bankCardNumber
            findViewById<InputItem>(R.id.cvAccount).modify = bankCardNumber != null
            findViewById<InputItem>(R.id.cvBankName).value = bankName?.value ?: sysBankInfo.bankName
            findViewById<InputItem>(R.id.cvBankName).modify = bankName != null
            findViewById<InputItem>(R.id.cvBranchName).value = openingBank?.value ?: sysBankInfo.openingBank
            findViewById<InputItem>(R.id.cvBranchName).modify = openingBank != null
            findViewById<InputItem>(R.id.cvBankNum).value = lineNumber?.value ?: sysBankInfo.lineNumber
            findViewById<InputItem>(R.id.cvBankNum).modify = lineNumber != null
        }
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick { onBackPressed() }
        // The 修改 entry is offered only when no userInfoId extra is passed (a missing extra reads
        // as -1), the user is awaiting audit and canModify() holds; otherwise the right text is
        // empty, so the click listener below does nothing.
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = if ((intent.extras?.getLong("userInfoId", -1) ?: -1L) == -1L && UserRepository.userData.waitAudit.value == true && UserRepository.userData.canModify()) getString(
            R.string.修改
        ) else ""
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.setOnClickListener {
            if (findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text.isNullOrEmpty()) return@setOnClickListener
            if (findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text == getString(R.string.修改)) {
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = getString(R.string.取消)
            } else {
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = getString(R.string.修改)
            }
            // The inputs become editable exactly when the text now reads 取消.
            changeEditable(findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text != getString(R.string.修改))
        }

        UserRepository.userData.newStuInfo.observe(this) {
            // Null emissions are skipped, so the last details shown stay on screen.
            if (it != null) {
                showDetails(it.bankInfoBOS)
            }
        }
        findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener {
            saveBank()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every findViewById in this class looks up ids expected to exist in activity_stu_bank.
        createInit(R.layout.activity_stu_bank)
    }
}
