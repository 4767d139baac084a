// The properties the Kotlin Android Extensions plugin generated for layout activity_school_notice_list, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by SchoolNoticeListActivity.
package kotlinx.android.synthetic.main.activity_school_notice_list

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.edu.admin.R

/**
 * Each read runs findViewById again, and is valid only after setContentView has shown this layout.
 */
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
val Activity.refresh: SwipeRefreshLayout get() = findViewById(R.id.refresh)
val Activity.rvList: RecyclerView get() = findViewById(R.id.rvList)
/**
 * Typed AppCompatTextView here, while fragment_feedback_record's tvNoData is a TextView.
 */
val Activity.tvNoData: AppCompatTextView get() = findViewById(R.id.tvNoData)
