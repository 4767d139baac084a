/*
 * Shows a read-only view of a student's enrollment details, split into an exam section and an
 * admission section. When init runs, it gets StudentStatusInfoVM, asks it to load enrollment data,
 * and observes the view model's grade list. Each time that list changes, the enrollment record
 * held in UserRepository is redrawn as label rows. Whether a row appears is decided per field key
 * by viewModel.findVisible, and whether it is marked required comes from UserRepository's
 * editField list. Lookup lists in the view model turn stored ids into display names.
 */
package com.melrivex.account.ui.student_status

import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.setting.model.SysEnrollmentInformationBO
import com.melrivex.account.ui.student_status.model.StudentStatusInfoVM
import com.melrivex.account.utils.UserRepository
import com.melrivex.account.widget.LabelItem

@Route(path = "/account/StuEnrollmentInfoActivity")
class StuEnrollmentInfoActivity : UIActivity() {

    /**
     * Assigned in init. createLabelForm reads it, and it is only called from an observer
     * registered after this assignment.
     */
    lateinit var viewModel: StudentStatusInfoVM


    /**
     * Rebuilds both sections from scratch each call. The two removeAllViews calls stop rows from
     * piling up when the grade observer fires more than once.
     */
    private fun createLabelForm(enroll: SysEnrollmentInformationBO) {
        findViewById<LinearLayoutCompat>(R.id.llAdmit).removeAllViews()
        findViewById<LinearLayoutCompat>(R.id.llExam).removeAllViews()


        if(viewModel.findVisible("examinationAreaId")){
            findViewById<LinearLayoutCompat>(R.id.llExam).addView(LabelItem(this).also {
                // True only if editField is loaded, has an entry whose field is
                // "examinationAreaId", and that entry's defaultStatus is 1. A null list, a missing
                // entry or a status of 0 all give false. The same pattern repeats for every row
                // below.
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "examinationAreaId" }?.defaultStatus == 1)
                it.key = getString(R.string.考区)
                // A null area name is shown as an empty string. Most other rows pass their value
                // through as it is.
                it.value = enroll.examinationAreaName ?: ""
                // Every row on this screen sets rightShow to false.
                it.rightShow = false
            })
        }

        //入学前毕业学校
        if(viewModel.findVisible("originSchoolGraduation")) {
            findViewById<LinearLayoutCompat>(R.id.llExam).addView(LabelItem(this).also {
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "originSchoolGraduation" }?.defaultStatus == 1)
                it.key = getString(R.string.入学前毕业学校)
                it.value = enroll.originSchoolGraduation
                it.rightShow = false
            })
        }

        //招生考试总分 candidateNumber
        if(viewModel.findVisible("candidateNumber")) {
            findViewById<LinearLayoutCompat>(R.id.llExam).addView(LabelItem(this).also {
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "candidateNumber" }?.defaultStatus == 1)
                it.key = getString(R.string.招生考试总分)
                it.value = enroll.candidateNumber
                it.rightShow = false
            })
        }
        //入学考试语种 originLanguageId
        if(viewModel.findVisible("originLanguageId")) {
            findViewById<LinearLayoutCompat>(R.id.llExam).addView(LabelItem(this).also {
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "originLanguageId" }?.defaultStatus == 1)
                it.key = getString(R.string.入学考试语种)
                // Option ids are converted with toInt before comparing with the stored Int id. If
                // languageType has not loaded or no id matches, the value is null.
                it.value = viewModel.languageType.value?.find { pp ->  pp.id.toInt() == enroll.originLanguageId }?.name
                it.rightShow = false
            })
        }

        //考生科类 examineesId
        if(viewModel.findVisible("examineesId")) {
            findViewById<LinearLayoutCompat>(R.id.llExam).addView(LabelItem(this).also {
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "examineesId" }?.defaultStatus == 1)
                it.key = getString(R.string.考生科类)
                it.value = viewModel.examineesNameType.value?.find { pp -> pp.id.toInt() == enroll.examineesId }?.name
                it.rightShow = false
            })
        }

        //录取号 admissionNumber
        if(viewModel.findVisible("admissionNumber")) {
            findViewById<LinearLayoutCompat>(R.id.llAdmit).addView(LabelItem(this).also {
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "admissionNumber" }?.defaultStatus == 1)
                it.key = getString(R.string.录取号)
                it.value = enroll.admissionNumber
                it.rightShow = false
            })
        }

        //入学年级 entryGradeId
        if(viewModel.findVisible("entryGradeId")) {
            findViewById<LinearLayoutCompat>(R.id.llAdmit).addView(LabelItem(this).also {
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "entryGradeId" }?.defaultStatus == 1)
                it.key = getString(R.string.入学年级)
                // grade is the list whose change triggered this redraw, so its current value is
                // the one just emitted. A gradeId with no match gives null.
                it.value = viewModel.grade.value?.find { pp -> pp.gradeId==enroll.entryGradeId }?.gradeName
                it.rightShow = false
            })
        }

        //入学日期 dateAdmission
        if(viewModel.findVisible("dateAdmission")) {
            findViewById<LinearLayoutCompat>(R.id.llAdmit).addView(LabelItem(this).also {
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "dateAdmission" }?.defaultStatus == 1)
                it.key = getString(R.string.入学日期)
                it.value = enroll.dateAdmission
                it.rightShow = false
            })
        }

        //录取类别 admissionCategoryId
        if(viewModel.findVisible("admissionCategoryId")) {
            findViewById<LinearLayoutCompat>(R.id.llAdmit).addView(LabelItem(this).also {
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "admissionCategoryId" }?.defaultStatus == 1)
                it.key = getString(R.string.录取类别)
                // The is Int check makes the match fail when admissionCategoryId is not an Int,
                // such as null, so no category is picked and the value is null.
                it.value = viewModel.admissionCategoryType.value?.find { pp ->
                    enroll.admissionCategoryId is Int && pp.id.toInt() == enroll.admissionCategoryId
                }?.name
                it.rightShow = false
            })
        }

        //录取批次 admissionBatch
        if(viewModel.findVisible("admissionBatch")) {
            findViewById<LinearLayoutCompat>(R.id.llAdmit).addView(LabelItem(this).also {
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "admissionBatch" }?.defaultStatus == 1)
                it.key = getString(R.string.录取批次)
                it.value = enroll.admissionBatch
                it.rightShow = false

            })
        }

        //录取年份 admissionBatchDate
        if(viewModel.findVisible("admissionBatchDate")) {
            findViewById<LinearLayoutCompat>(R.id.llAdmit).addView(LabelItem(this).also {
                it.require = (UserRepository.getUserData().editField.value?.find { f -> f.field == "admissionBatchDate" }?.defaultStatus == 1)
                it.key = getString(R.string.录取年份)
                it.value = enroll.admissionBatchDate
                it.rightShow = false
            })
        }

    }

    override fun init() {
        super.init()

        // The title bar's back action goes through the normal back handling.
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }


        // Scoped to this activity, so the same view model instance is returned for this activity
        // while it is retained.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(StudentStatusInfoVM::class.java)

        // Loading starts before the observer is added. LiveData still hands an active observer the
        // latest value, so data that arrives first is not missed.
        viewModel.initEnrollInfo()

        // Each grade emission redraws the form from UserRepository's newStuInfo. If newStuInfo or
        // its sysEnrollmentInformationBO is null, nothing is redrawn and earlier rows stay on
        // screen.
        viewModel.grade.observe(this, Observer { entryArr->
            UserRepository.getUserData().newStuInfo.value?.let {
                it.sysEnrollmentInformationBO?.let { eb->
                    createLabelForm(eb)
                }
            }
        })




    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Supplies the layout holding cvTitle, llExam and llAdmit, which init and createLabelForm
        // look up by id.
        createInit(R.layout.activity_stu_enrollment_info)
    }
}
