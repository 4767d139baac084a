// The properties the Kotlin Android Extensions plugin generated for layout fragment_source_class_schedule, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id in the fragment's view. Used by
// SourceClassScheduleFragment and TargetClassScheduleFragment.
package kotlinx.android.synthetic.main.fragment_source_class_schedule

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrivex.class_schedule.R

/**
 * requireView throws IllegalStateException before onCreateView or after onDestroyView. Each read
 * runs findViewById again.
 */
val Fragment.llCampus: LinearLayout get() = requireView().findViewById(R.id.llCampus)
/**
 * llTop exists only here, not in the View version of these properties.
 */
val Fragment.llTop: LinearLayout get() = requireView().findViewById(R.id.llTop)
val Fragment.refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh)
val Fragment.rvLeft: RecyclerView get() = requireView().findViewById(R.id.rvLeft)
val Fragment.rvTable: RecyclerView get() = requireView().findViewById(R.id.rvTable)
val Fragment.rvTop: RecyclerView get() = requireView().findViewById(R.id.rvTop)
val Fragment.tvCampus: TextView get() = requireView().findViewById(R.id.tvCampus)
val Fragment.tvWeekNum: TextView get() = requireView().findViewById(R.id.tvWeekNum)
