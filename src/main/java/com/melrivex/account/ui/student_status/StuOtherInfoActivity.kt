/*
 * Shows and edits the household-registration field of the student's other-information record held
 * in UserRepository. init builds a two-option list and sets the title's right text to 修改 or leaves
 * it empty. Tapping 修改 puts a copy of the stored record in temp and shows the submit button; the
 * picker callback writes into temp. Submit stores temp only if checkRequired finds no required
 * field null, and 取消 drops temp and restores the shown value from the stored record.
 */
package com.melrivex.account.ui.student_status

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.visible
import com.melrivex.account.ui.setting.model.SysOtherInformationBO
import com.melrivex.account.ui.student_status.model.StudentStatusInfoVM
import com.melrivex.account.ui.student_status.model.SysFieldStatus
import com.melrivex.account.utils.UserRepository
import kotlinx.android.synthetic.main.activity_stu_other_info.*

import unnamed.ToastUtils

@Route(path = "/account/StuOtherInfoActivity")
class StuOtherInfoActivity : UIActivity() {

    /**
     * Working copy being edited; null whenever no edit is in progress.
     */
    private var temp: SysOtherInformationBO? = null
    lateinit var viewModel: StudentStatusInfoVM
    /**
     * Picker options; each entry's list index equals its id (0 and 1), which the callback relies
     * on.
     */
    private val degree = ArrayList<BaseData>()

    //检查是否有必填项为空的
    private fun checkRequired(): Boolean {
        // Field names whose defaultStatus is 1; a null editField gives an empty list, so nothing
        // counts as required.
        val requireList =
            (UserRepository.getUserData().editField.value ?: emptyList<SysFieldStatus>()).filter { it.defaultStatus==1 }
                .map { it.field }
        var isEmpty = false
        // With temp null this block is skipped and the method returns false.
        temp?.run {
            // Reflection collects the names of every declared field that is null on temp; e.g. a
            // null natureHouseholdRegistration listed as required shows the toast and returns
            // true.
            val emptyFiled = SysOtherInformationBO::class.java.declaredFields.filter {
                it.isAccessible = true
                //调用获取属性值方法
                it.get(this)==null
            }.map { it.name }
            if (requireList.any { it in emptyFiled }) {
                ToastUtils.show(R.string.存在必填项未填写)
                isEmpty = true
            }
        }
        return isEmpty
    }

    override fun init() {
        super.init()
        cvTitle.setOnBackClick { onBackPressed() }
        degree.add(BaseData().also {
            it.id = 0
            it.nameStr = getString(R.string.农业户口)
        })
        degree.add(BaseData().also {
            it.id = 1
            it.nameStr = getString(R.string.非农业户口)
        })
        // Elvis binds tighter than ==, so a missing extra counts as -1. The label is 修改 only then
        // and when both repository checks pass; otherwise it is empty and taps match neither
        // branch below.
        cvTitle.rightTxtView.text = if (intent.extras?.getLong("userInfoId", -1)
                ?: -1L == -1L && UserRepository.getUserData().waitAudit.value == true
            && UserRepository.getUserData().canModify()
        ) getString(
            R.string.修改
        ) else ""
        // Entry for this field; its modifyStatus must be 1 for the picker to be enabled, and a
        // missing entry leaves it disabled.
        var canEdit =
            (UserRepository.getUserData().editField.value
                ?: emptyList()).firstOrNull { it.field == "natureHouseholdRegistration" }
        cvTitle.rightTxtView.setOnClickListener {
            if (cvTitle.rightTxtView.text == getString(R.string.修改)) {
                // The pick goes to a copy; submit hands it on, cancel drops it.
                temp = UserRepository.getUserData().newStuInfo.value?.sysOtherInformationBO?.copy()
                cvTitle.rightTxtView.text = getString(R.string.取消)
                btnSubmit.visible(true)
                cvOther.rightShow = true
                cvOther.setEnabled(canEdit?.modifyStatus == 1)
            } else if (cvTitle.rightTxtView.text == getString(R.string.取消)) {
                btnSubmit.visible(false)
                cvTitle.rightTxtView.text = getString(R.string.修改)
                cvOther.setEnabled(false)
                cvOther.rightShow = false
                temp = null
                // Picks may have changed the shown value, so it is reset from the stored record.
                cvOther.value = degree.find {
                    it.id.toInt() == UserRepository.getUserData().newStuInfo.value?.sysOtherInformationBO?.natureHouseholdRegistration
                }?.nameStr
            }
        }
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(
            StudentStatusInfoVM::class.java
        )

        btnSubmit.setOnClickListener {
            if (!checkRequired()) {
                // The stored record is replaced by temp; if newStuInfo is null nothing is stored.
                UserRepository.getUserData().newStuInfo.value?.sysOtherInformationBO = temp
                temp = null
                btnSubmit.visible(false)
                cvTitle.rightTxtView.text = getString(R.string.修改)
                cvOther.setEnabled(false)
            }
        }
        (UserRepository.getUserData().newStuInfo.value)?.run {
            sysOtherInformationBO?.run {
                var info = UserRepository.getUserData().waitUserInfo.value
                var local = info?.local
                // 待审核的户口性质修改记录
                var editInfo = if (info == null) null else local?.afterOtherInformationBO?.find {
                    it.field == "natureHouseholdRegistration" && it.update
                }
                cvOther.key = getString(R.string.户口性质)
                cvOther.require = false
                cvOther.value = degree.find {
                    it.id.toInt() == ((editInfo?.value?.toInt())
                        ?: (natureHouseholdRegistration))
                }?.nameStr
                cvOther.rightShow = false
                cvOther.binData(degree)
                cvOther.modify = editInfo != null
                // The picked index maps straight into degree; with temp null only the shown text
                // changes.
                cvOther.callBack = {
                    cvOther.value = degree[it].nameStr
                    temp?.natureHouseholdRegistration = degree[it].id.toInt()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_stu_other_info)
    }

}
