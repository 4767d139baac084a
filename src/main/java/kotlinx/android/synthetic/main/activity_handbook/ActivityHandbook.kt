// The properties the Kotlin Android Extensions plugin generated for layout activity_handbook, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by HandbookDetailsActivity.
package kotlinx.android.synthetic.main.activity_handbook

import android.app.Activity
import android.webkit.WebView
import com.melrivex.class_manage.R
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Each read runs findViewById again, and is valid only after setContentView.
 */
val Activity.cvTitle: CustomTitleBar get() = findViewById(R.id.cvTitle)
val Activity.wbWebView: WebView get() = findViewById(R.id.wbWebView)
