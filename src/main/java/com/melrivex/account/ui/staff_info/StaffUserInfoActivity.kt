/*
 * Shows and edits one staff member's personal details, drawn from
 * UserRepository.userData.newStaffInfo into photo, base, contact, status and tag sections. The
 * title-bar button switches between read-only and edit mode, and every redraw goes through
 * createForm, which rebuilds each section from the working copy held in temp. Form widgets write
 * their edits into temp's SysPersonalInformationBO, and newStaffInfo is only replaced when submit
 * passes checkRequired. Whether a row appears, is required or is editable comes from
 * viewModel.findVisible and the matching editField entry, and a pending value from
 * findUserUpdateField is shown ahead of the stored one. The form is first drawn only after
 * viewModel.teacherTagList emits, which also enables the title-bar button.
 */
package com.melrivex.account.ui.staff_info

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.R as LibR
import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.utils.FileChoiceHelper
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.visible
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.zendeza.android.common_lib.widget.WheelView
import com.melrivex.account.ui.setting.model.SysPersonalInformationBO
import com.melrivex.account.ui.staff_info.model.StaffInfoVM
import com.melrivex.account.ui.student_status.model.StaffInfo
import com.melrivex.account.utils.CommonColor
import com.melrivex.account.utils.UserRepository
import com.melrivex.account.widget.InputItem
import com.melrivex.account.widget.LabelItem
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.Logger
import unnamed.ToastUtils

/**
 * Other screens reach this activity by this route string, so renaming the class does not change
 * how it is opened.
 */
@Route(path = "/account/StuUserInfoActivity")
class StaffUserInfoActivity : UIActivity() {
    /**
     * Assigned in init and read by every create method and by showArea, so none of them may run
     * before init has set it.
     */
    lateinit var viewModel: StaffInfoVM
    /**
     * Working copy that all form rows write into; null means the next createForm builds a new copy
     * from newStaffInfo, and both cancel and submit reset it to null.
     */
    private var temp: StaffInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_staff_user_info)
    }

    override fun init() {
        super.init()
        // NewInstanceFactory builds StaffInfoVM through its no-argument constructor, and the
        // instance is scoped to this activity as its ViewModelStoreOwner.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            StaffInfoVM::class.java
        )
        viewModel.initBaseData()
        findViewById<CustomTitleBar>(R.id.cvTitle).apply {
            setOnBackClick { this@StaffUserInfoActivity.onBackPressed() }
            // The edit button gets its label only when an audit is pending and the user may
            // modify. Otherwise the text is empty, and the click handler below does nothing with
            // empty text because it only acts on the 修改 and 取消 labels.
            val value = if (UserRepository.userData.waitAudit.value == true && UserRepository.userData.canModify())
                getString(R.string.修改) else ""
            this.rightTxtView.text = value
            // The button stays disabled until the teacherTagList observer below enables it, so
            // edit mode cannot start before the form has been drawn once.
            this.rightTxtView.isEnabled = false
            this.rightTxtView.setOnClickListener {
                // The mode is read back from the button label: 修改 means start editing, 取消
                // means cancel.
                if (this.rightTxtView.text == getString(R.string.修改)) {
                    this.rightTxtView.text = getString(R.string.取消)
                    createForm(true)
                } else if (this.rightTxtView.text == getString(R.string.取消)) {
                    // Clearing temp before the redraw makes createForm copy newStaffInfo again,
                    // which throws away any unsaved edits made in this session.
                    temp = null
                    this.rightTxtView.text = getString(R.string.修改)
                    createForm(false)
                }
            }
        }

        // Submit runs checkRequired first; on a missing required field it returns early, leaving
        // edit mode, the 取消 label and temp unchanged so the user can finish filling in.
        findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            val required = checkRequired()
            if (required) return@setOnClickListener
            findViewById<CustomTitleBar>(R.id.cvTitle).apply {
                // Puts the label back to 修改 so the next title-bar click enters edit mode again,
                // matching the read-only form drawn below.
                this.rightTxtView.text = getString(R.string.修改)
            }
            // Submit publishes the edited copy as the new staff info. temp is then cleared, so the
            // next redraw makes a fresh copy and the form never edits newStaffInfo directly.
            UserRepository.userData.newStaffInfo.value = temp
            temp = null
            createForm(false)
        }

        // Each emission redraws the whole form read-only; temp is kept if it is already set, so
        // the redraw shows the working copy rather than newStaffInfo.
        viewModel.teacherTagList.observe(this) {
            createForm(false)
            findViewById<CustomTitleBar>(R.id.cvTitle).apply {
                this.rightTxtView.isEnabled = true
            }
        }

        // Ids 0, 1 and 2 equal the list positions, so the sex picker's index maps to the same id;
        // for example, choosing position 1 stores sex 1.
        sexs.add(BaseData().apply {
            id = 0
            nameStr = getString(R.string.男)
        })
        sexs.add(BaseData().apply {
            id = 1
            nameStr = getString(R.string.女)
        })
        sexs.add(BaseData().apply {
            id = 2
            nameStr = getString(R.string.未知)
        })

    }

    /**
     * Redraws every section for the given mode and shows the submit button only in edit mode. When
     * newStaffInfo is null nothing is rebuilt and the sections keep whatever they showed before.
     */
    private fun createForm(edit: Boolean) {
        findViewById<AppCompatButton>(R.id.btnSubmit).visible(edit)
        val staffInfo = UserRepository.userData.newStaffInfo.value
        if (staffInfo != null) {
            if (temp == null)
                // The copy is built only when temp is null, so repeated redraws in one edit
                // session keep the user's changes; the !! reads below rely on this assignment.
                temp = GsonUtil.fromJson(GsonUtil.toJson(staffInfo), StaffInfo::class.java)
            createPhoto(edit)
            createBase(edit, temp!!.sysPersonalInformationBO)
            createContact(edit, temp!!.sysPersonalInformationBO)
            createStatus(edit, temp!!.sysPersonalInformationBO)
            createTag()
        }
    }

    /**
     * Sets the upload label and its enabled state from the edit flag, then shows temp's photoInfo
     * through glidePrivate, or the no-picture drawable when the path is null or empty.
     */
    private fun createPhoto(edit: Boolean) {
        val update = viewModel.findUserUpdateField("nationId")
        val path = temp?.sysPersonalInformationBO?.photoInfo
        findViewById<AppCompatTextView>(R.id.tvUpload).text = if (edit)
            getString(R.string.上传照片) else getString(R.string.我的照片)
        findViewById<AppCompatTextView>(R.id.tvUpload).isEnabled = edit
        if (!path.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.ivHeader).apply {
                glidePrivate(path)
            }
        } else findViewById<ImageView>(R.id.ivHeader).apply { setImageResource(LibR.drawable.ic_cm_no_pic) }
        // 选择照片
        findViewById<AppCompatTextView>(R.id.tvUpload).setOnClickListener {
            // The listener is replaced on every call, and the edit flag it captured at draw time
            // decides whether picking is allowed.
            if (!edit) return@setOnClickListener
            // MAX = 1 limits the picker to one file; only the first returned path is stored, and
            // an empty result stores null.
            FileChoiceHelper(this).apply { MAX = 1 }.choiceForSelector { paths ->
                temp?.sysPersonalInformationBO?.photoInfo = paths.firstOrNull()
                // Redraws in edit mode, since a pick can only start while editing, so the new
                // image and label appear at once.
                createPhoto(true)
            }
        }
        // A pending update switches the label colour to CommonColor.errColor, otherwise it uses
        // contentColor.
        findViewById<AppCompatTextView>(R.id.tvUpload).setTextColor(Color.parseColor(if (update != null) CommonColor.errColor else CommonColor.contentColor))
    }

    /**
     * Clears llBase and adds one row per visible field. In every row, modify marks a pending
     * update, require follows defaultStatus == 1, and the row is enabled only when edit is true
     * and modifyStatus == 1. Callbacks write into base, which is temp's object, so edits reach
     * temp and not newStaffInfo.
     */
    private fun createBase(edit: Boolean, base: SysPersonalInformationBO?) {
        findViewById<LinearLayoutCompat>(R.id.llBase).removeAllViews()
        if (base != null) {
            // 民族
            if (viewModel.findVisible("nationId"))
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this).apply {
                    val update = viewModel.findUserUpdateField("nationId")
                    this.modify = update != null
                    // fStatus is null when editField has no entry for this field or is not loaded
                    // yet; the row is then neither required nor enabled.
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "nationId" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.民族)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    binData(viewModel.nationList.value ?: arrayListOf())
                    // The picker hands back a position in nationList; a position outside the list
                    // stores null as nationId.
                    callBack = { base.nationId = viewModel.nationList.value?.getOrNull(it)?.id }
                    // A pending value wins over the stored id; for example, a pending "3" becomes
                    // id 3, and the row then shows the name of the nation whose id is 3.
                    val id = update?.value?.toLong() ?: base.nationId
                    // No matching id, or an unloaded list, leaves the row with a null value.
                    this.value = viewModel.nationList.value?.firstOrNull { if (id is Long) { it.id == id } else {false} }?.name
                })
            // 籍贯
            if (viewModel.findVisible("nativePlaceId"))
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this).apply {
                    val update = viewModel.findUserUpdateField("nativePlaceId")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "nativePlaceId" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.籍贯)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    // Native place shows the pending text or the stored name directly, with no
                    // lookup in any list.
                    this.value = update?.value ?: base.nativePlaceName
                    this.setOnClickListener {
                        // showArea returns the name and id of the chosen third-level area. Both
                        // are written to base, and the row text is set here because no redraw
                        // follows.
                        showArea { v1, v2 ->
                            this.value = v1
                            base.nativePlaceName = v1
                            base.nativePlaceId = v2
                        }
                    }
                })
            if (viewModel.findVisible("birthday"))
                // 出生日期
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this).apply {
                    val update = viewModel.findUserUpdateField("birthday")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "birthday" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.出生日期)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    // The callBack reads this row's value text and parses it as yyyy-MM-dd in the
                    // default locale into epoch milliseconds; SimpleDateFormat.parse throws
                    // ParseException on text that does not match.
                    bindTimePicker()
                    callBack = {
                        base.birthday = value?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it)?.time }
                    }
                    // Both the pending value and the stored birthday are treated as epoch
                    // milliseconds and formatted through toYMD.
                    this.value = update?.value?.toLong()?.toYMD() ?: base.birthday?.toYMD()
                })
            if (viewModel.findVisible("age"))
                // 年龄
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("age")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "age" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.年龄)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    // Text that is not a whole number stores null; for example "3a" or an empty
                    // field clears age.
                    onValueChanged = { base.age = it?.toIntOrNull() }
                    // Falls back to an empty string when there is neither a pending value nor a
                    // stored age.
                    this.value = update?.value ?: base.age?.toString() ?: ""
                })
            if (viewModel.findVisible("politicalOutlookId"))
                // 政治面貌
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this).apply {
                    val update = viewModel.findUserUpdateField("politicalOutlookId")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "politicalOutlookId" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.政治面貌)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    binData(viewModel.politicalList.value ?: arrayListOf())
                    callBack = { base.politicalOutlookId = viewModel.politicalList.value?.getOrNull(it)?.id }
                    val id = update?.value?.toLong() ?: base.politicalOutlookId
                    this.value = viewModel.politicalList.value?.firstOrNull { it.id == id }?.name
                })
            if (viewModel.findVisible("nationalityId"))
                // 国籍
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this).apply {
                    val update = viewModel.findUserUpdateField("nationalityId")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "nationalityId" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.国籍)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    binData(viewModel.countryList.value ?: arrayListOf())
                    callBack = { base.nationalityId = viewModel.countryList.value?.getOrNull(it)?.id }
                    val id = update?.value?.toLong() ?: base.nationalityId
                    this.value = viewModel.countryList.value?.firstOrNull { it.id == id }?.name
                })
            if (viewModel.findVisible("faithId"))
                // 信仰
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this).apply {
                    val update = viewModel.findUserUpdateField("faithId")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "faithId" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.信仰)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    binData(viewModel.faithList.value ?: arrayListOf())
                    callBack = { base.faithId = viewModel.faithList.value?.getOrNull(it)?.id }
                    val id = update?.value?.toLong() ?: base.faithId
                    this.value = viewModel.faithList.value?.firstOrNull { it.id == id }?.name
                })
        }
        // The header and its container are hidden together when no row was added, for example when
        // every base field is invisible.
        findViewById<TextView>(R.id.tvBase).show(findViewById<LinearLayoutCompat>(R.id.llBase).childCount > 0)
        findViewById<LinearLayoutCompat>(R.id.llBase).show(findViewById<LinearLayoutCompat>(R.id.llBase).childCount > 0)
    }

    /**
     * Builds the contact rows the same way; each one is a free-text InputItem that writes its text
     * straight into the matching string on contact.
     */
    private fun createContact(edit: Boolean, contact: SysPersonalInformationBO?) {
        findViewById<LinearLayoutCompat>(R.id.llContact).removeAllViews()
        if (contact != null) {
            if (viewModel.findVisible("email"))
                findViewById<LinearLayoutCompat>(R.id.llContact).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("email")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "email" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.邮箱)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    onValueChanged = { contact.email = it }
                    this.value = update?.value ?: contact.email
                })
            if (viewModel.findVisible("phone"))
                // 联系电话
                findViewById<LinearLayoutCompat>(R.id.llContact).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("phone")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "phone" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.电话)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    onValueChanged = { contact.phone = it }
                    this.value = update?.value ?: contact.phone
                })
            if (viewModel.findVisible("address"))
                // 家庭住址
                findViewById<LinearLayoutCompat>(R.id.llContact).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("address")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "address" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.家庭地址)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    onValueChanged = { contact.address = it }
                    this.value = update?.value ?: contact.address
                })
            if (viewModel.findVisible("postalCode"))
                // 邮政编码
                findViewById<LinearLayoutCompat>(R.id.llContact).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("postalCode")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "postalCode" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.邮政编码)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    onValueChanged = { contact.postalCode = it }
                    this.value = update?.value ?: contact.postalCode
                })
        }
        findViewById<TextView>(R.id.tvContact).show(findViewById<LinearLayoutCompat>(R.id.llContact).childCount > 0)
        findViewById<LinearLayoutCompat>(R.id.llContact).show(findViewById<LinearLayoutCompat>(R.id.llContact).childCount > 0)
    }

    /**
     * Builds the identity rows on llStatus with the same visibility, require and enable rules,
     * writing into status, which is temp's object.
     */
    private fun createStatus(edit: Boolean, status: SysPersonalInformationBO?) {
        findViewById<LinearLayoutCompat>(R.id.llStatus).removeAllViews()
        if (status != null) {
            if (viewModel.findVisible("userName"))
                // 用户名
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("userName")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "userName" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.username)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    // Only userName sets an input limit, of 50 characters.
                    this.maxInput = 50
                    onValueChanged = { status.userName = it }
                    this.value = update?.value ?: status.userName
                })
            if (viewModel.findVisible("firstName"))
                // firstName
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("firstName")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "firstName" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.firstName)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    onValueChanged = { status.firstName = it }
                    this.value = update?.value ?: status.firstName
                })
            if (viewModel.findVisible("secondName"))
                // secondName
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("secondName")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "secondName" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.secondName)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    onValueChanged = { status.secondName = it }
                    this.value = update?.value ?: status.secondName
                })
            if (viewModel.findVisible("lastName"))
                // lastName
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("lastName")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "lastName" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.lastName)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    onValueChanged = { status.lastName = it }
                    this.value = update?.value ?: status.lastName
                })
            if (viewModel.findVisible("formerName"))
                // 曾用名
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("formerName")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "formerName" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.曾用名)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    onValueChanged = { status.formerName = it }
                    // When there is neither a pending nor a stored former name, the row shows "-"
                    // instead of an empty field.
                    this.value = update?.value ?: status.formerName ?: "-"
                })
            if (viewModel.findVisible("sex"))
                // 性别
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(LabelItem(this).apply {
                    val update = viewModel.findUserUpdateField("sex")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "sex" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.性别)
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    binData(sexs)
                    // The picker position indexes sexs directly; a position outside 0..2 stores
                    // null.
                    callBack = { status.sex = sexs.getOrNull(it)?.id }
                    // The pending value is parsed as Long to compare with the sex ids in sexs.
                    val id = update?.value?.toLong() ?: status.sex
                    this.value = sexs.firstOrNull { it.id == id }?.nameStr
                    this.rightShow = false
                })
            if (viewModel.findVisible("documentTypeId"))
                // 证件类型
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(LabelItem(this).apply {
                    val update = viewModel.findUserUpdateField("documentTypeId")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "documentTypeId" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.证件类型)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    binData(viewModel.cerList.value ?: arrayListOf())
                    callBack = { status.documentTypeId = viewModel.cerList.value?.getOrNull(it)?.id }
                    // Document type is compared as Int, while the other list lookups compare Long
                    // ids.
                    val id = update?.value?.toInt() ?: status.documentTypeId
                    this.value = viewModel.cerList.value?.firstOrNull { if (id is Int) { it.id == id } else {false} }?.name
                })
            if (viewModel.findVisible("idCardNumber"))
                // 证件号码
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this).apply {
                    val update = viewModel.findUserUpdateField("idCardNumber")
                    this.modify = update != null
                    val fStatus = UserRepository.userData.editField.value?.firstOrNull { it.field == "idCardNumber" }
                    this.require = fStatus?.defaultStatus == 1
                    this.key = getString(R.string.证件号码)
                    this.rightShow = false
                    this.isEnabled = edit && fStatus?.modifyStatus == 1
                    onValueChanged = { status.idCardNumber = it }
                    this.value = update?.value ?: status.idCardNumber
                })
        }
        findViewById<TextView>(R.id.tvRole).show(findViewById<LinearLayoutCompat>(R.id.llStatus).childCount > 0)
        findViewById<LinearLayoutCompat>(R.id.llStatus).show(findViewById<LinearLayoutCompat>(R.id.llStatus).childCount > 0)
    }

    /**
     * Fills the read-only tag row by joining the teacher tag names with 、; for example, names A
     * and B give "A、B", and an empty or unloaded list gives "".
     */
    private fun createTag() {

        findViewById<LabelItem>(R.id.cvLabel).require = false
        findViewById<LabelItem>(R.id.cvLabel).rightShow = false
        findViewById<LabelItem>(R.id.cvLabel).key = getString(R.string.标签)
        var tag = ""
        viewModel.teacherTagList.value?.forEach {
            tag += if (tag.isEmpty()) it.name else "、${it.name}"
        }
        findViewById<LabelItem>(R.id.cvLabel).value = tag
    }

    /**
     * Options for the sex picker, filled in init; the order of entries has to match their ids.
     */
    val sexs = arrayListOf<BaseData>()

    /**
     * Returns true and shows a toast when any field that editField marks with defaultStatus 1 is
     * null in temp's SysPersonalInformationBO. If temp or that object is null, nothing is checked
     * and the result is false.
     */
    private fun checkRequired(): Boolean {
        var required = false
        // Names of required fields; these must equal the property names of
        // SysPersonalInformationBO for the reflection match below to find them.
        val fields = UserRepository.userData.editField.value?.filter { it.defaultStatus == 1 }
            ?.map { it.field } ?: listOf()
        temp?.sysPersonalInformationBO?.run {
            // 收集尚未填写（值为空）的字段名
            val sysFields = SysPersonalInformationBO::class.java.declaredFields
            val items = arrayListOf<String>()
            for (f in sysFields) {
                // Kotlin stores property values in private fields, so access must be opened before
                // get can read them.
                f.isAccessible = true
                if (f.get(this) == null) {
                    items.add(f.name)
                }
            }
            // Only the first required field that is null is logged, but one is enough to block the
            // submit.
            val fls = fields.firstOrNull { items.contains(it) }
            if (fls != null) {
                Logger.log("required:$items \n$fls \n")
                ToastUtils.show(R.string.存在必填项未填写)
                required = true
            }
        }
        return required
    }


    /**
     * Indices of the current first-, second- and third-level choices in showArea; they are shared
     * by the wheel listeners and the confirm handler.
     */
    private var pos1 = 0
    private var pos2 = 0
    private var pos3 = 0

    /**
     * Keeps the order of gangedList, so a wheel position equals the index of the same entry in the
     * list.
     */
    private fun getLst(gangedList: ArrayList<SysGanged>): ArrayList<String> {
        val lst = arrayListOf<String>()
        for (e in gangedList) lst.add(e.name)
        return lst
    }

    /**
     * Opens a full-screen popup with three linked wheels over viewModel.areaList. Every opening
     * starts again at position 0 on all levels, and callBack fires only once a complete
     * three-level path has been chosen.
     */
    private fun showArea(callBack: (String, Int) -> Unit) {
        pos1 = 0
        pos2 = 0
        pos3 = 0
        val layout = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = layout.inflate(LibR.layout.cm_pop_wheel3, null)
        val wv1 = v.findViewById<WheelView>(LibR.id.wvDate1)
        val wv2 = v.findViewById<WheelView>(LibR.id.wvDate2)
        val wv3 = v.findViewById<WheelView>(LibR.id.wvDate3)
        val cancel = v.findViewById<TextView>(LibR.id.btnCancel)
        val confirm = v.findViewById<TextView>(LibR.id.btnConfirm)
        // Both -1 values are MATCH_PARENT, so the popup covers the whole window.
        val popup = PopupWindow(v, -1, -1)
        val rs = getDrawable(R.drawable.u_transparent_bg)

        wv1.setCircle(false)
        wv2.setCircle(false)
        wv3.setCircle(false)

        // Each level is cast to ArrayList, and a null level loads an empty wheel instead of
        // failing.
        wv1.setData(getLst(viewModel.areaList.value as ArrayList<SysGanged>? ?: arrayListOf()))
        wv2.setData(getLst(viewModel.areaList.value?.getOrNull(pos1)?.children as ArrayList<SysGanged>? ?: arrayListOf()))
        wv3.setData(getLst(viewModel.areaList.value?.getOrNull(pos1)?.children?.getOrNull(pos2)?.children as ArrayList<SysGanged>? ?: arrayListOf()))
        wv1.setCenterItem(pos1)
        wv2.setCenterItem(pos2)
        wv3.setCenterItem(pos3)
        // A negative index is clamped to 0. Moving the first wheel resets the lower two levels to
        // 0 and reloads their lists from the new parent.
        wv1.setOnScrollCheck { k -> pos1 = if (k < 0) 0 else k
            pos2 = 0
            pos3 = 0
            wv2.setData(getLst(viewModel.areaList.value?.getOrNull(pos1)?.children as ArrayList<SysGanged>? ?: arrayListOf()))
            wv3.setData(getLst(viewModel.areaList.value?.getOrNull(pos1)?.children?.getOrNull(pos2)?.children as ArrayList<SysGanged>? ?: arrayListOf()))
        }
        // Moving the second wheel resets only the third level and reloads it from the current
        // first and second choices.
        wv2.setOnScrollCheck { k -> pos2 = if (k < 0) 0 else k
            pos3 = 0
            wv3.setData(getLst(viewModel.areaList.value?.getOrNull(pos1)?.children?.getOrNull(pos2)?.children as ArrayList<SysGanged>? ?: arrayListOf()))
        }
        // The third index is not clamped; a negative value makes getOrNull return null at confirm.
        wv3.setOnScrollCheck { k -> pos3 = k }

        cancel.setOnClickListener { popup.dismiss() }
        confirm.setOnClickListener {
            // Follows pos1, pos2 and pos3 down the tree. If any level is missing, for example pos3
            // = 5 when the second-level entry has three children, the result is null and the popup
            // stays open.
            val value = viewModel.areaList.value?.getOrNull(pos1)?.children?.getOrNull(pos2)?.children?.getOrNull(pos3)
            value?.let { data ->
                callBack(data.name, data.id)
                popup.dismiss()
            }
        }
        popup.setBackgroundDrawable(rs)
        // Touches outside do not close the popup, so only cancel or a confirm that finds an area
        // dismisses it, and isFocusable lets it take input focus.
        popup.isOutsideTouchable = false
        popup.isFocusable = true
        // The popup is anchored below the title bar; since it matches the parent size, it fills
        // the space beneath it.
        popup.showAsDropDown(findViewById<CustomTitleBar>(R.id.cvTitle))
    }

}
