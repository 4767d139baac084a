// The properties the Kotlin Android Extensions plugin generated for layout activity_stu_other_info, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by StuOtherInfoActivity.
package kotlinx.android.synthetic.main.activity_stu_other_info

import android.app.Activity
import android.widget.Button
import com.melrivex.account.widget.LabelItem
import com.zendeza.account.R
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Each read runs findViewById again, and is valid only after setContentView has shown this layout.
 */
val Activity.btnSubmit: Button get() = findViewById(R.id.btnSubmit)
val Activity.cvOther: LabelItem get() = findViewById(R.id.cvOther)
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
