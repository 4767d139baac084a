/*
 * Shows and edits a staff member's employment details. The education and teaching sections are
 * built from the fields the view model marks visible, plus a fixed appointment-date row.
 * createForm reads the shared newStaffInfo from UserRepository, deep-copies it into temp once, and
 * binds each row so edits write only into that copy. The title bar's right text switches between
 * read-only and edit mode. The submit button runs checkRequired and then publishes temp back to
 * newStaffInfo, and each degreeList emission rebuilds the form with edit off.
 */
package com.melrivex.account.ui.staff_info

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.visible
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.staff_info.model.StaffInfoVM
import com.melrivex.account.ui.student_status.model.StaffInfo
import com.melrivex.account.ui.student_status.model.SysEmploymentInformationBO
import com.melrivex.account.utils.UserRepository
import com.melrivex.account.widget.InputItem
import com.melrivex.account.widget.LabelItem
import unnamed.ToastUtils

//教职工-聘任信息
class StaffEngageInfoActivity : UIActivity() {

    /**
     * Assigned in init before any createForm call. createForm reads it for visibility, pending
     * updates and option lists, so it must be set before the first build.
     */
    lateinit var viewModel: StaffInfoVM
    /**
     * Working copy of newStaffInfo that the form edits. Null means the next createForm makes a
     * fresh copy.
     */
    private var temp: StaffInfo? = null

    /**
     * Returns true when a required field is missing, so callers go ahead only on false. Required
     * names come from editField entries with defaultStatus 1. If temp, its BO or editField is
     * null, nothing is checked and false is returned.
     */
    private fun checkRequired(): Boolean {
        var status = false
        val required =
            UserRepository.userData.editField.value?.filter { it.defaultStatus == 1 }
                ?.map { it.field } ?: listOf()
        temp?.let {
            it.sysEmploymentInformationBO?.let { info ->
                val fields = SysEmploymentInformationBO::class.java.declaredFields
                val nullFields = ArrayList<String?>()
                fields.forEach { field ->
                    field.isAccessible = true
                    if (field.get(info) == null) {
                        nullFields.add(field.name)
                    }
                }
                // Returns at the first missing required field, so only one toast is shown per
                // submit.
                required.forEach {
                    if (nullFields.contains(it)) {
                        status = true
                        ToastUtils.show(R.string.存在必填项未填写)
                        return status
                    }
                }
            }
        }
        return status
    }

    private fun createForm(edit: Boolean) {
        // Nothing is drawn until newStaffInfo holds a value.
        val info = UserRepository.userData.newStaffInfo.value ?: return
        // The JSON round trip gives separate objects, so edits to temp leave newStaffInfo
        // untouched until submit. Once temp exists, rebuilds reuse it and keep unsaved edits.
        if (temp == null) temp = GsonUtil.fromJson(GsonUtil.toJson(info), StaffInfo::class.java)
        val usefulInfo = temp?.sysEmploymentInformationBO ?: return
        // Both sections are cleared first because createForm runs on every mode switch and
        // degreeList emission. Without this, rows would pile up.
        findViewById<LinearLayoutCompat>(R.id.llTeach).removeAllViews()
        findViewById<LinearLayoutCompat>(R.id.llEdu).removeAllViews()
        // Each row follows one pattern. It is shown only if findVisible is true, flagged modify
        // when the view model has a pending update, and marked required when defaultStatus is 1.
        // It is editable only in edit mode with modifyStatus 1, and its value prefers the pending
        // update over the working copy.
        if (viewModel.findVisible("originSchoolGraduation")) {
            findViewById<LinearLayoutCompat>(R.id.llEdu).addView(InputItem(this).apply {
                val info = viewModel.findUserUpdateField("originSchoolGraduation")
                modify = info != null
                require =
                    UserRepository.userData.editField.value?.find { it.field == "originSchoolGraduation" }?.defaultStatus == 1
                key = getString(R.string.毕业学校)
                rightShow = false
                isEnabled = edit && UserRepository.userData.editField.value?.find { it.field == "originSchoolGraduation" }?.modifyStatus == 1
                // Typed text goes straight into usefulInfo, which is the BO inside temp.
                onValueChanged = {
                    usefulInfo.originSchoolGraduation = it
                }
                value = info?.value ?: usefulInfo.originSchoolGraduation
            })
        }
        if (viewModel.findVisible("dateGraduation")) {
            findViewById<LinearLayoutCompat>(R.id.llEdu).addView(LabelItem(this).apply {
                val info = viewModel.findUserUpdateField("dateGraduation")
                modify = info != null
                require =
                    UserRepository.userData.editField.value?.find { it.field == "dateGraduation" }?.defaultStatus == 1
                key = getString(R.string.毕业日期)
                rightShow = edit
                isEnabled = edit && UserRepository.userData.editField.value?.find { it.field == "dateGraduation" }?.modifyStatus == 1
                // callBack copies the row's current value into the working copy's dateGraduation.
                bindTimePicker()
                callBack = {
                    usefulInfo.dateGraduation = this.value
                }
                value = info?.value ?: usefulInfo.dateGraduation
            })
        }
        if (viewModel.findVisible("major")) {
            findViewById<LinearLayoutCompat>(R.id.llEdu).addView(InputItem(this).apply {
                val info = viewModel.findUserUpdateField("major")
                modify = info != null
                require =
                    UserRepository.userData.editField.value?.find { it.field == "major" }?.defaultStatus == 1
                key = getString(R.string.所学专业)
                rightShow = false
                isEnabled = edit && UserRepository.userData.editField.value?.find { it.field == "major" }?.modifyStatus == 1
                value = info?.value ?: usefulInfo.major
                onValueChanged = {
                    usefulInfo.major = it
                }
            })
        }
        if (viewModel.findVisible("educationalBackgroundId")) {
            findViewById<LinearLayoutCompat>(R.id.llEdu).addView(LabelItem(this).apply {
                val info = viewModel.findUserUpdateField("educationalBackgroundId")
                modify = info != null
                require =
                    UserRepository.userData.editField.value?.find { it.field == "educationalBackgroundId" }?.defaultStatus == 1
                key = getString(R.string.学历)
                rightShow = edit
                isEnabled =
                    edit && UserRepository.userData.editField.value?.find { it.field == "educationalBackgroundId" }?.modifyStatus == 1
                // callBack gets the chosen index into the education list and stores that entry's
                // id as an Int. For example, picking index 1 of a list whose ids are 1 and 2
                // stores 2.
                binData(viewModel.education.value ?: arrayListOf())
                callBack = {
                    usefulInfo.educationalBackgroundId =
                        viewModel.education.value?.get(it)?.id?.toInt()
                }
                // Display is a reverse lookup: the pending value parsed to Int, or else the stored
                // id, is matched against list ids and that entry's name is shown. No match or an
                // empty list leaves the value null.
                value = viewModel.education.value?.find {
                    it.id.toInt() == (info?.value?.toInt()
                        ?: usefulInfo.educationalBackgroundId)
                }?.name
            })
        }
        if (viewModel.findVisible("academicDegreeId")) {
            findViewById<LinearLayoutCompat>(R.id.llEdu).addView(LabelItem(this).apply {
                val info = viewModel.findUserUpdateField("academicDegreeId")
                modify = info != null
                require =
                    UserRepository.userData.editField.value?.find { it.field == "academicDegreeId" }?.defaultStatus == 1
                key = getString(R.string.学位)
                rightShow = edit
                isEnabled =
                    edit && UserRepository.userData.editField.value?.find { it.field == "academicDegreeId" }?.modifyStatus == 1
                // Same index-to-id scheme as education, using degreeList, whose emissions also
                // trigger these rebuilds.
                binData(viewModel.degreeList.value ?: arrayListOf())
                callBack = {
                    usefulInfo.academicDegreeId = viewModel.degreeList.value?.get(it)?.id?.toInt()
                }
                value = viewModel.degreeList.value?.find {
                    it.id.toInt() == (info?.value?.toInt() ?: usefulInfo.academicDegreeId)
                }?.name
            })
        }
        if (viewModel.findVisible("teachingTime")) {
            findViewById<LinearLayoutCompat>(R.id.llTeach).addView(LabelItem(this).apply {
                val info = viewModel.findUserUpdateField("teachingTime")
                modify = info != null
                require =
                    UserRepository.userData.editField.value?.find { it.field == "teachingTime" }?.defaultStatus == 1
                key = getString(R.string.开始从教年份)
                rightShow = false
                isEnabled = edit && UserRepository.userData.editField.value?.find { it.field == "teachingTime" }?.modifyStatus == 1
                // The teaching start year uses the date picker like the graduation date, with
                // callBack copying the row value into teachingTime.
                bindTimePicker()
                callBack = {
                    usefulInfo.teachingTime = this.value
                }
                value = info?.value ?: usefulInfo.teachingTime
            })
        }
        if (viewModel.findVisible("teachingYears")) {
            findViewById<LinearLayoutCompat>(R.id.llTeach).addView(InputItem(this).apply {
                val info = viewModel.findUserUpdateField("teachingYears")
                modify = info != null
                require =
                    UserRepository.userData.editField.value?.find { it.field == "teachingYears" }?.defaultStatus == 1
                key = getString(R.string.教龄)
                rightShow = false
                isEnabled =
                    edit && UserRepository.userData.editField.value?.find { it.field == "teachingYears" }?.modifyStatus == 1
                // Text that does not parse as an Int, including empty text, is stored as 0. After
                // an edit here, teachingYears is never null.
                onValueChanged = {
                    usefulInfo.teachingYears = it?.toIntOrNull() ?: 0
                }
                // A null teaching years value shows as an empty string.
                value = info?.value ?: usefulInfo.teachingYears?.toString() ?: ""
            })
        }
        if (viewModel.findVisible("originalCompany")) {
            findViewById<LinearLayoutCompat>(R.id.llTeach).addView(InputItem(this).apply {
                val info = viewModel.findUserUpdateField("originalCompany")
                modify = info != null
                require =
                    UserRepository.userData.editField.value?.find { it.field == "originalCompany" }?.defaultStatus == 1
                key = getString(R.string.原工作单位)
                rightShow = false
                isEnabled =
                    edit && UserRepository.userData.editField.value?.find { it.field == "originalCompany" }?.modifyStatus == 1
                onValueChanged = {
                    usefulInfo.originalCompany = it
                }
                value = info?.value ?: usefulInfo.originalCompany
            })
        }
        // The appointment-date row is a fixed layout view rather than a rebuilt one, so its
        // properties are reassigned on each call. It has no pending-update lookup and shows the
        // working copy's entryTime.
        findViewById<LabelItem>(R.id.cvDate).rightShow = edit
        findViewById<LabelItem>(R.id.cvDate).key = getString(R.string.聘任日期)
        findViewById<LabelItem>(R.id.cvDate).isEnabled =
            edit && UserRepository.userData.editField.value?.find { it.field == "entryTime" }?.modifyStatus == 1
        findViewById<LabelItem>(R.id.cvDate).value = usefulInfo.entryTime
        findViewById<LabelItem>(R.id.cvDate).bindTimePicker()
        // Picking a date copies the row's value into entryTime of the working copy.
        findViewById<LabelItem>(R.id.cvDate).callBack = {
            usefulInfo.entryTime = findViewById<LabelItem>(R.id.cvDate).value
        }

        // A section title and its container are shown only when at least one row was added, so a
        // section with no visible fields disappears entirely.
        findViewById<TextView>(R.id.tvTeach).show(findViewById<LinearLayoutCompat>(R.id.llTeach).childCount > 0)
        findViewById<LinearLayoutCompat>(R.id.llTeach).show(findViewById<LinearLayoutCompat>(R.id.llTeach).childCount > 0)
        findViewById<TextView>(R.id.tvEdu).show(findViewById<LinearLayoutCompat>(R.id.llEdu).childCount > 0)
        findViewById<LinearLayoutCompat>(R.id.llEdu).show(findViewById<LinearLayoutCompat>(R.id.llEdu).childCount > 0)
        // The other section depends on findVisible("entryTime") directly, since cvDate is present
        // in the layout regardless.
        findViewById<TextView>(R.id.tvOther).show(viewModel.findVisible("entryTime"))
        findViewById<LabelItem>(R.id.cvDate).visible(viewModel.findVisible("entryTime"))
        // Submit appears only in edit mode.
        findViewById<AppCompatButton>(R.id.btnSubmit).visible(edit)
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        // The modify action is offered only while waitAudit is true and the user may modify;
        // otherwise the text is blank and the click handler below does nothing.
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text =
            if (UserRepository.userData.waitAudit.value == true && UserRepository.userData.canModify()
            ) getString(R.string.修改) else ""
        // The mode is read back from the displayed localized text. Modify switches to edit using
        // the current temp. Cancel drops temp so the next build recopies newStaffInfo and discards
        // unsaved edits.
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.setOnClickListener {
            if (findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text == getString(R.string.修改)) {
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text =
                    getString(R.string.取消)
                createForm(true)
            } else if (findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text == getString(R.string.取消)) {
                temp = null
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text =
                    getString(R.string.修改)
                createForm(false)
            }
        }
        // NewInstanceFactory builds StaffInfoVM through its no-argument constructor, scoped to
        // this activity.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            StaffInfoVM::class.java
        )
        viewModel.initEngage()
        findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            // checkRequired returns true on a missing field, so the negation means every required
            // field has a value.
            if (!checkRequired()) {
                // On success the working copy is published to newStaffInfo and temp is cleared,
                // so the next createForm makes a fresh copy and later edits stay off the
                // published value until submit.
                UserRepository.userData.newStaffInfo.value = temp
                temp = null
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text =
                    getString(R.string.修改)
                createForm(false)
            }
        }
        // The form is first built here once degreeList delivers a value. Each later emission
        // rebuilds it with edit false while keeping temp.
        viewModel.degreeList.observe(this) {
            createForm(false)
        }
    }

    /**
     * The layout given to createInit must contain every view id that init and createForm look up
     * with findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_staff_engage_info)
    }
}
