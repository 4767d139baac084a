/*
 * Lets the user enter one family member's relation, name, work unit, post and phone, either as a
 * new entry or by editing an entry passed in as JSON. init decodes that entry, decides between
 * adding and editing, fills the fields and wires the save button. saveFamily copies the fields
 * into the record and stops if relation, name or unit is empty. Otherwise it stores the record
 * through the student or staff methods of UserRepository.userData, chosen by
 * DeptRepository.default.roleType, and then reports an ok result.
 */
package com.melrivex.account.ui.student_status

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonData
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.student_status.model.SysFamily
import com.melrivex.account.utils.UserRepository
import kotlinx.android.synthetic.main.activity_write_family.*

class WriteFamilyActivity: UIActivity() {

    // Receives the response of the network calls made in addFamily and updateFamily.
    private val res = MutableLiveData<WrapperRes<Boolean>>()
    private var family: SysFamily? = null
    // Chooses between the save and update calls in saveFamily; init sets it from whether a record
    // arrived in the extras.
    private var isAdd =  true

    private fun addFamily() {
        launch {
            // A nonzero roleType selects the T variant of the call and zero the plain one; family
            // must already be set or the !! throws.
            res.value = if (DeptRepository.default.roleType != 0) {
                RetrofitHelper.userInfoApi.addTFamilyInfo(family!!)
            } else { RetrofitHelper.userInfoApi.addFamilyInfo(family!!)}
        }
    }

    private fun updateFamily() {
        launch {
            res.value = if (DeptRepository.default.roleType != 0) {
                RetrofitHelper.userInfoApi.updateTFamily(family!!)
            } else { RetrofitHelper.userInfoApi.updateFamily(family!!) }
        }
    }

    private fun changeEditable(editable: Boolean) {
        cvRelation.rightShow = editable
        cvRelation.require = true
        cvRelation.setEnabled(editable)

        cvName.setEnabled(editable)
        cvUnit.setEnabled(editable)
        cvPost.setEnabled(editable)
        cvPhone.setEnabled(editable)
    }

    private fun createDetails() {
        family?.let { details->
            cvRelation.value = CommonData.relations(this).find {it.id.toInt() == details.relationshipId}?.name
            cvName.value = details.userName
            cvUnit.value = details.unit
            cvPost.value = details.post
            cvPhone.value = details.telephone
        }
    }

    private fun saveFamily() {
        if (isAdd) {
            val userName = cvName.value
            val unit = cvUnit.value
            val post = cvPost.value
            val telephone = cvPhone.value
            // checkDataPos indexes the same relation list bound in init; with no selection it
            // falls back to index 0, so the first relation's id is stored.
            val relationshipId = CommonData.relations(this)[cvRelation.checkDataPos ?: 0].id.toInt()
            family = SysFamily(post, relationshipId, telephone, unit, userName).apply {
                relation = cvRelation.value
                userInfoId = UserRepository.userData.userInfoId
                // Each save press in add mode builds a fresh record stamped with the current time
                // in milliseconds.
                localId = System.currentTimeMillis()

            }
        } else {
            isAdd = false
            family?.run {
                relation = cvRelation.value
                relationshipId = CommonData.relations(this@WriteFamilyActivity)[cvRelation.checkDataPos ?: 0].id.toInt()
                userName = cvName.value
                unit = cvUnit.value
                post = cvPost.value
                telephone = cvPhone.value
                userInfoId = UserRepository.userData.userInfoId
            }
        }
        // Relation, name and unit are required before saving
        if (family?.relation.isNullOrEmpty()) return
        if (family?.userName.isNullOrEmpty()) return
        if (family?.unit.isNullOrEmpty()) return

        // A roleType of 0 stores through the student methods, and any other value through the
        // staff methods.
        if (DeptRepository.default.roleType == 0) { if (isAdd)  UserRepository.userData.saveStuFamily(family!!) else UserRepository.userData.updateStuFamily(family!!) }
        else  { if (isAdd) UserRepository.userData.saveStaffFamily(family!!) else UserRepository.userData.updateStaffFamily(family!!) }
        setResultOk(Bundle())
    }

    override fun init() {
        super.init()
        cvTitle.setOnBackClick { onBackPressed() }
        intent?.extras?.run {
            // The record to edit arrives as JSON under the "obj" key.
            family = GsonUtil.fromJson(getString("obj"), SysFamily::class.java)
        }
        isAdd = family == null
        btnSave.setOnClickListener { saveFamily() }

        cvRelation.key = getString(R.string.与本人关系)
        // The list is bound before createDetails runs, and both createDetails and saveFamily
        // resolve ids against this same list.
        cvRelation.binData(CommonData.relations(this))
        createDetails()
        changeEditable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_write_family)
    }
}
