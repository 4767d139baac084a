/*
 * Entry screen of the teaching-evaluation module, reachable by its route path. One link opens
 * WaitEvaluationActivity, another opens MyEvaluationActivity, and the title bar's back button
 * leaves the screen.
 */
package com.melrivex.teaching_evaluation.ui

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.R.color
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.teaching_evaluation.R

@Route(path = "/teaching_evaluation/main")
class EvaluationMainActivity : UIActivity() {
    override fun init() {
        super.init()
        // The title bar's back action is routed through onBackPressed, so it behaves like the
        // system back key.
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvManageClass).setOnClickListener {
            startActivity(WaitEvaluationActivity::class.java)
        }
        findViewById<TextView>(R.id.tvApprove).setOnClickListener {
            startActivity(MyEvaluationActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the common library's success color to createInit together with the layout, unlike
        // the details screen, which passes only the layout.
        createInit(R.layout.activity_evaluation_main, color.baseSuccessColor)
    }
}
