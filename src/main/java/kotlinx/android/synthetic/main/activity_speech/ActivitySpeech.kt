// The properties the Kotlin Android Extensions plugin generated for layout activity_speech, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id.
package kotlinx.android.synthetic.main.activity_speech

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * The ids come from common_lib's R. Each read runs findViewById again, and is valid only after
 * setContentView has shown this layout.
 */
val Activity.auto: CheckBox get() = findViewById(R.id.auto)
val Activity.btnChoice: Button get() = findViewById(R.id.btnChoice)
val Activity.btnReading: Button get() = findViewById(R.id.btnReading)
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
val Activity.edtContent: EditText get() = findViewById(R.id.edtContent)
val Activity.edtLength: EditText get() = findViewById(R.id.edtLength)
val Activity.edtPage: EditText get() = findViewById(R.id.edtPage)
val Activity.edtPath: EditText get() = findViewById(R.id.edtPath)
