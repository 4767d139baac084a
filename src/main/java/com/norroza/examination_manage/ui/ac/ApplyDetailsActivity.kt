/*
 * Shows the application history for one exam record: the caller's extras choose the record, the
 * view model loads its entries, and each list it emits is labeled with the passed course name and
 * shown in a vertical list.
 */
package com.norroza.examination_manage.ui.ac

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.examination_manage.R
import com.norroza.examination_manage.adapter.ApplyHistoryAdapter
import com.norroza.examination_manage.data.ResApplyHistory
import com.norroza.examination_manage.vm.MyExamViewModel

@Route(path = "/examManage/applyExamDetails")
class ApplyDetailsActivity : UIActivity() {
    private lateinit var viewModel: MyExamViewModel
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.查看详情), this)
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MyExamViewModel::class.java)
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        // Without extras no request is made, so the list stays empty; a missing dtId or type key
        // reads as 0.
        intent.extras?.let {
            viewModel.getApplyHistory(it.getInt("dtId"), it.getInt("type"))
        }
        viewModel.history.observe(this) {
            // Each history entry shows the course name passed in by the caller
            it.forEach { t: ResApplyHistory ->
                t.courseName = intent.extras?.getString("name", "-")
            }
            // Each emission gets a fresh adapter that replaces the whole list, and toMutableList
            // hands that adapter its own copy of the entries.
            findViewById<RecyclerView>(R.id.rvList).adapter = ApplyHistoryAdapter(it.toMutableList())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_apply_details)
    }
}
