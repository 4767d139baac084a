/*
 * Shows a student's personal record as grouped rows and lets the user switch into an edit mode
 * that works on a Gson deep copy held in temp. init builds the view model and title-bar button,
 * then calls createForm(false) once the tag list arrives and student data is stored. createForm
 * rebuilds the photo, base, contact, status and tag sections from that copy. Each row's
 * visibility, required mark and editability come from view-model lookups and
 * UserRepository.userData.editField, and its shown value prefers a pending update value over the
 * stored one. Submitting runs checkRequired, publishes the copy to newStuInfo and redraws
 * read-only.
 */
package com.melrivex.account.ui.student_status

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.visible
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.zendeza.android.common_lib.widget.WheelView
import com.zendeza.android.common_lib.widget.img_picker.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.melrivex.account.ui.setting.model.StuUserInfo
import com.melrivex.account.ui.setting.model.SysPersonalInformationBO
import com.melrivex.account.ui.student_status.model.StudentStatusInfoVM
import com.melrivex.account.utils.UserRepository
import com.melrivex.account.widget.InputItem
import com.melrivex.account.widget.LabelItem
import unnamed.Logger
import unnamed.ToastUtils

/**
 * Registers this screen with ARouter under this path, so other modules can open it by the path
 * string rather than by class.
 */
@Route(path = "/account/StuUserInfoActivity")
class StuUserInfoActivity : UIActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All the findViewById lookups in this class rely on the ids of this layout.
        createInit(R.layout.activity_stu_user_info)
    }

    // Returns true (and shows a toast) when a required field is still empty.
    private fun checkRequired(): Boolean {
        // A field counts as required when its editField entry has defaultStatus 1. With no
        // editField list the required set is empty, so the method returns false.
        val requiredFields = UserRepository.userData.editField.value?.filter {
            it.defaultStatus == 1
        }?.map { it.field } ?: emptyList()
        // With no working copy, or no personal-information object inside it, the method falls
        // through to false.
        temp?.sysPersonalInformationBO?.run {
            // Reflection over the declared fields of SysPersonalInformationBO, with setAccessible
            // so get can read private backing fields. The collected names are Java field names, so
            // they only match editField entries whose field string equals a property name exactly.
            val required = SysPersonalInformationBO::class.java.declaredFields.apply {
                forEach {
                    it.isAccessible = true
                }
            }.mapNotNull {
                // Only null counts as missing, so an empty string passes. Example: editField marks
                // email and phone required, and temp has email null and phone "". Then required
                // contains email, f is email and the toast appears.
                if (it.get(this) == null) {
                    it.name
                } else null
            }
            // The first required name found among the null fields decides the result. If none
            // match, the elvis returns false from the whole method.
            val f = requiredFields.firstOrNull {
                required.contains(it)
            } ?: return false
            Logger.log("required:$required \n$f \n")
            ToastUtils.show(R.string.存在必填项未填写)
            return true
        }
        return false
    }

    /**
     * Clears and rebuilds the base section on every call, so repeated createForm calls never
     * duplicate rows. A row is marked modify when findUserUpdateField returns a pending entry,
     * required when defaultStatus is 1, and editable only when edit is true and modifyStatus is 1.
     */
    private fun createBase(edit: Boolean, base: SysPersonalInformationBO?) {
        findViewById<LinearLayoutCompat>(R.id.llBase).removeAllViews()
        base?.apply {
            // Picker rows draw their options from view-model lists. If a list has not loaded yet,
            // the row gets an empty picker and a null value.
            if (viewModel.findVisible("nationId")) {
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("nationId")
                    modify = bo != null
                    val status = UserRepository.userData.editField.value?.find {
                        it.field == "nationId"
                    }
                    require = status?.defaultStatus == 1
                    key = getString(R.string.民族)
                    rightShow = edit && status?.modifyStatus == 1
                    isEnabled = edit && status?.modifyStatus == 1
                    binData(viewModel.nationList.value ?: emptyList())
                    callBack = NationPickAction(base, this@StuUserInfoActivity)
                    // The elvis binds tighter than ==, so this reads as (pending value as Long,
                    // else nationId) == it.id. A pending value must parse as a number for toLong.
                    value = viewModel.nationList.value?.find {
                        bo?.value?.toLong() ?: nationId == it.id
                    }?.name
                })
            }
            if (viewModel.findVisible("nativePlaceId")) {
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("nativePlaceId")
                    modify = bo != null
                    val status = UserRepository.userData.editField.value?.find {
                        it.field == "nativePlaceId"
                    }
                    require = status?.defaultStatus == 1
                    key = getString(R.string.籍贯)
                    rightShow = edit && status?.modifyStatus == 1
                    isEnabled = edit && status?.modifyStatus == 1
                    // Native place is shown as a name, not looked up by id, so the pending string
                    // or the stored name is used directly.
                    value = bo?.value ?: nativePlaceName
                    // Tapping opens the three-level area picker. A confirmed choice updates the
                    // row text and both the name and id in the working copy, which is what submit
                    // later publishes.
                    setOnClickListener {
                        showArea { area, i ->
                            value = area
                            base.nativePlaceName = area
                            base.nativePlaceId = i
                        }
                    }
                })
            }
            if (viewModel.findVisible("birthday")) {
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("birthday")
                    modify = bo != null
                    val status = UserRepository.userData.editField.value?.find {
                        it.field == "birthday"
                    }
                    require = status?.defaultStatus == 1
                    key = getString(R.string.出生日期)
                    rightShow = edit && status?.modifyStatus == 1
                    isEnabled = edit && status?.modifyStatus == 1
                    // Unlike the other picker actions, the birthday action receives the row itself
                    // rather than the activity.
                    callBack = BirthdayPickAction(base, this)
                    bindTimePicker()
                    // A pending birthday string is parsed to Long before toYMD, while the stored
                    // birthday goes to toYMD directly.
                    value = bo?.value?.toLong()?.toYMD() ?: base.birthday?.toYMD()
                })
            }
            if (viewModel.findVisible("age")) {
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(InputItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("age")
                    modify = bo != null
                    val status = UserRepository.userData.editField.value?.find {
                        it.field == "age"
                    }
                    require = status?.defaultStatus == 1
                    key = getString(R.string.年龄)
                    // This input row keeps rightShow off, while the picker rows tie rightShow to
                    // editability.
                    rightShow = false
                    isEnabled = edit && status?.modifyStatus == 1
                    onValueChanged = AgePickAction(base)
                    // Without a pending value, the stored age is turned into text by the string
                    // template.
                    value = bo?.value ?: "${base.age}"
                })
            }
            if (viewModel.findVisible("politicalOutlookId")) {
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("politicalOutlookId")
                    modify = bo != null
                    val status = UserRepository.userData.editField.value?.find {
                        it.field == "politicalOutlookId"
                    }
                    require = status?.defaultStatus == 1
                    key = getString(R.string.政治面貌)
                    rightShow = edit && status?.modifyStatus == 1
                    isEnabled = edit && status?.modifyStatus == 1
                    binData(viewModel.politicalList.value ?: emptyList())
                    callBack = PoliticalPickAction(base, this@StuUserInfoActivity)
                    value = viewModel.politicalList.value?.find {
                        bo?.value?.toLong() ?: politicalOutlookId == it.id
                    }?.name
                })
            }
            if (viewModel.findVisible("nationalityId")) {
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("nationalityId")
                    modify = bo != null
                    val status = UserRepository.userData.editField.value?.find {
                        it.field == "nationalityId"
                    }
                    require = status?.defaultStatus == 1
                    key = getString(R.string.国籍)
                    rightShow = edit && status?.modifyStatus == 1
                    isEnabled = edit && status?.modifyStatus == 1
                    binData(viewModel.countryList.value ?: emptyList())
                    callBack = NationalityPickAction(base, this@StuUserInfoActivity)
                    value = viewModel.countryList.value?.find {
                        bo?.value?.toLong() ?: nationalityId == it.id
                    }?.name
                })
            }
            if (viewModel.findVisible("faithId")) {
                findViewById<LinearLayoutCompat>(R.id.llBase).addView(LabelItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("faithId")
                    modify = bo != null
                    val status = UserRepository.userData.editField.value?.find {
                        it.field == "faithId"
                    }
                    require = status?.defaultStatus == 1
                    key = getString(R.string.信仰)
                    rightShow = edit && status?.modifyStatus == 1
                    isEnabled = edit && status?.modifyStatus == 1
                    callBack = FaithPickAction(base, this@StuUserInfoActivity)
                    binData(viewModel.faithList.value ?: emptyList())
                    value = viewModel.faithList.value?.find {
                        bo?.value?.toLong() ?: faithId == it.id
                    }?.name
                })
            }
        }
        // The header and the container show only when at least one row passed the visibility
        // checks, so a fully hidden section leaves no empty title.
        findViewById<TextView>(R.id.tvBase).show(findViewById<LinearLayoutCompat>(R.id.llBase).childCount > 0)
        findViewById<LinearLayoutCompat>(R.id.llBase).show(findViewById<LinearLayoutCompat>(R.id.llBase).childCount > 0)
    }

    /**
     * Follows the same rebuild pattern as createBase, but all four contact rows are text inputs.
     * Their change actions write back into contact, which is the shared working object.
     */
    private fun createContact(edit: Boolean, contact: SysPersonalInformationBO?) {
        findViewById<LinearLayoutCompat>(R.id.llContact).removeAllViews()
        contact?.apply {
            if (viewModel.findVisible("email")) {
                findViewById<LinearLayoutCompat>(R.id.llContact).addView(
                    InputItem(this@StuUserInfoActivity).apply {
                        val bo = viewModel.findUserUpdateField("email")
                        modify = bo != null
                        val status = UserRepository.userData.editField.value?.find {
                            it.field == "email"
                        }
                        require = status?.defaultStatus == 1
                        key = getString(R.string.邮箱)
                        isEnabled = edit && status?.modifyStatus == 1
                        onValueChanged = EmailChangeAction(contact)
                        value = bo?.value ?: contact.email
                    })
            }
            if (viewModel.findVisible("phone")) {
                findViewById<LinearLayoutCompat>(R.id.llContact).addView(
                    InputItem(this@StuUserInfoActivity).apply {
                        val bo = viewModel.findUserUpdateField("phone")
                        modify = bo != null
                        val status = UserRepository.userData.editField.value?.find {
                            it.field == "phone"
                        }
                        require = status?.defaultStatus == 1
                        key = getString(R.string.电话)
                        isEnabled = edit && status?.modifyStatus == 1
                        onValueChanged = PhoneChangeAction(contact)
                        value = bo?.value ?: contact.phone
                    })
            }
            if (viewModel.findVisible("address")) {
                findViewById<LinearLayoutCompat>(R.id.llContact).addView(
                    InputItem(this@StuUserInfoActivity).apply {
                        val bo = viewModel.findUserUpdateField("address")
                        modify = bo != null
                        val status = UserRepository.userData.editField.value?.find {
                            it.field == "address"
                        }
                        require = status?.defaultStatus == 1
                        key = getString(R.string.家庭地址)
                        isEnabled = edit && status?.modifyStatus == 1
                        onValueChanged = AddressChangeAction(contact)
                        value = bo?.value ?: contact.address
                    })
            }
            if (viewModel.findVisible("postalCode")) {
                findViewById<LinearLayoutCompat>(R.id.llContact).addView(
                    InputItem(this@StuUserInfoActivity).apply {
                        val bo = viewModel.findUserUpdateField("postalCode")
                        modify = bo != null
                        val status = UserRepository.userData.editField.value?.find {
                            it.field == "postalCode"
                        }
                        require = status?.defaultStatus == 1
                        key = getString(R.string.邮政编码)
                        // Postal code is editable whenever edit is true; unlike the other rows it
                        // does not check modifyStatus.
                        isEnabled = edit
                        onValueChanged = PostalCodeChangeAction(contact)
                        value = bo?.value ?: contact.postalCode
                    })
            }
        }
        findViewById<TextView>(R.id.tvContact).show(findViewById<LinearLayoutCompat>(R.id.llContact).childCount > 0)
        findViewById<LinearLayoutCompat>(R.id.llContact).show(findViewById<LinearLayoutCompat>(R.id.llContact).childCount > 0)
    }

    /**
     * Central redraw. It is called with true from the title button, and with false after submit,
     * after cancel and when data arrives.
     */
    private fun createForm(edit: Boolean) {
        // The submit button's visibility and click handler are reset on each call, so the handler
        // always sees the current temp.
        findViewById<AppCompatButton>(R.id.btnSubmit).apply {
            visible(edit)
            setOnClickListener {
                // A missing required field stops the submit here, leaving edit mode and the
                // working copy unchanged.
                if (checkRequired()) return@setOnClickListener
                this@StuUserInfoActivity.findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = getString(R.string.修改)
                // Publishing replaces the stored student info. Clearing temp before the redraw
                // makes the next createForm take a fresh Gson copy of what was just published.
                UserRepository.userData.newStuInfo.value = temp
                temp = null
                createForm(false)
            }
        }
        // If newStuInfo is null, no section is rebuilt and the rows already on screen stay as they
        // are.
        UserRepository.userData.newStuInfo.value?.also {
            // temp is only rebuilt when it is null. Switching modes keeps the unsaved working copy,
            // and after submit a fresh copy of the saved data is made.
            if (temp == null) {
                // The JSON round trip gives a copy that shares no objects with the stored value.
                // Edits in the rows therefore reach newStuInfo only through submit.
                temp = GsonUtil.fromJson(GsonUtil.toJson(it), StuUserInfo::class.java)
            }
            // All four sections receive the same sysPersonalInformationBO, so every row writes
            // into one shared object.
            createPhoto(edit, temp!!.sysPersonalInformationBO)
            createBase(edit, temp!!.sysPersonalInformationBO)
            createContact(edit, temp!!.sysPersonalInformationBO)
            createStatus(edit, temp!!.sysPersonalInformationBO)
            createTag()
        }
    }

    /**
     * The upload click handler is replaced on each call and captures the current edit flag and
     * object. After a read-only redraw, taps do nothing.
     */
    private fun createPhoto(edit: Boolean, base: SysPersonalInformationBO?) {
        findViewById<TextView>(R.id.tvUpload).setOnClickListener {
            if (!edit) return@setOnClickListener
            // With permission, opens the gallery for one image with the zoom animation and the
            // shared compress engine. The result listener gets the working object, so the chosen
            // photo lands in the copy.
            if (hasPermission()) {
                PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isSelectZoomAnim(true)
                    .setMaxSelectNum(1)
                    .setCompressEngine(SelectorProviders.getInstance().selectorConfig.compressFileEngine)
                    .forResult(
                        SchoolRecordPhotoResultListener(
                            this@StuUserInfoActivity,
                            base
                        )
                    )
            } else {
                // Without permission, a confirm dialog shows the common-library permission text,
                // formatted with the upload label's current text.
                showConfirmAlert(
                    getString(
                        com.zendeza.android.common_lib.R.string.相机相册权限提示,
                        findViewById<TextView>(R.id.tvUpload).text.toString()
                    ),
                    confirm = PermissionDialogConfirmAction(this)
                )
            }
        }
        base?.apply {
            val bo = viewModel.findUserUpdateField("schoolRecordPhoto")
            findViewById<TextView>(R.id.tvUpload).setTextColor(
                Color.parseColor(
                    if (edit) CommonColor.successColor else CommonColor.contentColor
                )
            )
            // Each photo block shows only if its stu_photo key passes findVisible. The second
            // block holds the school-record photo, the only slot where a pending update value
            // replaces the stored one.
            findViewById<LinearLayout>(R.id.llPic1).show(viewModel.findVisible(UserRepository.userData.stu_photo[0]))
            findViewById<LinearLayout>(R.id.llPic2).show(viewModel.findVisible(UserRepository.userData.stu_photo[1]))
            findViewById<LinearLayout>(R.id.llPic3).show(viewModel.findVisible(UserRepository.userData.stu_photo[2]))
            // For each slot, exactly one of image and placeholder text is shown: the image when
            // the photo string is non-empty, the text otherwise.
            findViewById<ImageView>(R.id.ivPic1).show(!admissionPhoto.isNullOrEmpty())
            findViewById<ImageView>(R.id.ivPic2).show(!(bo?.value ?: schoolRecordPhoto).isNullOrEmpty())
            findViewById<ImageView>(R.id.ivPic3).show(!graduationPhoto.isNullOrEmpty())
            findViewById<AppCompatTextView>(R.id.tvPic1).show(admissionPhoto.isNullOrEmpty())
            findViewById<AppCompatTextView>(R.id.tvPic2).show((bo?.value ?: schoolRecordPhoto).isNullOrEmpty())
            findViewById<AppCompatTextView>(R.id.tvPic3).show(graduationPhoto.isNullOrEmpty())
            // This color setting overrides the one above. A pending schoolRecordPhoto update shows
            // the error color; otherwise edit mode uses the success color and read mode the
            // content color.
            findViewById<TextView>(R.id.tvUpload).setTextColor(
                Color.parseColor(
                    if (bo != null) com.melrivex.account.utils.CommonColor.errColor
                    else if (edit) CommonColor.successColor else CommonColor.contentColor
                )
            )
            findViewById<TextView>(R.id.tvUpload).text = if (edit) {
                getString(R.string.上传学籍照片)
            } else getString(R.string.学籍照片)
            findViewById<ImageView>(R.id.ivPic1).glidePrivate(admissionPhoto)
            findViewById<ImageView>(R.id.ivPic2).glidePrivate(bo?.value ?: schoolRecordPhoto)
            findViewById<ImageView>(R.id.ivPic3).glidePrivate(graduationPhoto)
        }
    }

    /**
     * Builds the identity rows. The userName row sits inside apply while the rest use let, but
     * every row writes through status, the same shared working object.
     */
    private fun createStatus(edit: Boolean, status: SysPersonalInformationBO?) {
        findViewById<LinearLayoutCompat>(R.id.llStatus).removeAllViews()
        status?.apply {
            if (viewModel.findVisible("userName")) {
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("userName")
                    modify = bo != null
                    val status1 = UserRepository.userData.editField.value?.find {
                        it.field == "userName"
                    }
                    require = status1?.defaultStatus == 1
                    key = getString(R.string.username)
                    rightShow = false
                    // The username input is capped at 50 characters through maxInput.
                    maxInput = 50
                    isEnabled = edit && status1?.modifyStatus == 1
                    onValueChanged = UserNameChangeAction(status)
                    value = bo?.value ?: status.userName
                })
            }
        }
        // These visibility checks run even when status is null. In that case let skips the row, so
        // the section ends up empty and hidden.
        if (viewModel.findVisible("firstName")) {
            status?.let {
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("firstName")
                    modify = bo != null
                    val status1 = UserRepository.userData.editField.value?.find {
                        it.field == "firstName"
                    }
                    require = status1?.defaultStatus == 1
                    key = getString(R.string.firstName)
                    rightShow = false
                    isEnabled = edit && status1?.modifyStatus == 1
                    onValueChanged = FirstNameChangeAction(status)
                    value = bo?.value ?: status.firstName
                })
            }
        }
        if (viewModel.findVisible("secondName")) {
            status?.let {
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("secondName")
                    modify = bo != null
                    val status1 = UserRepository.userData.editField.value?.find {
                        it.field == "secondName"
                    }
                    require = status1?.defaultStatus == 1
                    key = getString(R.string.secondName)
                    rightShow = false
                    isEnabled = edit && status1?.modifyStatus == 1
                    onValueChanged = SecondNameChangeAction(status)
                    value = bo?.value ?: status.secondName
                })
            }
        }
        if (viewModel.findVisible("lastName")) {
            status?.let {
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("lastName")
                    modify = bo != null
                    val status1 = UserRepository.userData.editField.value?.find {
                        it.field == "lastName"
                    }
                    require = status1?.defaultStatus == 1
                    key = getString(R.string.lastName)
                    rightShow = false
                    isEnabled = edit && status1?.modifyStatus == 1
                    onValueChanged = LastNameChangeAction(status)
                    value = bo?.value ?: status.lastName
                })
            }
        }
        if (viewModel.findVisible("formerName")) {
            status?.let {
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("formerName")
                    modify = bo != null
                    val status1 = UserRepository.userData.editField.value?.find {
                        it.field == "formerName"
                    }
                    require = status1?.defaultStatus == 1
                    key = getString(R.string.曾用名)
                    rightShow = false
                    isEnabled = edit && status1?.modifyStatus == 1
                    onValueChanged = FormerNameChangeAction(status)
                    // Former name falls back to "-" when both the pending and the stored value are
                    // null.
                    value = bo?.value ?: status.formerName ?: "-"
                })
            }
        }
        if (viewModel.findVisible("sex")) {
            status?.let {
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(LabelItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("sex")
                    modify = bo != null
                    val status1 = UserRepository.userData.editField.value?.find {
                        it.field == "sex"
                    }
                    require = status1?.defaultStatus == 1
                    key = getString(R.string.性别)
                    isEnabled = edit && status1?.modifyStatus == 1
                    // Sex options come from the fixed sexs list built in init. Example: a pending
                    // value "1" parses to 1L and matches the entry with id 1. With no pending
                    // value, status.sex is compared instead.
                    binData(sexs)
                    callBack = SexPickAction(status, this@StuUserInfoActivity)
                    rightShow = false
                    value = sexs.find { i -> i.id == (bo?.value?.toLong() ?: status.sex) }?.nameStr
                })
            }
        }
        if (viewModel.findVisible("documentTypeId")) {
            status?.let {
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(LabelItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("documentTypeId")
                    modify = bo != null
                    val status1 = UserRepository.userData.editField.value?.find {
                        it.field == "documentTypeId"
                    }
                    require = status1?.defaultStatus == 1
                    key = getString(R.string.证件类型)
                    rightShow = false
                    isEnabled = edit && status1?.modifyStatus == 1
                    binData(viewModel.cerList.value ?: emptyList())
                    callBack = DocumentTypePickAction(status, this@StuUserInfoActivity)
                    value = viewModel.cerList.value?.find {
                        (bo?.value?.toLong() ?: status.documentTypeId?.toLong()) == it.id.toLong()
                    }?.name
                })
            }
        }
        if (viewModel.findVisible("idCardNumber")) {
            status?.let {
                findViewById<LinearLayoutCompat>(R.id.llStatus).addView(InputItem(this@StuUserInfoActivity).apply {
                    val bo = viewModel.findUserUpdateField("idCardNumber")
                    modify = bo != null
                    val status1 = UserRepository.userData.editField.value?.find {
                        it.field == "idCardNumber"
                    }
                    require = status1?.defaultStatus == 1
                    key = getString(R.string.证件号码)
                    rightShow = false
                    isEnabled = edit && status1?.modifyStatus == 1
                    onValueChanged = IdCardNumberChangeAction(status)
                    value = bo?.value ?: status.idCardNumber
                })
            }
        }
        findViewById<TextView>(R.id.tvStatus).show(findViewById<LinearLayoutCompat>(R.id.llStatus).childCount > 0)
        findViewById<LinearLayoutCompat>(R.id.llStatus).show(findViewById<LinearLayoutCompat>(R.id.llStatus).childCount > 0)
    }

    private fun createTag() {
        // The tag row is never required, shows no right-side marker and is rebuilt from the view
        // model on every redraw.
        findViewById<LabelItem>(R.id.cvLabel).apply {
            require = false
            rightShow = false
            key = getString(R.string.标签)
            // Joins tag names with 、 between them: tags A, B and C give A、B、C, and no tags give an
            // empty string. The separator check uses the builder's own length.
            value = StringBuilder().apply {
                viewModel.studentTagList.value?.forEach { data ->
                    "${if (length == 0) data.name else "、${data.name}"}".also { t ->
                        append(t)
                    }
                }
            }.toString()
        }
    }

    /**
     * Sets up the view model and the title bar, then waits for studentTagList before drawing the
     * form.
     */
    override fun init() {
        super.init()
        // NewInstanceFactory creates the view model with its no-argument constructor and stores it
        // in this activity's ViewModelStore, so it survives configuration changes.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[StudentStatusInfoVM::class.java]
        // The loading indicator stays up until the first studentTagList emission dismisses it.
        showLoading(false)
        viewModel.initBaseData()

        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        // The modify text appears only when no userInfoId extra was passed (default -1), waitAudit
        // is true and canModify allows it. Otherwise the text is empty, and the click handler
        // matches neither branch. Because elvis binds tighter than ==, a missing extras bundle
        // also counts as -1.
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = if (
            intent.extras?.getLong("userInfoId", -1L) ?: -1L == -1L &&
            UserRepository.userData.waitAudit.value == true && UserRepository.userData.canModify()
        ) {
            getString(R.string.修改)
        } else ""
        // Kept disabled until data arrives, so edit mode cannot start before newStuInfo is
        // present.
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.isEnabled = false
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.setOnClickListener {
            // The button text doubles as the mode flag: the modify text enters edit mode, and the
            // cancel text drops the working copy.
            if (findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text == getString(R.string.修改)) {
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = getString(R.string.取消)
                createForm(true)
            } else if (findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text == getString(R.string.取消)) {
                // Cancel discards the working copy, so the redraw copies the stored data again and
                // unsaved edits are lost.
                temp = null
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = getString(R.string.修改)
                createForm(false)
            }
        }

        // Each emission redraws in read mode and enables the title button, but only when student
        // info is loaded. A redraw here keeps any non-null temp.
        viewModel.studentTagList.observe(this) {
            dismissLoading()
            if (UserRepository.userData.newStuInfo.value != null) {
                createForm(false)
                findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.isEnabled = true
            }
        }
        // Sex options with ids 0, 1 and 2. These ids are what the sex row compares against stored
        // and pending sex values.
        sexs.add(BaseData().apply {
            id = 0L
            nameStr = getString(R.string.男)
        })
        sexs.add(BaseData().apply {
            id = 1L
            nameStr = getString(R.string.女)
        })
        sexs.add(BaseData().apply {
            id = 2L
            nameStr = getString(R.string.未知)
        })
    }

    /**
     * Must be assigned in init before any create method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: StudentStatusInfoVM
    /**
     * The working copy edited by the rows. Null means no copy exists yet, so the next createForm
     * makes one from newStuInfo.
     */
    private var temp: StuUserInfo? = null
    val sexs = arrayListOf<BaseData>()

    /**
     * Turns area nodes into their names in the same order, so a wheel index equals the list index
     * used to reach the children.
     */
    private fun getLst(l: ArrayList<SysGanged>) = l.map { it.name } as ArrayList<String>

    /**
     * Selected indices of the three wheels in showArea, shared between the scroll callbacks and
     * the confirm click.
     */
    private var pos1 = 0
    private var pos2 = 0
    private var pos3 = 0

    // Three-level area picker; the callback receives the chosen area's name and id.
    private fun showArea(callback: (String, Int) -> Unit) {
        // Each opening starts at the first item of every level, not at the previous choice.
        pos1 = 0
        pos2 = 0
        pos3 = 0
        val view = (getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(com.zendeza.android.common_lib.R.layout.cm_pop_wheel3, null)
        val wheel1 = view.findViewById<WheelView>(com.zendeza.android.common_lib.R.id.wvDate1)
        val wheel2 = view.findViewById<WheelView>(com.zendeza.android.common_lib.R.id.wvDate2)
        val wheel3 = view.findViewById<WheelView>(com.zendeza.android.common_lib.R.id.wvDate3)
        val view1 = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.btnCancel)
        val view2 = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.btnConfirm)
        val popupWindow = PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val dw: Drawable? = getDrawable(R.drawable.u_transparent_bg)
        wheel1.setCircle(false)
        wheel2.setCircle(false)
        wheel3.setCircle(false)
        // The lower wheels are filled for the first entries of the upper levels. getOrNull and the
        // elvis give empty wheels when areaList is not loaded or a level has no children.
        wheel1.setData(getLst(viewModel.areaList.value ?: arrayListOf()))
        wheel2.setData(getLst(viewModel.areaList.value?.getOrNull(pos1)?.children ?: arrayListOf()))
        wheel3.setData(getLst(viewModel.areaList.value?.getOrNull(pos1)?.children?.getOrNull(pos2)?.children ?: arrayListOf()))
        wheel1.setCenterItem(pos1)
        wheel2.setCenterItem(pos2)
        wheel3.setCenterItem(pos3)
        wheel1.setOnScrollCheck {
            // A new top-level choice resets both lower indices and reloads their data, so no index
            // points into a stale child list. Negative indices are clamped to 0.
            pos1 = if (it < 0) 0 else it
            pos2 = 0
            pos3 = 0
            wheel2.setData(getLst(viewModel.areaList.value?.getOrNull(pos1)?.children ?: arrayListOf()))
            wheel3.setData(getLst(viewModel.areaList.value?.getOrNull(pos1)?.children?.getOrNull(pos2)?.children ?: arrayListOf()))
        }
        wheel2.setOnScrollCheck {
            pos2 = if (it < 0) 0 else it
            pos3 = 0
            wheel3.setData(getLst(viewModel.areaList.value?.getOrNull(pos1)?.children?.getOrNull(pos2)?.children ?: arrayListOf()))
        }
        wheel3.setOnScrollCheck {
            // pos3 is stored without clamping. A negative value makes getOrNull return null on
            // confirm.
            pos3 = it
        }
        view1.setOnClickListener {
            popupWindow.dismiss()
        }
        view2.setOnClickListener {
            // Confirm reports only a third-level area. Example: pos1 2, pos2 0 and pos3 1 give
            // areaList[2].children[0].children[1], whose name and id reach the callback. If any
            // level is missing, nothing is reported and the popup stays open.
            viewModel.areaList.value?.getOrNull(pos1)?.children?.getOrNull(pos2)?.children?.getOrNull(pos3)?.run {
                callback(name, id)
                popupWindow.dismiss()
            }
        }
        popupWindow.setBackgroundDrawable(dw)
        // The popup fills the screen, is shown below the title bar, and is not dismissed by
        // outside touches, so only cancel or a valid confirm closes it.
        popupWindow.isOutsideTouchable = false
        //设置可以获取焦点
        popupWindow.isFocusable = true
        //显示PopupWindow
        popupWindow.showAsDropDown(findViewById<CustomTitleBar>(R.id.cvTitle))
    }
}
