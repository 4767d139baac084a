/*
 * Shows the staff member's post records as a vertical list under a titled bar. init starts the
 * view model's getStaffPost load through launch, and every list published on staffPost goes to
 * bindList, which attaches a new StaffPostAdapter.
 */
package com.melrivex.account.ui.staff_info

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.staff_info.adapter.StaffPostAdapter
import com.melrivex.account.ui.staff_info.model.StaffInfoVM
import com.melrivex.account.ui.student_status.model.StaffPost

//教职工-职务信息
class StaffPostActivity : UIActivity() {

    private lateinit var viewModel: StaffInfoVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_recycle)
    }

    override fun init() {
        super.init()
        val rv = findViewById<RecyclerView>(R.id.rvList)
        rv.layoutManager = LinearLayoutManager(this)

        val cvTitle = findViewById<CustomTitleBar>(R.id.cvTitle)
        cvTitle.initTitle(getString(R.string.职务信息),this)

        // NewInstanceFactory builds StaffInfoVM through its no-argument constructor, and the
        // provider scopes it to this activity.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(StaffInfoVM::class.java)
        launch {
            viewModel.getStaffPost()
        }
        // Registering after the load starts is fine, because LiveData hands a late observer its
        // latest value, and only while the activity is active.
        viewModel.staffPost.observe(this, Observer<ArrayList<StaffPost>> {
            bindList(rv, it)
        })
    }

    companion object{
        /**
         * Each call swaps in a new adapter, so the rows always mirror the latest list.
         */
        private fun bindList(recyclerView: RecyclerView, it: ArrayList<StaffPost>){
            val adapter = StaffPostAdapter(it)
            adapter.mListener = {

            }
            recyclerView.adapter = adapter
        }
    }
}
