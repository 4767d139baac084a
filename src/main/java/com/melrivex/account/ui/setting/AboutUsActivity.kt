/*
 * Shows the about-us layout and wires the title bar's back button to onBackPressed, so tapping it
 * behaves like the system back key.
 */
package com.melrivex.account.ui.setting

import android.os.Bundle
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar

/*
 * @desc: 关于我们
 */
class AboutUsActivity: UIActivity() {
    override fun init() {
        super.init()
        // Needs a layout that contains titleBar; without one, the lookup yields no view and the
        // chained setOnBackClick call throws.
        findViewById<CustomTitleBar>(R.id.titleBar)
            .setOnBackClick {
                onBackPressed()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_about_us)
    }
}
