// The properties the Kotlin Android Extensions plugin generated for layout activity_login, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by LoginActivity.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendeza.account.R
import com.zendeza.android.common_lib.widget.ClearEditText

/**
 * Each read runs findViewById again, and is valid only after setContentView has shown this layout.
 */
val Activity.btnLogin: Button get() = findViewById(R.id.btnLogin)
val Activity.ckReading: CheckBox get() = findViewById(R.id.ckReading)
/**
 * edtPassword also exists in activity_modify_pwd's package, and one file can import only one of
 * them by name.
 */
val Activity.edtPassword: EditText get() = findViewById(R.id.edtPassword)
val Activity.edtUser: ClearEditText get() = findViewById(R.id.edtUser)
val Activity.forget: TextView get() = findViewById(R.id.forget)
val Activity.ivWechat: ImageView get() = findViewById(R.id.ivWechat)
val Activity.llReading: LinearLayout get() = findViewById(R.id.llReading)
val Activity.loginWarn: TextView get() = findViewById(R.id.loginWarn)
val Activity.reg: TextView get() = findViewById(R.id.reg)
val Activity.tvCountry: TextView get() = findViewById(R.id.tvCountry)
val Activity.tvReading: TextView get() = findViewById(R.id.tvReading)
