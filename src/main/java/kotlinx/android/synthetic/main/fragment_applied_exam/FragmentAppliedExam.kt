// The properties the Kotlin Android Extensions plugin generated for layout fragment_applied_exam, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by SlowExamAppliedFragment.
package kotlinx.android.synthetic.main.fragment_applied_exam

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norroza.examination_manage.R
import com.zendeza.android.common_lib.widget.ClearEditText

/**
 * requireView throws IllegalStateException before onCreateView has returned a view or after
 * onDestroyView. Read these only while the view exists.
 */
val Fragment.edtSearch: ClearEditText get() = requireView().findViewById(R.id.edtSearch)
val Fragment.refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh)
val Fragment.rvList: RecyclerView get() = requireView().findViewById(R.id.rvList)
val Fragment.tvNoData: AppCompatTextView get() = requireView().findViewById(R.id.tvNoData)
val Fragment.tvType: AppCompatTextView get() = requireView().findViewById(R.id.tvType)
