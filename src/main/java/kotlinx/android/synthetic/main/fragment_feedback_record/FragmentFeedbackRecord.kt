// The properties the Kotlin Android Extensions plugin generated for layout fragment_feedback_record, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by FeedbackRecordFragment.
package kotlinx.android.synthetic.main.fragment_feedback_record

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendeza.account.R

/**
 * requireView throws IllegalStateException outside the fragment's view lifetime. Each read runs
 * findViewById again.
 */
val Fragment.refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh)
val Fragment.rvList: RecyclerView get() = requireView().findViewById(R.id.rvList)
val Fragment.tvNoData: TextView get() = requireView().findViewById(R.id.tvNoData)
val Fragment.tvStatus: TextView get() = requireView().findViewById(R.id.tvStatus)
val Fragment.tvType: TextView get() = requireView().findViewById(R.id.tvType)
