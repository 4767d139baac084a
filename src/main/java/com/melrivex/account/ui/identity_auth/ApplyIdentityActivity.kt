/*
 * Identity application screen where the user picks a school, document type and role, enters names
 * and a document number, and submits through ApplyJoinViewModel. The init method gets the view
 * model and calls initData, then registers observers. The resApplyDetails observer either prefills
 * names from the logged-in user or rebuilds the form from an earlier application, and the resApply
 * and resCheck observers handle submit results. The updateForm method locks or unlocks the form by
 * removing or restoring the picker listeners that initListener sets. Picker choices are stored as
 * display text and mapped back to ids by name in checkForm, so display names must be unique within
 * each list.
 */
package com.melrivex.account.ui.identity_auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.base.BaseChoiceObj
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.show
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.account.ui.identity_auth.model.ApplyJoinViewModel
import com.melrivex.account.ui.identity_auth.model.ReqApplyJoin
import com.melrivex.account.ui.identity_auth.model.ResApplyJoin
import com.melrivex.account.widget.AcAlertDialog
import com.melrivex.account.widget.LabelInputItem

import kotlinx.android.synthetic.main.activity_apply_join_school.*

import org.json.JSONObject

@Route(path = "/identity/write")
class ApplyIdentityActivity : UIActivity() {
    private lateinit var viewModel: ApplyJoinViewModel
    /**
     * Order matters: first() (id 0) is taken as the student role in the resApply observer, and
     * roles[1] is the default role in createForm.
     */
    private val roles = mutableListOf<BaseData>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);createInit(R.layout.activity_apply_join_school)
    }
    override fun init() {
        super.init()
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            ApplyJoinViewModel::class.java
        )
        viewModel.initData()
        // With roleType 2 the school picker key becomes the 加入学校 text, and showPop only reloads
        // document types when the key equals that text, so picking a school reloads document types
        // only in this case.
        if (DeptRepository.default.roleType==2){
            cvTitle.setTitle(getString(R.string.身份认证))
            btnSubmit.text=getString(R.string.提交认证)
            cvSchool.key=getString(R.string.加入学校)
        }else{
            cvSchool.key=getString(R.string.选择就读就职的学校)
        }
        cvTitle.setOnBackClick { onBackPressed() }
        btnSubmit.setOnClickListener {
            val check = checkForm()
            if (check == null) {
                // The loading indicator shown here is dismissed by the resApply observer or by the
                // resCheck observer.
                showConfirmAlert(getString(R.string.申请提交确认),getString(CommonR.string.notice)) {
                    it.dismiss()
                    showLoading(false)
                    viewModel.commitApply()
                }
            } else {
                shortToast(getString(check))
            }
        }


        roles.add(BaseData().apply { id = 0;nameStr=getString(R.string.学生) })
        roles.add(BaseData().apply { id = 1;nameStr=getString(R.string.教职工) })


        // 提交认证结果
        viewModel.resApply.observe(this, {
            dismissLoading()
            if (it.result == true) {
                shortToast(getString(CommonR.string.commitSuccess))
                // The role is compared by its display text: a student goes to the home screen, any
                // other role stays here with the form locked.
                if (cvRole.value==roles.first().nameStr){
                    //学生跳转到首页
                    toHome()
                }else{
                    updateForm(false)
                }
            } else {
                showAlert(it.statusMessage.toString())
            }
        })

        // 回显认证内容
        viewModel.resApplyDetails.observe(this, {
            // No earlier application: only the name fields are prefilled from the logged-in user,
            // and a null secondName becomes an empty string.
            if (it == null) {
                LoginRepository.default.user?.run {
                    cvName.value = userName
                    cvFirst.value = firstName
                    cvSecond.value = secondName ?: ""
                    cvLast.value = lastName
                }

                btnSubmit.show(true)
            } else {
                createForm(it)
            }
        })

        // 检查提交的认证信息
        viewModel.resCheck.observe(this, {
            // A true result dismisses the loading shown on submit and reports that the entry
            // already exists; a missing result dismisses it and shows the status message.
            if (it.result as Boolean? == true) {
                dismissLoading()
                shortToast(getString(R.string.认证已存在))
            } else if (it.result == null) {
                dismissLoading()
                showAlert(it.statusMessage.toString())
            }
        })

        // 重新提交
        reSubmit.setOnClickListener {
            // The button hides itself and re-enables the fields and pickers so the user can edit
            // and submit again.
            reSubmit.show(false)
            updateForm(true)
        }

        initListener()

        showMessage()


    }

    /**
     * 提交表单的有效性
     */
    private fun checkForm(): Int? {
        // Returns a string resource id for the first problem, or null when the form passes. Ids
        // are found by matching the shown text against the loaded lists, so an empty or unmatched
        // choice sends null for that id.
        return viewModel.checkForm(ReqApplyJoin(
            deptId = viewModel.schoolList.value?.find { it.deptName == cvSchool.value }?.deptId,
            deptName = viewModel.schoolList.value?.find { it.deptName == cvSchool.value }?.deptName,
            documentTypeId = viewModel.cerList.value?.find { it.name == cvCer.value }?.id,
            firstName = cvFirst.value,
            idCardNumber = cvCerNo.value,
            identityType = roles.find { it.nameStr == cvRole.value }?.id?.toInt(),
            secondName = cvSecond.value,
            lastName = cvLast.value,
            userName = cvName.value


        ))
    }

    /**
     * 监听所有值
     */
    private fun initListener() {
        // 选择学校
        cvSchool.setOnClickListener {
            // Before the school list has loaded, the popup opens with an empty list.
            showPop(cvSchool, viewModel.schoolList.value ?: listOf())
        }

        // 选择证件
        cvCer.setOnClickListener {
            showPop(cvCer, viewModel.cerList.value ?: listOf())
        }

        // 选择身份
        cvRole.setOnClickListener {
            showPop(cvRole, roles)
        }

    }

    /**
     * 展示下拉选择
     */
    private fun showPop(label: LabelInputItem, lst: List<BaseChoiceObj>) {
        PopListUtils.showSinglePop(
            this,
            label.key,
            lst,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    label.value = lst[pos].nameStr
                    if (label.key == getString(R.string.加入学校)) {
                        // The selected school's deptId is looked up again by name and used to
                        // fetch the document types offered for that school.
                        val viewDept=viewModel.schoolList.value?.find { it.deptName == cvSchool.value }?.deptId
                        viewModel.getCerType(viewDept!!)
                    }
                }
            }
        )
            .showAsDropDown(cvTitle)
    }

    private fun createForm(resApplyJoin: ResApplyJoin?) {
        if (resApplyJoin == null) return
        cvName.value = resApplyJoin.userName
        cvFirst.value = resApplyJoin.firstName
        cvSecond.value = resApplyJoin.secondName
        cvLast.value = resApplyJoin.lastName
        // State 2 only shows the submit button and leaves the fields as they are. State 3 shows
        // the result panel and the resubmit button, and state 1 shows the notice.
        if (resApplyJoin.state != 2) {
            updateForm(resApplyJoin.state != 2)

            llTop.show(resApplyJoin.state == 3)
            tvNotice.show(resApplyJoin.state == 1)
            reSubmit.show(resApplyJoin.state == 3)
            btnSubmit.show(false)
            // Each call appends rows to llTop, and these rows hold the review result, reason,
            // reviewer and time.
            llTop.addView(getView(getString(R.string.审核结果), getString(resApplyJoin.stateRes)))
            llTop.addView(getView(getString(R.string.不通过原因), resApplyJoin.reason))
            llTop.addView(
                getView(
                    getString(R.string.审核人),
                    JSONObject(resApplyJoin.handleUserInfo ?: "{}").optString("userName")
                )
            )
            llTop.addView(getView(getString(R.string.审核时间), resApplyJoin.handleTime?.toYDMHM()))
            cvSchool.value = resApplyJoin.deptName
            cvCer.value =
                viewModel.cerList.value?.find { it.id == resApplyJoin.documentTypeId }?.name ?: ""
            cvCerNo.value = resApplyJoin.idCardNumber
            // A null identityType falls back to the second role's name, and an unmatched id shows
            // an empty string.
            cvRole.value =
                if (resApplyJoin.identityType != null) (roles.find { it.id.toInt() ==resApplyJoin.identityType }?.nameStr) ?: "" else roles[1].nameStr

        } else {
            btnSubmit.show()
        }

    }

    /**
     * 获取通知水平布局
     */
    private fun getView(k: String?, v: String?): View {
        // Passing a null parent means the attach flag has no effect, and the row is added to llTop
        // by the caller.
        val view =
            LayoutInflater.from(this).inflate(CommonR.layout.cm_item_left_text_k_v, null, true)
        val tvK: TextView = view.findViewById(CommonR.id.tvKey)
        val tvV: TextView = view.findViewById(CommonR.id.tvValue)
        tvK.txtNotNull(k)
        tvV.txtNotNull(v)
        return view
    }

    /**
     * 是是否禁用所有表单
     */
    private fun updateForm(editable: Boolean) {
        // Locking removes the picker click listeners, and unlocking reattaches them through
        // initListener. In both cases the result panel is hidden and the submit button follows the
        // editable flag.
        if (!editable) {
            cvSchool.setOnClickListener(null)
            cvCer.setOnClickListener(null)
            cvRole.setOnClickListener(null)
        } else {
            initListener()
        }
        llTop.show(false)
        btnSubmit.show(editable)
        cvName.isEnabled = editable
        cvFirst.isEnabled = editable
        cvSecond.isEnabled = editable
        cvLast.isEnabled = editable
        cvCerNo.isEnabled = editable

    }

    /**
     * 平台消息通知
     */
    private fun showMessage(){
        // Shown on every init: cancelling closes this screen, and confirming only dismisses the
        // dialog.
        val dialog = AcAlertDialog()
        dialog.onCancel = {
            finish()
        }
        dialog.onOk = {
            dialog.dismiss()
        }
        dialog.confirmText = getString(R.string.已知晓并同意)
        dialog.title = getString(R.string.重要提示)
        dialog.contentText =
            getString(R.string.个人信息收集提示)
        dialog.cancelText = getString(R.string.拒绝)
        dialog.show(supportFragmentManager,"base")
    }

    /**
     * 前往首页
     */
    private fun toHome(){
        // Calls removeNow on the application instance before routing, then finishes this screen so
        // it is not left in the back stack.
        MyApplication.getInstance()?.removeNow()
        toRouteActivity("/main/HomeActivity")
        finish()
    }



}
