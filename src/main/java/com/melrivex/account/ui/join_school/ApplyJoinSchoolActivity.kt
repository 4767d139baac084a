/*
 * Lets the user fill in and submit a school join (or identity authentication) application, or view
 * and resubmit an earlier one. init builds the view model and the two-entry role list, then
 * registers LiveData observers. A null resApplyDetails prefills names from the logged-in user, and
 * a non-null one is replayed into the form by createForm. School, certificate type and role are
 * picked from popup lists, and picking a school refetches the certificate types for that school.
 * updateForm switches the form between editable and locked by swapping picker listeners and
 * enabling or disabling the text fields.
 */
package com.melrivex.account.ui.join_school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.R as RS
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

@Route(path = "/identity/join_school")
class ApplyJoinSchoolActivity : UIActivity() {

    /**
     * Assigned in init; the observers, checkForm, createForm and the picker listeners all read it,
     * so none of them may run before init.
     */
    lateinit var viewModel: ApplyJoinViewModel

    /**
     * Filled in init with ids 0 and 1. Index 0 decides the go-home path after a successful submit,
     * and index 1 is createForm's fallback role.
     */
    private val roles = ArrayList<BaseData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_apply_join_school)

    }


    /**
     * Maps the shown labels back to ids by matching the selected text against the loaded lists.
     * Returns null when the view model accepts the request; otherwise it returns a string resource
     * id that the submit handler shows as a toast.
     */
    private fun checkForm(): Int? {
        val name = cvName.value
        val fName = cvFirst.value
        val sName = cvSecond.value
        val lName = cvLast.value
        val carNo = cvCerNo.value

        val schoolName = cvSchool.value
        // Matching is by display name, so duplicate names resolve to the first entry, and an
        // unmatched or unloaded list gives a null id.
        val deptId = viewModel.schoolList.value?.firstOrNull { it.deptName == schoolName }?.deptId
        val deptName = viewModel.schoolList.value?.firstOrNull { it.deptName == schoolName }?.deptName

        val cerName = cvCer.value
        val cerId = viewModel.cerList.value?.firstOrNull { it.name == cerName }?.id

        val roleName = cvRole.value
        // For example, if cvRole shows the second role's text, roleId becomes 1.
        val roleId = roles.firstOrNull { it.nameStr == roleName }?.let {
            it.id.toInt()
        }
        return viewModel.checkForm(ReqApplyJoin(
            deptId = deptId, deptName = deptName, documentTypeId = cerId,
            firstName = fName, idCardNumber = carNo, identityType = roleId,
            secondName = sName, lastName = lName, userName = name
        ))

    }

    /**
     * A null response leaves the form as it is.
     */
    private fun createForm(resApplyJoin: ResApplyJoin?) {
        resApplyJoin?.let {
            cvName.value = it.userName
            cvFirst.value = it.firstName
            cvSecond.value = it.secondName
            cvLast.value = it.lastName
            // State 2 only reveals the submit button. In any other state the submit button is
            // hidden: state 3 shows the result rows and the resubmit control, and state 1 shows
            // the notice.
            when (it.state) {
                2 -> {
                    btnSubmit.show(true)
                }
                else -> {
                    // Must run before the llTop visibility line, because updateForm itself hides
                    // llTop.
                    updateForm(it.state != 2)
                    llTop.show(it.state == 3)
                    tvNotice.show(it.state == 1)
                    reSubmit.show(it.state == 3)

                    btnSubmit.show(false)
                    // Rows are appended to llTop, not replaced, so each createForm call in this
                    // branch adds four more rows.
                    llTop.addView(getView(getString(R.string.审核结果), getString(it.stateRes)))
                    llTop.addView(getView(getString(R.string.不通过原因), it.reason))
                    llTop.addView(
                        getView(
                            getString(R.string.审核人),
                            JSONObject(it.handleUserInfo ?: "{}").optString("userName")
                        )
                    )
                    llTop.addView(getView(getString(R.string.审核时间), it.handleTime?.toYDMHM()))

                    cvSchool.value = it.deptName
                    // Depends on cerList already being loaded; otherwise the field is set to "".
                    cvCer.value = viewModel.cerList.value?.firstOrNull { it1 -> it1.id == it.documentTypeId }?.name ?: ""
                    cvCerNo.value = it.idCardNumber
                    // A null identityType falls back to the second role, and an id that matches no
                    // role gives "".
                    cvRole.value = it.identityType?.let { iden ->
                        roles.firstOrNull { it1 -> it1.id.toInt() == iden }?.nameStr ?: ""
                    } ?: roles[1].nameStr
                }
            }


        }
    }

    /**
     * Builds one key/value row for llTop from the shared layout; null values are passed on to
     * txtNotNull unchanged.
     */
    private fun getView(k: String, v: String?): View {
        val view = LayoutInflater.from(this)
            .inflate(RS.layout.cm_item_left_text_k_v, null, true)
        val tvKey = view.findViewById<TextView>(RS.id.tvKey)
        val tvValue = view.findViewById<TextView>(RS.id.tvValue)
        tvKey.txtNotNull(k)
        tvValue.txtNotNull(v)
        return view
    }

    private fun initListener() {
        cvSchool.setOnClickListener {
            showPop(cvSchool, viewModel.schoolList.value ?: emptyList())
        }
        cvCer.setOnClickListener {
            showPop(cvCer, viewModel.cerList.value ?: emptyList())
        }

        cvRole.setOnClickListener {
            showPop(cvRole, roles)
        }
    }

    private fun showMessage() {
        val dialog = AcAlertDialog()
        dialog.onCancel = { finish() }
        dialog.onOk = { dialog.dismiss() }
        dialog.confirmText = getString(R.string.已知晓并同意)
        dialog.title = getString(R.string.重要提示)
        dialog.contentText = getString(R.string.个人信息收集提示)
        dialog.cancelText = getString(R.string.拒绝)
        dialog.show(supportFragmentManager, "base")
    }

    /**
     * The label's key doubles as the popup title and as the test for the school picker. That key
     * equals the join-school string only when roleType is 2, and then the certificate types for
     * the chosen school are requested.
     */
    private fun showPop(label: LabelInputItem, lst: List<BaseChoiceObj>) {
        PopListUtils.showSinglePop(this, label.key, lst, object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                label.value = lst[pos].nameStr
                if (label.key == getString(R.string.加入学校)) {
                    var id: Long? = null
                    viewModel.schoolList.value?.let {
                        val name = cvSchool.value
                        // Looks up the id by the name just written into cvSchool, so the lookup
                        // sees the new selection.
                        id = it.firstOrNull { it.deptName == name }?.deptId
                    }
                    viewModel.getCerType(id!!)
                }
            }
        }).showAsDropDown(cvTitle)
    }


    /**
     * Calls removeNow on the application instance, opens the home route and closes this screen.
     */
    private fun toHome() {
        MyApplication.instance?.removeNow()

        toRouteActivity("/main/HomeActivity")
        finish()
    }

    /**
     * false clears the three picker listeners and disables the text fields; true reinstalls the
     * listeners. llTop is hidden in both cases.
     */
    private fun updateForm(clickAble: Boolean) {
        if (!clickAble) {
            cvSchool.setOnClickListener(null)
            cvCer.setOnClickListener(null)
            cvRole.setOnClickListener(null)
        } else {
            initListener()
        }
        llTop.show(false)
        btnSubmit.show(clickAble)
        cvName.isEnabled = clickAble
        cvFirst.isEnabled = clickAble
        cvSecond.isEnabled = clickAble
        cvLast.isEnabled = clickAble
        cvCerNo.isEnabled = clickAble
    }

    override fun init() {
        super.init()
        // NewInstanceFactory builds the view model with its no-argument constructor; initData is
        // called on it straight away.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(ApplyJoinViewModel::class.java).apply {
            initData()
        }
        // roleType 2 switches the title, the button text and the school label; that label is the
        // key showPop checks.
        if (DeptRepository.default.roleType == 2) {
            cvTitle.setTitle(getString(R.string.身份认证))
            btnSubmit.text = getString(R.string.提交认证)
            cvSchool.key = getString(R.string.加入学校)
        } else {
            cvSchool.key = getString(R.string.选择就读就职的学校)
        }

        cvTitle.setOnBackClick { onBackPressed() }

        // Submit path: checkForm, then a confirmation dialog, then a loading indicator and
        // joinSchool; the outcome arrives through resApply.
        btnSubmit.setOnClickListener {
            val mm = checkForm()
            if (mm == null) {
                showConfirmAlert(
                    getString(R.string.申请提交确认), getString(RS.string.notice)
                ) {
                    it.dismiss()
                    showLoading(false)
                    viewModel.joinSchool()
                }
            } else {
                shortToast(getString(mm))
            }
        }
        val p1 = BaseData().apply {
            id = 0
            nameStr = getString(R.string.学生)
        }
        val p2 = BaseData().apply {
            id = 1
            nameStr = getString(R.string.教职工)
        }
        roles.add(p1)
        roles.add(p2)

        // Clears the loading indicator that the submit confirmation started.
        viewModel.resApply.observe(this, {
            dismissLoading()
            if (it.result == true) {
                shortToast(getString(RS.string.commitSuccess))

                // If the first role is selected, the user goes home; any other role keeps the
                // screen open with the form locked.
                if (this.cvRole.value == roles.first().nameStr) {
                    toHome()
                } else {
                    updateForm(false)
                }
            } else {
                showAlert(it.statusMessage.toString())
            }

        })
        // Null means there is no earlier application, so only the name fields are prefilled from
        // the logged-in user.
        viewModel.resApplyDetails.observe(this, {
            if (it == null) {
                val user = LoginRepository.default.user
                user?.let {
                    cvName.value = user.userName
                    cvFirst.value = user.firstName
                    cvSecond.value = user.secondName ?: ""
                    cvLast.value = user.lastName
                }
                btnSubmit.show(true)
            } else {
                createForm(it)
            }
        })
        viewModel.resCheck.observe(this, {
            // A true result hides loading and reports that authentication already exists; a
            // missing result hides loading and shows the status message.
            if (it.result as Boolean?==true) {
                dismissLoading()
                shortToast(getString(R.string.认证已存在))
            } else if (it.result == null) {
                dismissLoading()
                showAlert(it.statusMessage.toString())
            }
        })
        // Unlocks the form for another submission and hides the resubmit control.
        reSubmit.setOnClickListener {
            reSubmit.show(false)
            updateForm(true)
        }
        initListener()
        // Shown on every init. Refusing closes the activity, and accepting only dismisses the
        // dialog.
        showMessage()
    }

}
