/*
 * Shows the classes the current user leads, with class and student totals. A refresh fetches the
 * data through RetrofitHelper.approvedApi into the res LiveData, and the observer set up in init
 * redraws the totals, the empty-state view and the list from each new value. Tapping a row opens
 * ClassStudentsActivity for a result, and a RESULT_OK answer runs the same refresh again.
 */
package com.melrivex.class_manage.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.about_pro.SysClsStatus
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.refreshData
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.class_manage.R
import com.melrivex.class_manage.adapter.ManageClassesAdapter
import com.melrivex.class_manage.data.model.Classes
import com.melrivex.class_manage.data.model.ManageClass
import com.melrivex.class_manage.http.RetrofitHelper

@Route(path = "/classManage/manage_class")
class ManageClassActivity:UIActivity() {

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started, as the result API requires.
     */
    private val details = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only RESULT_OK reloads; backing out or cancelling leaves the current list as it is.
        if (it.resultCode == RESULT_OK) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).refreshData {
                getClassLst()
            }
        }
    }
    private val res = MutableLiveData<ManageClass>()
    private val clsStatus = MutableLiveData<SysBaseList<SysClsStatus>>()

    private suspend fun getClassLst(){
        // Assigning res fires the observer in init, which redraws the whole screen from this
        // value.
        res.value = RetrofitHelper.approvedApi.getManageClasses().result
    }

    private fun toDetails(dept: Classes){
        // The extra keys "deptId", "type" and "name" must match the keys ClassStudentsActivity
        // reads.
        details.launch(Intent(this,ClassStudentsActivity::class.java).apply {
            putExtra("deptId",dept.deptId)
            putExtra("type",dept.classType)
            putExtra("name",dept.deptName)
        })
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh).refreshData {
            getClassLst()
        }
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        res.observe(this){mc->
            findViewById<TextView>(R.id.tvClsTotal).text = getString(R.string.带班总数)+"："+mc.countClass
            findViewById<TextView>(R.id.tvStuTotal).text = getString(R.string.学生总数)+"："+mc.countStudent
            // The empty view shows when the list or its rows are null, or when rows is empty.
            findViewById<AppCompatTextView>(R.id.tvNoData).show(mc.list?.rows==null || mc.list?.rows?.isEmpty() == true)
            findViewById<RecyclerView>(R.id.rvList).apply {
                // Null rows fall back to an empty list, so an adapter is still set and old rows
                // are cleared. A new adapter is built on every emission.
                adapter = (mc.list?.rows?:ArrayList<Classes>()).run {
                    ManageClassesAdapter(this).apply {
                        // The first listener argument is ignored; only the tapped Classes item is
                        // used to open its details.
                        mListener = { _, data ->
                            toDetails(data)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_manage_class)
    }
}
