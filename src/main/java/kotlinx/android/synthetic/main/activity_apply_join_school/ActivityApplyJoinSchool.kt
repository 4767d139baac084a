// The properties the Kotlin Android Extensions plugin generated for layout activity_apply_join_school, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by ApplyJoinSchoolActivity and ApplyIdentityActivity.
package kotlinx.android.synthetic.main.activity_apply_join_school

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.melrivex.account.widget.LabelInputItem
import com.zendeza.account.R
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Each read runs findViewById again and nothing is cached, so hold a view in a local when it is
 * used often. A read is valid only after setContentView has shown this layout.
 */
val Activity.btnSubmit: Button get() = findViewById(R.id.btnSubmit)
val Activity.cvCer: LabelInputItem get() = findViewById(R.id.cvCer)
val Activity.cvCerNo: LabelInputItem get() = findViewById(R.id.cvCerNo)
val Activity.cvFirst: LabelInputItem get() = findViewById(R.id.cvFirst)
val Activity.cvLast: LabelInputItem get() = findViewById(R.id.cvLast)
val Activity.cvName: LabelInputItem get() = findViewById(R.id.cvName)
val Activity.cvRole: LabelInputItem get() = findViewById(R.id.cvRole)
val Activity.cvSchool: LabelInputItem get() = findViewById(R.id.cvSchool)
val Activity.cvSecond: LabelInputItem get() = findViewById(R.id.cvSecond)
/**
 * cvTitle and llTop exist in other synthetic packages too, and a file can import only one of them
 * by that name.
 */
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
val Activity.llTop: LinearLayout get() = findViewById(R.id.llTop)
val Activity.reSubmit: TextView get() = findViewById(R.id.reSubmit)
val Activity.tvNotice: TextView get() = findViewById(R.id.tvNotice)
