// The properties the Kotlin Android Extensions plugin generated for layout activity_retake_course, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id.
package kotlinx.android.synthetic.main.activity_retake_course

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norroza.study_mode.R
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Each read runs findViewById again, and is valid only after setContentView has shown this layout.
 */
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
val Activity.llCourse: LinearLayout get() = findViewById(R.id.llCourse)
val Activity.rvFlow: RecyclerView get() = findViewById(R.id.rvFlow)
val Activity.tvFlow: TextView get() = findViewById(R.id.tvFlow)
