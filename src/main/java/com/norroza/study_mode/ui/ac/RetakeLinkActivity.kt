/*
 * Shows the retake-link screen. `onCreate` inflates `activity_retake_link` through `createInit`,
 * and `init` adds nothing beyond the base class.
 */
package com.norroza.study_mode.ui.ac

import android.os.Bundle
import com.zendeza.android.common_lib.base.UIActivity
import com.norroza.study_mode.R

class RetakeLinkActivity : UIActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_retake_link)
    }

    override fun init() {
        super.init()
    }
}
