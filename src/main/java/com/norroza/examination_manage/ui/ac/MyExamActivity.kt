/*
 * Menu screen whose three entries each open another screen by route path through toRouteActivity;
 * it keeps no state.
 */
package com.norroza.examination_manage.ui.ac

import android.os.Bundle
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.examination_manage.R

/**
 * 我的考试活动
 */
@Route(path = "/examManage/myExam")
class MyExamActivity : UIActivity() {
    /**
     * Views are looked up from activity_my_exam, which onCreate passes to createInit.
     */
    override fun init() {
        super.init()
        // Each listener below starts the activity registered under the given path;
        // /examManage/reExamList and /examManage/slowExamApply are the @Route paths of
        // ReExamListActivity and SlowExamListActivity.
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.我的考试), this)
        // 考试安排
        findViewById<TextView>(R.id.tvExamPlan).setOnClickListener { toRouteActivity("/examManage/stuExamPlan") }
        // 补考申请
        findViewById<TextView>(R.id.tvReExamApply).setOnClickListener { toRouteActivity("/examManage/reExamList") }
        // 缓考申请
        findViewById<TextView>(R.id.tvSlowExam).setOnClickListener { toRouteActivity("/examManage/slowExamApply") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_my_exam)
    }
}
