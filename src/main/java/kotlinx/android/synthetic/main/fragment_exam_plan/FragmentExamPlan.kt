// The properties the Kotlin Android Extensions plugin generated for layout fragment_exam_plan, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by InvigilateFragment
// and PatrolFragment.
package kotlinx.android.synthetic.main.fragment_exam_plan

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norroza.examination_manage.R

/**
 * requireView throws IllegalStateException outside the fragment's view lifetime. Each read runs
 * findViewById again.
 */
val Fragment.refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh)
val Fragment.rvList: RecyclerView get() = requireView().findViewById(R.id.rvList)
val Fragment.tvNoData: AppCompatTextView get() = requireView().findViewById(R.id.tvNoData)
val Fragment.tvRounds: TextView get() = requireView().findViewById(R.id.tvRounds)
val Fragment.tvTerms: TextView get() = requireView().findViewById(R.id.tvTerms)
