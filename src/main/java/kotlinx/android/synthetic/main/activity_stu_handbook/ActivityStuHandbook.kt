// The properties the Kotlin Android Extensions plugin generated for layout activity_stu_handbook, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by StudentHandbookActivity.
package kotlinx.android.synthetic.main.activity_stu_handbook

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.melrivex.class_manage.R
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Each read runs findViewById again, and is valid only after setContentView has shown this layout.
 */
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
val Activity.ivCover: ImageView get() = findViewById(R.id.ivCover)
val Activity.tvContent: TextView get() = findViewById(R.id.tvContent)
val Activity.tvCover: TextView get() = findViewById(R.id.tvCover)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
