// The properties the Kotlin Android Extensions plugin generated for layout activity_modify_pwd, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by ModifyPwdActivity.
package kotlinx.android.synthetic.main.activity_modify_pwd

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.zendeza.account.R
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Each read runs findViewById again, and is valid only after setContentView has shown this layout.
 */
val Activity.btnConfirm: Button get() = findViewById(R.id.btnConfirm)
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
/**
 * A view of another type under one of these ids throws ClassCastException when read.
 */
val Activity.edtOld: EditText get() = findViewById(R.id.edtOld)
val Activity.edtPassword: EditText get() = findViewById(R.id.edtPassword)
val Activity.edtPassword2: EditText get() = findViewById(R.id.edtPassword2)
val Activity.tlOld: TextInputLayout get() = findViewById(R.id.tlOld)
val Activity.tlPassword: TextInputLayout get() = findViewById(R.id.tlPassword)
val Activity.tlPassword2: TextInputLayout get() = findViewById(R.id.tlPassword2)
