/*
 * Lists a student's other class posts in a RecyclerView. init reads an optional userInfoId extra,
 * starts getUserInfoId and observes resPost. getUserInfoId asks the API for the id when it is
 * missing, fetches the classes for that id and the default department, and posts the filtered list
 * into resPost. Each posted list replaces the adapter, toggles the no-data text, and hands
 * checkField's visibility map to the new adapter.
 */
package com.melrivex.account.ui.student_status

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.utils.throwResponseError
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.model.SysClassPost
import com.melrivex.account.ui.student_status.adapter.StuClassInfoAdapter
import com.melrivex.account.utils.UserRepository

@Route(path = "/account/StuOtherClassActivity")
class StuOtherClassActivity : UIActivity() {

    /**
     * Written only by getUserInfoId; the observer set up in init renders each value it receives.
     */
    private val resPost = MutableLiveData<ArrayList<SysClassPost>>()
    /**
     * -1 marks an unknown id; any value of 0 or less makes getUserInfoId ask the API for it.
     */
    private var userInfoId: Long = -1

    /**
     * 字段对学生是否显示的配置
     */
    private fun checkField(): HashMap<String, Boolean> {
        // Each key is true only when its editField entry has studentDisplayStatus 1, so a missing
        // entry or a null field list hides that column.
        return HashMap<String, Boolean>().apply {
            put("gradeName",
                UserRepository.userData.editField.value?.find { it.field == "gradeName" }?.studentDisplayStatus == 1)
            put("facultyName",
                UserRepository.userData.editField.value?.find { it.field == "facultyName" }?.studentDisplayStatus == 1)
            put("majorName",
                UserRepository.userData.editField.value?.find { it.field == "majorName" }?.studentDisplayStatus == 1)
            put("deptName",
                UserRepository.userData.editField.value?.find { it.field == "deptName" }?.studentDisplayStatus == 1)
            put("postName",
                UserRepository.userData.editField.value?.find { it.field == "postName" }?.studentDisplayStatus == 1)

        }
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick { onBackPressed() }
        findViewById<RecyclerView>(R.id.rvClass).layoutManager = LinearLayoutManager(this)
        // An absent extras bundle and a missing key both yield -1, which triggers the lookup in
        // getUserInfoId.
        userInfoId = intent.extras?.getLong("userInfoId", -1) ?: -1
        getUserInfoId()
        resPost.observe(this) {
            findViewById<AppCompatTextView>(R.id.tvNoData).show(it.isEmpty())
            findViewById<RecyclerView>(R.id.rvClass).adapter = StuClassInfoAdapter(it).apply { setVisibleItem(checkField()) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_stu_other_class)
    }

    private fun getUserInfoId() {
        launch {
            if (userInfoId <= 0) {
                val userId = RetrofitHelper.studentStatusApi.getStuUserInfoId()
                // A null result sets the id to -1, and that value is still passed to getOtherClass
                // below.
                userInfoId = userId.result ?: -1
                userId.throwResponseError()
            }
            val res = RetrofitHelper.studentStatusApi.getOtherClass(userInfoId,
                DeptRepository.default.dept!!.deptId)
            resPost.value = ArrayList<SysClassPost>().apply {
                // Posts whose deptId is 19 or below are dropped, and a null result becomes an
                // empty list, so the no-data text is shown.
                addAll(res.result?.filter { it.deptId > 19 } ?: ArrayList())
            }
            res.throwResponseError()
        }
    }

}
