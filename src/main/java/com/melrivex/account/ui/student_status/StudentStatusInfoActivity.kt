/*
 * Shows a student's status record as three lists of labelled rows, in which only the student
 * number row can ever be edited. The view model is created and asked to load its data, and then
 * every emission of its subjectName value rebuilds the lists. The status and training lists come
 * from the old record in UserRepository, and the class list comes from the new one. A row is added
 * only when the view model reports its field key as visible, and it is marked required when the
 * repository's edit-field entry for that key has defaultStatus 1. Ids are turned into names by
 * looking them up in the view model's option lists.
 */
package com.melrivex.account.ui.student_status

import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.setting.model.SysStudentStatusInformationBO
import com.melrivex.account.ui.student_status.model.StudentStatusInfoVM
import com.melrivex.account.utils.UserRepository
import com.melrivex.account.widget.InputItem
import com.melrivex.account.widget.LabelItem

/**
 * ARouter registers this activity under this path, so callers open it through the router by path.
 */
@Route(path = "/account/StudentStatusInfoActivity")
class StudentStatusInfoActivity : UIActivity() {
    /**
     * Assigned in init; the observer and the three builders read it, so none of them may run
     * before init has set it.
     */
    lateinit var viewModel: StudentStatusInfoVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain the views with ids cvTitle, llClass, llCulture and llStatus,
        // because init and the builders look them up by these ids.
        createInit(R.layout.activity_stu_status_info)
    }

    override fun init() {
        super.init()
        // Back on the title bar goes through onBackPressed, so it acts like the system back
        // action.
        findViewById<CustomTitleBar>(R.id.cvTitle)
            .setOnBackClick {
                onBackPressed()
            }
        // NewInstanceFactory builds the view model through its no-argument constructor, and a
        // provider keyed on this activity returns the same instance across configuration changes.
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                StudentStatusInfoVM::class.java
            )
        // Loading starts before the observer below is attached, and rows appear only once
        // subjectName carries a value.
        viewModel.initStudentStatusData()

        // The emitted value is not used; the emission only triggers a full reread, and the last
        // class row still reads subjectName.value.
        viewModel.subjectName.observe(this) {
            // The status and training sections share the BO from the old record. If oldStuInfo or
            // its nested BO is null, nothing is rebuilt and the earlier rows stay on screen.
            UserRepository.userData.oldStuInfo.value?.let {
                it.sysStudentStatusInformationBO?.let { bo ->
                    createStatus(bo)
                    createCulture(bo)
                }
            }
            // The class section is editable only when the userInfoId extra is missing or equals
            // -1, waitAudit is true and canModify returns true. For example, opening with
            // userInfoId 42 gives false, so the number row stays disabled.
            UserRepository.userData.newStuInfo.value?.let {
                it.sysStudentStatusInformationBO?.let { bo ->
                    createCls(
                        bo,
                        (intent.extras?.getLong("userInfoId", -1L) ?: -1L) == -1L &&
                                UserRepository.userData.waitAudit.value == true &&
                                UserRepository.userData.canModify()
                    )
                }
            }

        }
    }

    /**
     * 学籍信息 班级相关信息
     */
    private fun createCls(cls: SysStudentStatusInformationBO, edit: Boolean = false) {
        // Clearing first keeps repeated observer emissions from stacking duplicate rows.
        findViewById<LinearLayoutCompat>(R.id.llClass).removeAllViews()
        // Each row is gated by its own field key, so hidden fields leave no empty row behind.
        if (viewModel.findVisible("studentNumber"))
            findViewById<LinearLayoutCompat>(R.id.llClass).addView(InputItem(this).apply {
                // A non-null pending update for studentNumber marks the row as modified, and its
                // value is shown instead of the record's own number.
                val diff = viewModel.findUserUpdateField("studentNumber")
                modify = diff != null
                // Required only when editField has an entry for this key with defaultStatus
                // exactly 1; a null list or a missing entry gives false.
                require =
                    UserRepository.userData.editField.value?.find { it.field == "studentNumber" }?.defaultStatus == 1
                key = getString(R.string.学号)
                rightShow = false
                // Input is enabled only when the section is editable and the field's modifyStatus
                // is 1, so edit being true is not enough on its own.
                setEnabled(edit && UserRepository.userData.editField.value?.find { it.field == "studentNumber" }?.modifyStatus == 1)
                // Edits are written back into the record object passed in as cls, and a null input
                // is stored as an empty string.
                onValueChanged = {
                    cls.studentNumber = it ?: ""
                }
                value =
                    diff?.value ?: cls.studentNumber.toString()
            })
        if (viewModel.findVisible("gradeName"))
            findViewById<LinearLayoutCompat>(R.id.llClass).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "gradeName" }?.defaultStatus == 1
                require = required
                key = getString(R.string.年级)
                rightShow = false
                // Grade, faculty, major and class names come from infoByClassId rather than from
                // the record, and each shows an empty string while that value is null.
                value = viewModel.infoByClassId.value?.gradeName ?: ""
            })
        if (viewModel.findVisible("facultyName"))
            findViewById<LinearLayoutCompat>(R.id.llClass).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "facultyName" }?.defaultStatus == 1
                require = required
                key = getString(R.string.系部)
                rightShow = false
                value = viewModel.infoByClassId.value?.facultyName ?: ""
            })
        if (viewModel.findVisible("majorName"))
            findViewById<LinearLayoutCompat>(R.id.llClass).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "majorName" }?.defaultStatus == 1
                require = required
                key = getString(R.string.专业)
                rightShow = false
                value = viewModel.infoByClassId.value?.majorName ?: ""
            })
        if (viewModel.findVisible("majorDirectionId"))
            findViewById<LinearLayoutCompat>(R.id.llClass).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "majorDirectionId" }?.defaultStatus == 1
                require = required
                key = getString(R.string.专业方向)
                rightShow = false
                // The direction name is the first majorDirection entry whose id, converted to Int,
                // equals majorDirectionId. With no match, null is assigned rather than an empty
                // string.
                value = viewModel.majorDirection.value?.find {
                    it.id.toInt() == cls.majorDirectionId
                }?.name
            })
        if (viewModel.findVisible("classId"))
            findViewById<LinearLayoutCompat>(R.id.llClass).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "classId" }?.defaultStatus == 1
                require = required
                key = getString(R.string.班级)
                rightShow = false
                value = viewModel.infoByClassId.value?.deptName ?: ""
            })
        // This row and the next are shown and marked required by the majorName key, so they appear
        // and disappear together with the major row.
        if (viewModel.findVisible("majorName"))
            findViewById<LinearLayoutCompat>(R.id.llClass).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "majorName" }?.defaultStatus == 1
                require = required
                key = getString(R.string.学科门类)
                rightShow = false
                // Subject type and subject name are taken straight from the view model's current
                // values, not looked up from the record.
                value = viewModel.subjectType.value?.name ?: ""
            })
        if (viewModel.findVisible("majorName"))
            findViewById<LinearLayoutCompat>(R.id.llClass).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "majorName" }?.defaultStatus == 1
                require = required
                key = getString(R.string.一级学科)
                rightShow = false
                value = viewModel.subjectName.value?.name ?: ""
            })
    }

    /**
     * 学籍信息 培养情况 相关信息
     */
    private fun createCulture(culture: SysStudentStatusInformationBO) {
        findViewById<LinearLayoutCompat>(R.id.llCulture).removeAllViews()
        if (viewModel.findVisible("trainingModeId"))
            findViewById<LinearLayoutCompat>(R.id.llCulture).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "trainingModeId" }?.defaultStatus == 1
                require = required
                key = getString(R.string.培养方式)
                rightShow = false
                // Training mode, level and special type each match Int-converted option ids
                // against the record's id, and fall back to an empty string when nothing matches.
                value = viewModel.trainingType.value?.find {
                    it.id.toInt() == culture.trainingModeId
                }?.name ?: ""
            })
        if (viewModel.findVisible("trainingLevelId"))
            findViewById<LinearLayoutCompat>(R.id.llCulture).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "trainingLevelId" }?.defaultStatus == 1
                require = required
                key = getString(R.string.培养层次)
                rightShow = false
                value = viewModel.trainingLevelType.value?.find {
                    it.id.toInt() == culture.trainingLevelId
                }?.name ?: ""
            })
        if (viewModel.findVisible("specialStudentTypesId"))
            findViewById<LinearLayoutCompat>(R.id.llCulture).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "specialStudentTypesId" }?.defaultStatus == 1
                require = required
                key = getString(R.string.特殊学生类型)
                rightShow = false
                value = viewModel.specialStudent.value?.find {
                    it.id.toInt() == culture.specialStudentTypesId
                }?.name ?: ""
            })
        if (viewModel.findVisible("chargeCategoryId"))
            findViewById<LinearLayoutCompat>(R.id.llCulture).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "chargeCategoryId" }?.defaultStatus == 1
                require = required
                key = getString(R.string.收费类别)
                rightShow = false
                // The charge category shows the name stored on the record itself, with no
                // option-list lookup.
                value = culture.chargeCategoryName ?: ""
            })
        // The duty row is added without any visibility check and is never required, unlike the
        // other rows in the three lists.
        findViewById<LinearLayoutCompat>(R.id.llCulture).addView(LabelItem(this).apply {
            val required = false
            require = required
            key = getString(R.string.职务)
            rightShow = false
            val sb = StringBuilder()
            // Post names are joined with "、" between them, so names A, B and C give "A、B、C". A
            // null or empty list gives an empty string.
            viewModel.stuPost.value?.run {
                forEach {
                    sb.append(
                        (if (sb.isEmpty()) "" else "、") + it.name
                    )
                }
            }
            value = sb.toString()
        })
    }

    /**
     * 学籍信息 学籍相关信息
     */
    private fun createStatus(status: SysStudentStatusInformationBO) {
        findViewById<LinearLayoutCompat>(R.id.llStatus).removeAllViews()
        if (viewModel.findVisible("haveStudentStatus"))
            findViewById<LinearLayoutCompat>(R.id.llStatus).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "haveStudentStatus" }?.defaultStatus == 1
                require = required
                key = getString(R.string.有学籍)
                rightShow = false
                // Only a stored value of 1 selects the first string, and any other value selects
                // the second; the atSchool row below follows the same rule.
                value = getString(if (status.haveStudentStatus == 1) R.string.有 else R.string.无)
            })
        if (viewModel.findVisible("studentStatusId"))
            findViewById<LinearLayoutCompat>(R.id.llStatus).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "studentStatusId" }?.defaultStatus == 1
                require = required
                key = getString(R.string.学籍状态)
                rightShow = false
                // Ids are compared directly here, without the Int conversion that the other
                // lookups use.
                value = viewModel.studentStatus.value?.find { it.id == status.studentStatusId }?.name ?: ""
            })
        if (viewModel.findVisible("atSchool"))
            findViewById<LinearLayoutCompat>(R.id.llStatus).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "atSchool" }?.defaultStatus == 1
                require = required
                key = getString(R.string.在校)
                rightShow = false
                value = getString(if (status.atSchool == 1) R.string.是 else R.string.否)
            })
        if (viewModel.findVisible("typeOfSchoolingId"))
            findViewById<LinearLayoutCompat>(R.id.llStatus).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "typeOfSchoolingId" }?.defaultStatus == 1
                require = required
                key = getString(R.string.学制类型)
                rightShow = false
                // With no matching schooling type, null is assigned instead of an empty string.
                value = viewModel.eductionSystemType.value?.find {
                    it.id.toInt() == status.typeOfSchoolingId
                }?.name
            })
        // This row is gated by the "userName" key and shows the code of the same schooling type
        // entry that the row above names, so both rows depend on typeOfSchoolingId matching an
        // entry.
        if (viewModel.findVisible("userName"))
            findViewById<LinearLayoutCompat>(R.id.llStatus).addView(LabelItem(this).apply {
                val required =
                    UserRepository.userData.editField.value?.find { it.field == "userName" }?.defaultStatus == 1
                require = required
                key = getString(R.string.学制年限)
                rightShow = false
                value =
                    viewModel.eductionSystemType.value?.find {
                        it.id.toInt() == status.typeOfSchoolingId
                    }?.code
            })
    }
}
