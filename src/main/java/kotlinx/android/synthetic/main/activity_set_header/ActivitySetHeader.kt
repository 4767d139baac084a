// The properties the Kotlin Android Extensions plugin generated for layout activity_set_header, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by SetHeaderActivity.
package kotlinx.android.synthetic.main.activity_set_header

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.zendeza.account.R
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Each read runs findViewById again, and is valid only after setContentView has shown this layout.
 */
val Activity.btnVersion: Button get() = findViewById(R.id.btnVersion)
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
/**
 * Typed ImageView here, while activity_home's ivHeader is a ShapeableImageView.
 */
val Activity.ivHeader: ImageView get() = findViewById(R.id.ivHeader)
val Activity.setHeader: LinearLayout get() = findViewById(R.id.setHeader)
