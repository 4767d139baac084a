/*
 * Shows a profile's family members. setAdapter starts from the staff or student family list,
 * appends pending entries that are not yet present, hides rows with delFlag 2 and binds a
 * FamilyAdapter. Editing in the list and the title bar's add text both require that no userInfoId
 * extra was passed, that canModify() holds and that waitAudit is true. Adding and editing open
 * WriteFamilyActivity through the result launcher, and RESULT_OK rebuilds the list. Deleting asks
 * for confirmation, removes the member through UserRepository and rebuilds.
 */
package com.melrivex.account.ui.student_status

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.student_status.adapter.FamilyAdapter
import com.melrivex.account.ui.student_status.model.SysFamily
import com.melrivex.account.ui.student_status.model.SysFieldStatus
import com.melrivex.account.utils.UserRepository

class FamilyActivity : UIActivity() {
    /**
     * Set to the tapped member's index in the merged list before editing, or -1 before adding.
     */
    private var oldPos: Int = 0
    /**
     * Any result other than RESULT_OK leaves the current list as it is.
     */
    private val details = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            setAdapter()
        }
    }

    /**
     * Maps each of the five field names to whether its SysFieldStatus has studentDisplayStatus 1;
     * a null list or a missing entry gives false, because null == 1 is false.
     */
    private fun checkField(): HashMap<String, Boolean> {
        val fields = hashMapOf<String, Boolean>()
        val item = UserRepository.userData.editField.value as List<SysFieldStatus>?

        fields["relation"] = item?.find {
            it.field == "relation"
        }?.studentDisplayStatus == 1
        fields["userName"] = item?.find {
            it.field == "userName"
        }?.studentDisplayStatus == 1
        fields["unit"] = item?.find {
            it.field == "unit"
        }?.studentDisplayStatus == 1
        fields["post"] = item?.find {
            it.field == "post"
        }?.studentDisplayStatus == 1
        fields["telephone"] = item?.find {
            it.field == "telephone"
        }?.studentDisplayStatus == 1
        return fields

    }

    private fun setAdapter() {
        var familyMemberBOS: ArrayList<SysFamily>? = null
        // A non-zero role type on its own record (no userInfoId extra) reads the staff record;
        // otherwise the student record is used.
        if (DeptRepository.default.roleType != 0 && intent.extras?.getLong("userInfoId", -1) ?: -1 == -1L) {
            familyMemberBOS = UserRepository.userData.newStaffInfo.value?.familyMemberBOS
        } else {
            familyMemberBOS = UserRepository.userData.newStuInfo.value?.familyMemberBOS
        }
        // A missing list becomes a new empty list, so pending entries can still be appended.
        if (familyMemberBOS == null) {
            familyMemberBOS = arrayListOf()
        }
        // Pending (not yet audited) family members that are not in the list yet are appended
        UserRepository.userData.waitUserInfo.value?.local?.sysFamilyMemberBOS?.forEach { oldFamily ->
            if (!familyMemberBOS.any { family ->
                    family.familyMemberId == oldFamily.afterFamilyMemberBO?.find { it.field == "familyMemberId" }?.value?.toInt()
                }) {
                // Only post, relationshipId, telephone, unit and userName are read from the
                // pending entry's field/value pairs, and relationshipId is parsed with toInt().
                familyMemberBOS.add(
                    SysFamily(
                        post = oldFamily.afterFamilyMemberBO?.find { it.field == "post" }?.value,
                        relationshipId = oldFamily.afterFamilyMemberBO?.find { it.field == "relationshipId" }?.value?.toInt(),
                        telephone = oldFamily.afterFamilyMemberBO?.find { it.field == "telephone" }?.value,
                        unit = oldFamily.afterFamilyMemberBO?.find { it.field == "unit" }?.value,
                        userName = oldFamily.afterFamilyMemberBO?.find { it.field == "userName" }?.value,
                    )
                )
            }
        }
        val tvNoData = findViewById<AppCompatTextView>(R.id.tvNoData)
        // Visibility follows the merged list's size, counted before rows with delFlag 2 are
        // filtered out.
        tvNoData.show(familyMemberBOS.isEmpty())

        val rvFamily = findViewById<RecyclerView>(R.id.rvFamily)
        // The adapter gets its own ArrayList of the rows whose delFlag is not 2.
        val adapter = FamilyAdapter(ArrayList(familyMemberBOS.filter {
            it.delFlag != 2
        }))
        adapter.setEditable(
            intent.extras?.getLong("userInfoId", -1) ?: -1 == -1L &&
                    UserRepository.userData.canModify() &&
                    UserRepository.userData.waitAudit.value == true
        )
        // Flag 1 opens the member for editing; any other flag is treated as a delete request.
        adapter.mListener = { flag: Int, obj: SysFamily ->
            if (flag == 1) {
                // indexOf searches the merged list, which still includes delFlag 2 rows, so the
                // result can differ from the adapter position and is -1 when the member is absent.
                oldPos = familyMemberBOS.indexOf(obj)
                toWriteFamily(obj)
            } else {
                showConfirmAlert(getString(R.string.删除提示)) {
                    it.dismiss()
                    removeFamily(obj)
                    // Rebuilds the whole list from the repository with a fresh adapter once the
                    // member has been removed.
                    setAdapter()
                }
            }
        }
        rvFamily.adapter = adapter

    }

    private fun toWriteFamily(obj: SysFamily? = null) {
        val intent = Intent(this, WriteFamilyActivity::class.java)
        // Only an edit passes the member as JSON under "obj"; an add starts with no extra.
        obj?.apply {
            intent.putExtra("obj", GsonUtil.toJson(this))
        }
        details.launch(intent)
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).apply {
            setOnBackClick { onBackPressed() }
        }

        // The add text appears under the same three conditions that make the list editable.
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text =
            if (intent.extras?.getLong("userInfoId", -1) ?: -1 == -1L
                && UserRepository.userData.waitAudit.value == true
                && UserRepository.userData.canModify()
            ) getString(R.string.新增) else ""

        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.setOnClickListener {
            // Empty text means adding is unavailable, so the click does nothing.
            if (findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text.isNullOrEmpty()) return@setOnClickListener
            oldPos = -1
            toWriteFamily()
        }

        val rvFamily = findViewById<RecyclerView>(R.id.rvFamily)
        // The layout manager is set once here; setAdapter only swaps adapters.
        rvFamily.layoutManager = LinearLayoutManager(this)
        setAdapter()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_family)
    }


    /**
     * Only removes the member from the repository; the caller rebuilds the list afterwards.
     */
    private fun removeFamily(obj: SysFamily) {
        UserRepository.userData.removeFamily(obj)
    }
}
