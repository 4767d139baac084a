// The properties the Kotlin Android Extensions plugin generated for layout activity_evaluation_list, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by WaitEvaluationActivity.
package kotlinx.android.synthetic.main.activity_evaluation_list

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrivex.teaching_evaluation.R
import com.zendeza.android.common_lib.widget.ClearEditText
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Each read runs findViewById again. These are valid only after setContentView has shown this
 * layout.
 */
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
val Activity.edtSearch: ClearEditText get() = findViewById(R.id.edtSearch)
val Activity.llTop: LinearLayout get() = findViewById(R.id.llTop)
val Activity.refresh: SwipeRefreshLayout get() = findViewById(R.id.refresh)
/**
 * Typed as plain View, so any view under this id matches.
 */
val Activity.rlTop: View get() = findViewById(R.id.rlTop)
val Activity.rvList: RecyclerView get() = findViewById(R.id.rvList)
val Activity.tvRounds: AppCompatTextView get() = findViewById(R.id.tvRounds)
val Activity.tvStuYear: AppCompatTextView get() = findViewById(R.id.tvStuYear)
val Activity.tvTime: TextView get() = findViewById(R.id.tvTime)
val Activity.tvType: AppCompatTextView get() = findViewById(R.id.tvType)
