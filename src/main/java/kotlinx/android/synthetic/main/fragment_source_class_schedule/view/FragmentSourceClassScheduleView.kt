// The View properties the Kotlin Android Extensions plugin generated for layout fragment_source_class_schedule, written
// out: each is a findViewById of the id. Used by SourceClassScheduleFragment (requireView().x).
package kotlinx.android.synthetic.main.fragment_source_class_schedule.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrivex.class_schedule.R

/**
 * Searches the receiver and its descendants. On requireView() these give the same views as the
 * Fragment properties.
 */
val View.llCampus: LinearLayout get() = findViewById(R.id.llCampus)
val View.refresh: SwipeRefreshLayout get() = findViewById(R.id.refresh)
val View.rvLeft: RecyclerView get() = findViewById(R.id.rvLeft)
val View.rvTable: RecyclerView get() = findViewById(R.id.rvTable)
val View.rvTop: RecyclerView get() = findViewById(R.id.rvTop)
val View.tvCampus: TextView get() = findViewById(R.id.tvCampus)
val View.tvWeekNum: TextView get() = findViewById(R.id.tvWeekNum)
