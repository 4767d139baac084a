/*
 * Lets the user edit four name fields and submit them through AccountViewModel. On init, the
 * fields are filled from the user cached in LoginRepository. Every field edit sends all four
 * values to baseDataChanged, and baseFormState then toggles the submit button and a notice text.
 * Submit calls updateRegUserInfo. When resBase emits, loading is dismissed, a header refresh is
 * flagged and the user info is fetched again.
 */
package com.melrivex.edu.admin.ui.my

import android.os.Bundle
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.utils.visible
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.account.data.AccountViewModel
import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.account.widget.LabelInputItem
import com.melrivex.edu.admin.R

class UserBaseDataActivity : UIActivity() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and kept across
     * configuration changes.
     */
    private val account: AccountViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layout resource of this screen
        createInit(2131427449)
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).apply {
            setOnBackClick {
                onBackPressed()
            }
        }
        // Submit only starts the update; its outcome arrives later through the resBase observer.
        findViewById<AppCompatButton>(R.id.btnSubmit).apply {
            setOnClickListener {
                account.updateRegUserInfo()
            }
        }
        // Runs only when a user is cached, and null name parts become empty strings so no field is
        // given null.
        LoginRepository.default.user?.apply {
            findViewById<LabelInputItem>(R.id.cvName).value = userName ?: ""
            findViewById<LabelInputItem>(R.id.cvFirst).value = firstName ?: ""
            findViewById<LabelInputItem>(R.id.cvSecond).value = secondName ?: ""
            findViewById<LabelInputItem>(R.id.cvLast).value = lastName ?: ""
        }

        account.resBase.observe(this) {
            dismissLoading()
            // The button stays disabled only when the result equals true, so any other result lets
            // the user submit again.
            findViewById<AppCompatButton>(R.id.btnSubmit).isEnabled = it != true
            CommonRepository.commonData.headerRefresh.value = true
            launch {
                // Reloads the user in a coroutine so the cached user carries the newly saved
                // names.
                LoginRepository.default.getUserInfo()
            }
        }

        // All four listeners pass every current value, so baseDataChanged always sees the whole
        // form whichever field changed.
        findViewById<LabelInputItem>(R.id.cvName).onValueChanged = {
            account.baseDataChanged(
                findViewById<LabelInputItem>(R.id.cvName).value,
                findViewById<LabelInputItem>(R.id.cvFirst).value,
                findViewById<LabelInputItem>(R.id.cvSecond).value,
                findViewById<LabelInputItem>(R.id.cvLast).value
            )
        }
        findViewById<LabelInputItem>(R.id.cvFirst).onValueChanged = {
            account.baseDataChanged(
                findViewById<LabelInputItem>(R.id.cvName).value,
                findViewById<LabelInputItem>(R.id.cvFirst).value,
                findViewById<LabelInputItem>(R.id.cvSecond).value,
                findViewById<LabelInputItem>(R.id.cvLast).value
            )
        }
        findViewById<LabelInputItem>(R.id.cvSecond).onValueChanged = {
            account.baseDataChanged(
                findViewById<LabelInputItem>(R.id.cvName).value,
                findViewById<LabelInputItem>(R.id.cvFirst).value,
                findViewById<LabelInputItem>(R.id.cvSecond).value,
                findViewById<LabelInputItem>(R.id.cvLast).value
            )
        }
        findViewById<LabelInputItem>(R.id.cvLast).onValueChanged = {
            account.baseDataChanged(
                findViewById<LabelInputItem>(R.id.cvName).value,
                findViewById<LabelInputItem>(R.id.cvFirst).value,
                findViewById<LabelInputItem>(R.id.cvSecond).value,
                findViewById<LabelInputItem>(R.id.cvLast).value
            )
        }
        // A null state means the button is shown and the notice hidden; otherwise the state is
        // used as a string resource id for the notice text.
        account.baseFormState.observe(this) {
            findViewById<AppCompatButton>(R.id.btnSubmit).show(it == null)
            // Enablement comes from the no-argument baseDataChanged() rather than from the
            // observed state itself.
            findViewById<AppCompatButton>(R.id.btnSubmit).isEnabled = account.baseDataChanged()
            findViewById<TextView>(R.id.tvNotice).visible(it != null)
            findViewById<TextView>(R.id.tvNotice).text = it?.let {
                getString(it)
            } ?: ""
        }

    }

}
