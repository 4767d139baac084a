// The properties the Kotlin Android Extensions plugin generated for layout activity_student_status_main, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by StudentStatusMainActivity.
package kotlinx.android.synthetic.main.activity_student_status_main

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.zendeza.account.R
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Each read runs findViewById again, with nothing cached. These are valid only after
 * setContentView has shown this layout. A view of another type under one of these ids throws
 * ClassCastException when read.
 */
val Activity.acBank: TextView get() = findViewById(R.id.acBank)
val Activity.acFamilyInfo: TextView get() = findViewById(R.id.acFamilyInfo)
val Activity.acGraduationInfo: TextView get() = findViewById(R.id.acGraduationInfo)
val Activity.acOtherClass: TextView get() = findViewById(R.id.acOtherClass)
val Activity.acOtherInfo: TextView get() = findViewById(R.id.acOtherInfo)
val Activity.btnSubmit: Button get() = findViewById(R.id.btnSubmit)
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
val Activity.tvDate: TextView get() = findViewById(R.id.tvDate)
val Activity.tvEnrollmentInfo: TextView get() = findViewById(R.id.tvEnrollmentInfo)
val Activity.tvStudentStatusInfo: TextView get() = findViewById(R.id.tvStudentStatusInfo)
val Activity.tvUserInfo: TextView get() = findViewById(R.id.tvUserInfo)
