// The properties the Kotlin Android Extensions plugin generated for layout pop_apply_exam, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by ApplyExamActivity.
package kotlinx.android.synthetic.main.pop_apply_exam

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norroza.examination_manage.R

/**
 * These search the activity's window, so the pop_apply_exam views must be in that window's
 * hierarchy.
 */
val Activity.edvRemark: EditText get() = findViewById(R.id.edvRemark)
val Activity.llFiles: LinearLayout get() = findViewById(R.id.llFiles)
val Activity.llMark: LinearLayout get() = findViewById(R.id.llMark)
val Activity.rvList: RecyclerView get() = findViewById(R.id.rvList)
val Activity.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val Activity.tvConfirm: TextView get() = findViewById(R.id.tvConfirm)
val Activity.tvContent: TextView get() = findViewById(R.id.tvContent)
val Activity.tvMoney: TextView get() = findViewById(R.id.tvMoney)
val Activity.tvProof: TextView get() = findViewById(R.id.tvProof)
