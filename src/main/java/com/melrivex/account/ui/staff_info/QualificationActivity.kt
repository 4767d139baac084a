/*
 * Shows a staff member's qualification details as rows inside one content layout and lets the user
 * switch them between read-only and editable. init gets the view model and asks it to load
 * qualification data. It rebuilds the form once majorDirection emits, and only then enables the
 * title bar's right text. createForm reads the employment section of UserRepository's new staff
 * info and adds one row per field that the view model reports visible. Each row shows a pending
 * update value in preference to the stored one, and edits are written straight back into that
 * shared employment object.
 */
package com.melrivex.account.ui.staff_info

import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.staff_info.model.StaffInfoVM
import com.melrivex.account.utils.UserRepository
import com.melrivex.account.widget.InputItem
import com.melrivex.account.widget.LabelItem

// 资质信息
class QualificationActivity : UIActivity() {

    /**
     * Assigned in init before the observer can call createForm, which reads it; using it before
     * that throws.
     */
    lateinit var viewModel: StaffInfoVM

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_linear)
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.资质信息), this)
        // The 修改 action is offered only when waitAudit is true and canModify passes; otherwise the
        // right text is empty, so the click handler below matches neither branch and does nothing.
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = if (UserRepository.userData.waitAudit.value == true  && UserRepository.userData.canModify()) getString(R.string.修改) else ""
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.setOnClickListener {
            // The current label doubles as the mode flag: 修改 switches to an editable form and
            // shows 取消, while 取消 goes back to read-only. Each switch rebuilds every row from
            // scratch.
            if (findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text == getString(R.string.修改)) {
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = getString(R.string.取消)
                createForm(true)
            } else if (findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text == getString(R.string.取消)) {
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = getString(R.string.修改)
                createForm(false)
            }
        }
        // Kept disabled until majorDirection first emits, so the toggle cannot build rows before
        // the qualification data is there.
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.isEnabled = false
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(StaffInfoVM::class.java)

        viewModel.initQualification()
        // Each emission rebuilds the form in read-only mode and enables the toggle.
        viewModel.majorDirection.observe(this) {
            createForm(false)
            findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.isEnabled = true
        }
    }

    // Options for yes/no fields: 0 = 否, 1 = 是
    private fun createForm(editable: Boolean) {
        // Cleared first so that a rebuild replaces the rows instead of adding a second set.
        findViewById<LinearLayoutCompat>(R.id.llContent).removeAllViews()
        val noYes = ArrayList<BaseData>().apply {
            add(BaseData().apply { id = 0; nameStr = getString(R.string.否) })
            add(BaseData().apply { id = 1; nameStr = getString(R.string.是) })
        }

        (UserRepository.userData.newStaffInfo.value)?.sysEmploymentInformationBO?.let { subData ->
            if(viewModel.findVisible("professionalId")){// 职称
                findViewById<LinearLayoutCompat>(R.id.llContent).addView(LabelItem(this).apply {
                    val feild = viewModel.findUserUpdateField("professionalId")
                    // modify marks a row that has a pending update record for this field. require
                    // is true only when an editField entry for the field has defaultStatus 1, so
                    // it is false when no entry exists.
                    modify = feild != null
                    require = UserRepository.userData.editField.value?.find { it.field == "professionalId" }?.defaultStatus == 1

                    key = getString(R.string.职称)
                    rightShow = editable
                    isEnabled = editable
                    // The index passed to callBack refers to this professional list, so the
                    // callback reads the same list to turn an index into an id.
                    binData(viewModel.professional.value ?: emptyList())
                    callBack = {
                        val sysData = viewModel.professional.value?.get(it)
                        subData.professionalId = sysData?.id?.toInt()
                    }
                    // A pending update value wins over the stored id. The row shows the name of
                    // the professional entry with that id, or no name when none matches.
                    val id: Int? = (feild?.value?.toInt() ?:  subData.professionalId)
                    value = viewModel.professional.value?.find { it.id.toInt() == id }?.name
                })
            }
            if(viewModel.findVisible("majorDirection")){// 专业方向
                findViewById<LinearLayoutCompat>(R.id.llContent).addView(InputItem(this).apply {
                    val feild = viewModel.findUserUpdateField("majorDirection")
                    modify = feild != null
                    require = UserRepository.userData.editField.value?.find { it.field == "majorDirection" }?.defaultStatus == 1

                    key = getString(R.string.专业方向)
                    rightShow = editable
                    isEnabled = editable
                    onValueChanged = {
                        subData.majorDirection = it
                    }
                    // Typed text is stored on the shared employment object as it changes, while
                    // the value shown prefers a pending update.
                    value =   feild?.value ?:  subData.majorDirection
                })
            }
            if(viewModel.findVisible("lecturerQualification")){// 主讲教师资格
                findViewById<LinearLayoutCompat>(R.id.llContent).addView(LabelItem(this).apply {
                    val feild = viewModel.findUserUpdateField("lecturerQualification")
                    modify = feild != null
                    require = UserRepository.userData.editField.value?.find { it.field == "lecturerQualification" }?.defaultStatus == 1

                    key = getString(R.string.主讲教师资格)
                    rightShow = editable
                    isEnabled = editable
                    callBack = {
                        subData.lecturerQualification = noYes[it].id.toInt()
                    }
                    binData(noYes)
                    val id: Int? = (feild?.value?.toInt() ?:  subData.lecturerQualification)
                    // Example: a pending value of "1" shows 是. With no pending value and a null
                    // stored value, id is null and the row shows 否, as it does for any id other
                    // than 1.
                    value = getString(if(id == 1) R.string.是 else R.string.否)
                })
            }
            if(viewModel.findVisible("professionalLeadership")){// 是否专业带头人
                findViewById<LinearLayoutCompat>(R.id.llContent).addView(LabelItem(this).apply {
                    val feild = viewModel.findUserUpdateField("professionalLeadership")
                    modify = feild != null
                    require = UserRepository.userData.editField.value?.find { it.field == "professionalLeadership" }?.defaultStatus == 1

                    key = getString(R.string.是否专业带头人)
                    rightShow = editable
                    isEnabled = editable
                    callBack = {
                        subData.professionalLeadership = noYes[it].id.toInt()
                    }
                    binData(noYes)
                    val id: Int? = (feild?.value?.toInt() ?:  subData.professionalLeadership)
                    value = getString(if(id == 1) R.string.是 else R.string.否)
                })
            }
            if(viewModel.findVisible("doubleProfessionalTitle")){// 是否双师型
                findViewById<LinearLayoutCompat>(R.id.llContent).addView(LabelItem(this).apply {
                    val feild = viewModel.findUserUpdateField("doubleProfessionalTitle")
                    modify = feild != null
                    require = UserRepository.userData.editField.value?.find { it.field == "doubleProfessionalTitle" }?.defaultStatus == 1

                    key = getString(R.string.是否双师型)
                    rightShow = editable
                    isEnabled = editable
                    callBack = {
                        subData.doubleProfessionalTitle = noYes[it].id.toInt()
                    }
                    binData(noYes)
                    val id: Int? = (feild?.value?.toInt() ?:  subData.doubleProfessionalTitle)
                    value = getString(if(id == 1) R.string.是 else R.string.否)
                })
            }

        }
    }
}
