// The properties the Kotlin Android Extensions plugin generated for layout layout_u_class_dialog (on a View), written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by StudentStatusMainActivity.
package kotlinx.android.synthetic.main.layout_u_class_dialog.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R

/**
 * The receiver should be the inflated dialog layout, or its ids are not found.
 */
val View.rvInstructor: RecyclerView get() = findViewById(R.id.rvInstructor)
val View.tvDesc: TextView get() = findViewById(R.id.tvDesc)
