/*
 * Builds a read-only employment details form for the current staff member once the view model's
 * engage type list is available. The init method sets up the title bar, creates the view model and
 * then observes that list. Each time the list emits, the stored employment record is passed to
 * createForm. That method appends one disabled label row per visible field to the content
 * container.
 */
package com.melrivex.account.ui.staff_info

import android.os.Bundle

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.staff_info.model.StaffInfoVM
import com.melrivex.account.ui.student_status.model.SysEmploymentInformationBO
import com.melrivex.account.utils.UserRepository
import com.melrivex.account.widget.LabelItem

class WorkInActivity : UIActivity() {

    /**
     * Assigned in init; createForm reads it to decide which fields are visible and to resolve ids
     * to names, so it must not run before init.
     */
    private lateinit var viewModel: StaffInfoVM
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_linear)

    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.就职信息),this)

        // NewInstanceFactory creates StaffInfoVM through its no-argument constructor, and the
        // ViewModelProvider keeps the instance scoped to this activity.
        viewModel = ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        ).get(StaffInfoVM::class.java).apply {
            initWorkIn()
        }

        // The engage type names are needed to render the form, so build it once they arrive
        viewModel.engageType.observe(this, Observer {
            // The staff record is read when the callback fires rather than being observed. A
            // change to newStaffInfo by itself therefore does not rebuild the form.
            val staffInfo = UserRepository.userData.newStaffInfo.value
            createForm(staffInfo?.sysEmploymentInformationBO)
        })

    }

    /**
     * A null record adds no rows. Otherwise the rows are appended to llContent in a fixed order,
     * and each row is skipped when findVisible returns false for its field key. Every row has
     * rightShow turned off and is disabled, so none of them can be edited.
     */
    private fun createForm(employ: SysEmploymentInformationBO?) {
        employ?.also {

            if (viewModel.findVisible("employeeNumber")) {
                val rootView = findViewById<LinearLayoutCompat>(R.id.llContent)
                rootView.addView(
                    LabelItem(this).apply {
                        // The field is marked required only when editField holds an entry for this
                        // key whose defaultStatus is exactly 1. A null list, a missing entry or
                        // any other status leaves it not required.
                        require = UserRepository.userData.editField.value?.find { it.field == "employeeNumber" }?.defaultStatus == 1
                        key = getString(R.string.职工号)
                        rightShow = false
                        isEnabled = false
                        value = employ.employeeNumber

                    }
                )
            }

            if (viewModel.findVisible("deptId")) {
                val rootView = findViewById<LinearLayoutCompat>(R.id.llContent)
                rootView.addView(
                    LabelItem(this).apply {
                        require = UserRepository.userData.editField.value?.find { it.field == "deptId" }?.defaultStatus == 1
                        key = getString(R.string.行政归属)
                        rightShow = false
                        isEnabled = false
                        // The department name is looked up in childDeptList's current value. If
                        // that list has not loaded or no id matches, the value is null.
                        value = viewModel.childDeptList.value?.find { it.id == employ.deptId }?.name

                    }
                )
            }

            if (viewModel.findVisible("workingStatus")) {
                val rootView = findViewById<LinearLayoutCompat>(R.id.llContent)
                rootView.addView(
                    LabelItem(this).apply {
                        require = UserRepository.userData.editField.value?.find { it.field == "workingStatus" }?.defaultStatus == 1
                        key = getString(R.string.在职状态)
                        rightShow = false
                        isEnabled = false
                        // Only a status of 1 maps to the first string; 0, any other number or a
                        // missing value maps to the second.
                        value =
                            if (employ.workingStatus == 1) getString(R.string.是) else getString(R.string.否)
                    }
                )
            }

            if (viewModel.findVisible("externalEmployment")) {
                val rootView = findViewById<LinearLayoutCompat>(R.id.llContent)
                rootView.addView(
                    LabelItem(this).apply {
                        require = UserRepository.userData.editField.value?.find { it.field == "externalEmployment" }?.defaultStatus == 1
                        key = getString(R.string.是否外聘)
                        rightShow = false
                        isEnabled = false
                        value =
                            if (employ.externalEmployment == 1) getString(R.string.是) else getString(
                                R.string.否
                            )
                    }
                )
            }

            if (viewModel.findVisible("engageTypeId")) {
                val rootView = findViewById<LinearLayoutCompat>(R.id.llContent)
                rootView.addView(
                    LabelItem(this).apply {
                        require = UserRepository.userData.editField.value?.find { it.field == "engageTypeId" }?.defaultStatus == 1
                        key = getString(R.string.聘任类型)
                        rightShow = false
                        isEnabled = false
                        // Each engage type id is converted with toInt before it is compared. For
                        // example, an id that converts to 3 matches an engageTypeId of 3, and when
                        // nothing matches the value is null.
                        value =
                            viewModel.engageType.value?.find { it.id.toInt() == employ.engageTypeId }?.name

                    }
                )

            }
        }
    }

}
