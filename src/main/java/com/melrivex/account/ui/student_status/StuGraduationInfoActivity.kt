/*
 * Shows a student's graduation and degree details as read-only label rows. During init the
 * activity obtains StudentStatusInfoVM, calls initGraduation on it, and observes its degree list.
 * Every emission of that list rebuilds the form from the graduation record held in
 * UserRepository's oldStuInfo. createLabelForm clears two containers and adds one row per field
 * the view model reports as visible: graduation fields go into llGraduation and degree fields into
 * llDegree. The stored degree id is turned into a name through the degree list, so the form is
 * drawn only once that list emits.
 */
package com.melrivex.account.ui.student_status

import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.setting.model.SysGraduationInformationBO
import com.melrivex.account.ui.student_status.model.StudentStatusInfoVM
import com.melrivex.account.utils.UserRepository
import com.melrivex.account.widget.LabelItem

@Route(path = "/account/StuGraduationInfoActivity")
class StuGraduationInfoActivity : UIActivity() {

    /**
     * Assigned in init before the observer is registered, so createLabelForm can rely on it being
     * set when the degree list emits.
     */
    lateinit var viewModel: StudentStatusInfoVM

    /**
     * Rebuilds both containers from one graduation record. A row is marked required when the
     * matching editField entry has defaultStatus 1; a missing entry or a null field list leaves it
     * not required. rightShow is turned off on each row.
     */
    private fun createLabelForm(graduation: SysGraduationInformationBO) {
        // Clearing first keeps repeated degree-list emissions from stacking duplicate rows.
        findViewById<LinearLayoutCompat>(R.id.llGraduation).removeAllViews()
        findViewById<LinearLayoutCompat>(R.id.llDegree).removeAllViews()

        if (viewModel.findVisible("diplomaType")) {
            val item = LabelItem(this).apply {
                require = UserRepository.userData.editField.value?.find { it.field == "diplomaType" }?.defaultStatus == 1
                key = getString(R.string.毕业类型)
                value = graduation.diplomaType
                rightShow = false
            }
            findViewById<LinearLayoutCompat>(R.id.llGraduation).addView(item)
        }
        if (viewModel.findVisible("diplomaNumber")) {
            val item = LabelItem(this).apply {
                require = UserRepository.userData.editField.value?.find { it.field == "diplomaNumber" }?.defaultStatus == 1
                key = getString(R.string.毕业证书编号)
                value = graduation.diplomaNumber
                rightShow = false
            }
            findViewById<LinearLayoutCompat>(R.id.llGraduation).addView(item)
        }
        if (viewModel.findVisible("diplomaTime")) {
            val item = LabelItem(this).apply {
                require = UserRepository.userData.editField.value?.find { it.field == "diplomaTime" }?.defaultStatus == 1
                key = getString(R.string.毕业日期)
                value = graduation.diplomaTime
                rightShow = false
            }
            findViewById<LinearLayoutCompat>(R.id.llGraduation).addView(item)
        }
        if (viewModel.findVisible("academicDegreeId")) {
            val item = LabelItem(this).apply {
                require = UserRepository.userData.editField.value?.find { it.field == "academicDegreeId" }?.defaultStatus == 1
                key = getString(R.string.学位)
                // The stored id becomes a display name: with academicDegreeId 3, the entry whose
                // id converts to 3 supplies its name, and no list or no match leaves the value
                // null.
                value = viewModel.getDegreeList.value?.find { it.id.toInt() == graduation.academicDegreeId }?.name
                rightShow = false
            }
            findViewById<LinearLayoutCompat>(R.id.llDegree).addView(item)
        }
        if (viewModel.findVisible("degreeNumber")) {
            val item = LabelItem(this).apply {
                require = UserRepository.userData.editField.value?.find { it.field == "degreeNumber" }?.defaultStatus == 1
                key = getString(R.string.学位证书编号)
                value = graduation.degreeNumber
                rightShow = false
            }
            findViewById<LinearLayoutCompat>(R.id.llDegree).addView(item)
        }
        if (viewModel.findVisible("academicDegreeTime")) {
            val item = LabelItem(this).apply {
                require = UserRepository.userData.editField.value?.find { it.field == "academicDegreeTime" }?.defaultStatus == 1
                key = getString(R.string.授予学位日期)
                value = graduation.academicDegreeTime
                rightShow = false
            }
            findViewById<LinearLayoutCompat>(R.id.llDegree).addView(item)
        }
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick { onBackPressed() }
        viewModel = ViewModelProvider(this,
            ViewModelProvider.NewInstanceFactory()).get(StudentStatusInfoVM::class.java)
        viewModel.initGraduation()
        // The record comes from UserRepository, not from the emitted list; if oldStuInfo or its
        // graduation part is null, nothing is drawn.
        viewModel.getDegreeList.observe(this) {
            UserRepository.userData.oldStuInfo.value?.sysGraduationInformationBO?.let { g ->
                createLabelForm(g)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_stu_graduation_info)
    }
}
