/*
 * Shows a hub screen of rows that open the student-status sub-screens, and sends the student's
 * edits for audit. init creates the view model and registers observers on the shared
 * UserRepository.userData and on the view model, then loads data with initData, using an id taken
 * from the extras. Each newStuInfo emission hides the loading indicator, wires the row clicks and
 * sets which rows are visible. The stuChanged and waitAudit values control the submit button, and
 * commitRes reloads the data after a successful submit. Back navigation asks for confirmation
 * while the submit button is visible and enabled, and onDestroy clears the shared userData.
 */
package com.melrivex.account.ui.student_status

import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.dialog.NormalAlertDialog
import com.zendeza.android.common_lib.ktx.isVisible
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.visible
import com.melrivex.account.ui.student_status.adapter.StuInstructorAdapter
import com.melrivex.account.ui.student_status.model.StudentStatusInfoVM
import com.melrivex.account.utils.UserRepository
import kotlinx.android.synthetic.main.activity_student_status_main.*
import kotlinx.android.synthetic.main.layout_u_class_dialog.view.*

@Route(path = "/account/StudentStatusMainActivity")
class StudentStatusMainActivity : UIActivity() {

    // Holds the "userInfoId" extra. It stays -1 when the extra or the extras are missing, and
    // onRestart checks for that value.
    private var otherInfoId=-1L
    private lateinit var viewModel: StudentStatusInfoVM
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_student_status_main)
    }

    // Each row's visibility comes from the view model's checks on userData keys. The enrollment
    // and graduation rows each appear when either of their two keys passes findEditable.
    private fun checkVisible(){
        val showEnrollment=viewModel.findEditable(UserRepository.userData.stu_exam)||viewModel.findEditable(UserRepository.userData.stu_admit)
        tvEnrollmentInfo.show(showEnrollment)
        val showGraduation=viewModel.findEditable(UserRepository.userData.stu_graduation)||viewModel.findEditable(UserRepository.userData.stu_degree)
        acGraduationInfo.show(showGraduation)
        acFamilyInfo.show(viewModel.findVisible("familyMember"))
    }

    // Opened only when more than one instructor exists. On OK, it commits the first entry with
    // isSelect set, or null if none is selected, and the commitRes observer later hides the
    // loading indicator.
    internal fun showClassDlg() {
        val dlg = NormalAlertDialog()
        dlg.title = getString(R.string.提交审核)
        dlg.onOk = {
            showLoading(true)
            val instructor=viewModel.instructor.value?.firstOrNull{
                it.isSelect
            }
            viewModel.commit(instructor)
            dlg.dismiss()
        }
        dlg.setContainer(R.layout.layout_u_class_dialog) {
            // The !! calls require the dialog's view to exist when the setContainer block runs.
            dlg.view?.rvInstructor!!.layoutManager = LinearLayoutManager(this)
            dlg.view?.tvDesc!!.txtRes(R.string.选择辅导员提示)
            dlg.view?.rvInstructor!!.setAdapter(StuInstructorAdapter(viewModel.instructor.value?:emptyList()))
        }
        dlg.show(supportFragmentManager, mTAG)
    }
    // Runs on every newStuInfo emission, so the listeners are set again each time. Every row
    // passes on this activity's extras, so each sub-screen gets the same userInfoId.
    private fun showForm(){
        tvUserInfo.setOnClickListener {
            startActivity(StuUserInfoActivity::class.java,intent.extras)
        }
        tvStudentStatusInfo.setOnClickListener{
            startActivity(StudentStatusInfoActivity::class.java,intent.extras)
        }
        tvEnrollmentInfo.setOnClickListener{
            startActivity(StuEnrollmentInfoActivity::class.java,intent.extras)
        }
        acGraduationInfo.setOnClickListener{
            startActivity(StuGraduationInfoActivity::class.java,intent.extras)
        }
        acOtherInfo.setOnClickListener{
            startActivity(StuOtherInfoActivity::class.java,intent.extras)
        }
        acOtherClass.setOnClickListener{
            startActivity(StuOtherClassActivity::class.java,intent.extras)
        }
        acFamilyInfo.setOnClickListener {
            startActivity(FamilyActivity::class.java,intent.extras)
        }
        acBank.setOnClickListener{
            startActivity(StuBankActivity::class.java,intent.extras)
        }
        checkVisible()
    }
    override fun init() {
        super.init()
        cvTitle.setOnBackClick{
            onBackPressed()
        }
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(StudentStatusInfoVM::class.java)
        // The review-info action is added to the title bar only when auditStatus is 3.
        viewModel.noPass.observe(this){
            if(it==null){
                return@observe
            }
            if(it.auditStatus==3){
                cvTitle.rightTxtView.text=getString(R.string.审核提示)
                // The reviewer line uses whichever name is non-empty. For example, userName "a"
                // and fullName "b" give "a/b", and only fullName is used when userName is null or
                // empty.
                cvTitle.rightTxtView.setOnClickListener { _ ->
                    val context="${getString(R.string.审核结果)}：${getString(it.statusRes)}\n" +
                            "${getString(R.string.不通过原因)}：${it.remark}\n" +
                            "${getString(R.string.审核人)}：${if(it.userName.isNullOrEmpty()){
                                it.fullName
                            }else if(it.fullName.isNullOrEmpty()){
                                it.userName
                            }else{
                                "${it.userName}/${it.fullName}"
                            }}\n" +
                            "${getString(R.string.审核时间)}：${it.updateTime?.toYDMHMS()}"
                    showAlert(
                        msg = context,
                        title = getString(R.string.审核提示),
                        ok = getString(R.string.我知道了), action = { dialog ->
                            dialog.dismiss()
                        })
                }
            }

        }
        // A null or false value hides the submit button and disables it. Only true shows and
        // enables it.
        UserRepository.userData.stuChanged.observe(this) {
            btnSubmit.let { btn ->
                btn.visible(it==true)
                btn.isEnabled = it==true
                btn.text=getString(R.string.提交审核)
            }
        }
        UserRepository.userData.newStuInfo.observe(this){
            dismissLoading()
            showForm()
        }
        UserRepository.userData.waitAudit.observe(this){
            // A false value shows the button but keeps it disabled with the in-review text. The
            // button's final state depends on whether this observer or the stuChanged observer
            // fires last.
            if(it==false){
                btnSubmit.let { btn ->
                    btn.visible(true)
                    btn.isEnabled = false
                    btn.text=getString(R.string.修改申请正在审核中)
                }
            }

        }
        UserRepository.userData.switch.observe(this) {
            if(it==null){
                return@observe
            }
            // The editable time window is written only when timeLimitState is 1. Any other state
            // clears the text.
            if(it.timeLimitState==1){

                tvDate.text="${getString(R.string.可修改)}${it.startTime.toYDMHM()}~${it.endTime.toYDMHM()}"
                if(it.hasInstructor==false&&it.auditProcess==0){
                    tvDate.append("\n"+getString(R.string.没有辅导员))
                }
            }
            else{
                tvDate.text=""
            }

        }
        showLoading(true)
        // getLong covers a missing key and ?: covers null extras, so both cases give -1.
        otherInfoId=intent.extras?.getLong("userInfoId",-1)?:-1
        viewModel.initData(otherInfoId)
        // On success, setting waitAudit to false triggers the observer above, which disables the
        // button. The loading indicator is hidden whether or not the result is true.
        viewModel.commitRes.observe(this) {
            if (it.result == true) {
                viewModel.initData(otherInfoId)
                UserRepository.userData.waitAudit.value=false
                shortToast(getString(R.string.提交成功))
                cvTitle.rightTxtView.text=""
            }

            dismissLoading()
        }
        btnSubmit.setOnClickListener{
            showConfirmAlert(getString(R.string.提交审核), getString(com.zendeza.android.common_lib.R.string.notice)){
                it.dismiss()
                val switch=UserRepository.userData.switch.value
                // When noInstructor is 1, the commit skips the instructor list entirely and sends
                // null. This branch shows no loading indicator before committing.
                if(switch!=null&&switch.noInstructor==1){
                    viewModel.commit(null)
                }else{
                    if(viewModel.instructor.value.isNullOrEmpty()){
                        shortToast(getString(R.string.没有辅导员))
                    }else if(viewModel.instructor.value!!.size==1){
                        showLoading(true)
                        viewModel.commit(viewModel.instructor.value?.first())
                    }else{
                        showClassDlg()
                    }
                }

            }
        }
    }
    // Only the ACTION_DOWN of the back key is intercepted, and only while the submit button is
    // visible and enabled. Returning true consumes the event, so the finish happens only through
    // the dialog. The !! assumes the event is never null.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if(event!!.action==KeyEvent.ACTION_DOWN){
                        if(btnSubmit.isVisible()&&btnSubmit.isEnabled){
                            showConfirmAlert(getString(R.string.提示退出), getString(com.zendeza.android.common_lib.R.string.notice)){
                                it.dismiss()
                                finish()
                            }
                            return true
                        }
                    }

                }
            }
        return super.onKeyDown(keyCode, event)
    }
    // Uses the same check as onKeyDown, because the title bar's back click calls this method
    // directly.
    override fun onBackPressed() {
        if(btnSubmit.isVisible()&&btnSubmit.isEnabled){
            showConfirmAlert(getString(R.string.提示退出), getString(com.zendeza.android.common_lib.R.string.notice)){
                it.dismiss()
                finish()
            }
        }else{
            super.onBackPressed()
        }

    }
    // When the activity comes back to the front with waitAudit set to true, checkStuInfo asks the
    // shared userData to reload.
    override fun onRestart() {
        super.onRestart()
        // Only the current user's own info is refreshed while an audit is pending
        if(otherInfoId!=-1L){
            return
        }
        if(UserRepository.userData.waitAudit.value==true){
            UserRepository.userData.checkStuInfo()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // userData lives in UserRepository rather than in this activity, so its state is cleared
        // when the activity is destroyed.
        UserRepository.userData.clear()
    }

}
