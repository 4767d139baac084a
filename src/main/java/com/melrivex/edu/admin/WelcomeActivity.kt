/*
 * Screen that only inflates activity_welcome and has no behaviour of its own.
 */
package com.melrivex.edu.admin

import android.os.Bundle
import com.zendeza.android.common_lib.base.UIActivity

class WelcomeActivity: UIActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
    }

}
