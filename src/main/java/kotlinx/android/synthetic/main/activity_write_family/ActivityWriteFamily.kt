// The properties the Kotlin Android Extensions plugin generated for layout activity_write_family, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by WriteFamilyActivity.
package kotlinx.android.synthetic.main.activity_write_family

import android.app.Activity
import android.widget.Button
import com.melrivex.account.widget.InputItem
import com.melrivex.account.widget.LabelItem
import com.zendeza.account.R
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Each read runs findViewById again, and is valid only after setContentView has shown this layout.
 */
val Activity.btnSave: Button get() = findViewById(R.id.btnSave)
val Activity.cvName: InputItem get() = findViewById(R.id.cvName)
val Activity.cvPhone: InputItem get() = findViewById(R.id.cvPhone)
val Activity.cvPost: InputItem get() = findViewById(R.id.cvPost)
/**
 * cvRelation is a LabelItem, while its neighbours are InputItem. A view of another type under an
 * id throws ClassCastException.
 */
val Activity.cvRelation: LabelItem get() = findViewById(R.id.cvRelation)
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
val Activity.cvUnit: InputItem get() = findViewById(R.id.cvUnit)
