/*
 * Shows the students of one class in a list, where each row can open a score screen, open a
 * student-status screen after a password dialog, or assign posts through a multi-select popup. In
 * init the class id, type and title are read from the launching intent, and a swipe refresh loads
 * the students into res, whose observer rebuilds the adapter. The post catalogue is fetched once
 * into stuPostList, and its isSelect flags are rewritten before each popup to match the chosen
 * student. Saving posts publishes a Boolean to setRes, and on success the flags are cleared and
 * the list is reloaded.
 */
package com.melrivex.class_manage.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.about_pro.SysPost
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.refreshData
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.widget.CheckAccountPwdDialog
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.class_manage.R
import com.melrivex.class_manage.adapter.ClassStudentAdapter
import com.melrivex.class_manage.data.model.ClassStudent
import com.melrivex.class_manage.data.model.ReqSetPost
import com.melrivex.class_manage.data.model.reqPost
import com.melrivex.class_manage.http.RetrofitHelper

/**
 * 班级管理 - 学生列表
 */
@Route(path = "/classManage/manage_class_stu")
class ClassStudentsActivity : UIActivity() {
    /**
     * Both stay at -1 when the intent lacks "deptId" or "type", and a -1 type falls through to the
     * regular-class request.
     */
    private var clsId = -1L
    private var clsType = -1
    /**
     * Shared post catalogue whose SysPost objects have isSelect mutated in place, so the flags
     * keep the last student's selection until clearCheck or the next showPop.
     */
    private val stuPostList = MutableLiveData<ArrayList<SysPost>>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createInit(R.layout.activity_manage_class)
    }

    /**
     * Set by getClassStudent and observed in init, which hands each value to notifyData.
     */
    private val res = MutableLiveData<SysBaseList<ClassStudent>>()
    private fun notifyData(data: SysBaseList<ClassStudent>) {
        // The empty hint shows when rows is null or empty, and a null rows still gets an adapter
        // over an empty list.
        findViewById<AppCompatTextView>(R.id.tvNoData).show(data.rows.isNullOrEmpty())
        findViewById<RecyclerView>(R.id.rvList).adapter =
            ClassStudentAdapter(data.rows ?: arrayListOf()).apply {
                // The id picks the row action: 0 opens the score screen, 1 opens the status screen
                // behind a password check, and any other value opens the post popup.
                mListener = { id, data ->
                    when (id) {
                        0 -> toRouteActivity(
                            "/score/acStuScore",
                            Bundle().apply {
                                // The !! throws if the row's student has no userInfoId.
                                putLong("userInfoId", data.userInfoId!!)
                            })

                        1 -> {
                            val cab = CheckAccountPwdDialog()
                            cab.title = getString(R.string.校验title)
                            // Navigation happens only from the OK callback, after the dialog is
                            // dismissed.
                            cab.onOk = { pwd ->
                                cab.dismiss()
                                toRouteActivity(
                                    "/account/StudentStatusMainActivity",
                                    Bundle().apply {
                                        putLong("userInfoId", data.userInfoId!!)
                                    })
                            }
                            cab.show(supportFragmentManager, "approved")
                        }

                        else -> showPop(data)
                    }

                }
            }
    }

    private suspend fun getClassStudent() {
        // 20: special class, 21: combined class, otherwise a regular class
        res.value = when (clsType) {
            20 -> RetrofitHelper.approvedApi.getSpecialStudent(clsId).result
            21 -> RetrofitHelper.approvedApi.getCombineStudent(clsId).result
            else -> RetrofitHelper.approvedApi.getClassesStudent(clsId).result
        }


    }

    private fun getStuPostList() = launch {
        // A null result leaves stuPostList null, so showPop later returns without a popup, and
        // nameStr copies postName or is empty when that is null.
        stuPostList.value = RetrofitHelper.commonApi.getStuPostList().result?.also {
            it.forEach {
                it.nameStr = it.postName ?: ""
            }
        }
    }

    private val setRes = MutableLiveData<Boolean>()
    /**
     * Each chosen post becomes one reqPost carrying the same class and student ids, so choosing
     * two posts sends a bos of size 2 and an empty selection sends an empty bos.
     */
    private fun setStuPost(checkList: List<SysPost>, stu: ClassStudent) {
        // The setRes observer dismisses this for every result, including false or null.
        showLoading(true)
        launch {
            setRes.value = RetrofitHelper.approvedApi.setStuPost(ReqSetPost().apply {
                deptId = clsId
                userInfoId = stu.userInfoId
                bos = arrayListOf<reqPost>().apply {
                    checkList.forEach { sp: SysPost ->
                        add(reqPost().apply {
                            userInfoId = stu.userInfoId
                            deptId = clsId
                            postId = sp.postId
                        })
                    }
                }
            }).result
        }
    }

    private fun clearCheck() {
        stuPostList.value?.forEach {
            it.isSelect = false
        }
    }

    private fun showPop(stu: ClassStudent) {
        // Pre-select the posts the student already holds
        stuPostList.value?.forEach {
            // A post is checked only if its postId appears in the student's posts. For a student
            // holding post 3, only the catalogue entry with postId 3 is checked, and a null
            // stu.post clears every flag.
            it.isSelect = stu.post?.find { st -> it.postId == st.postId } != null
        }


        val postList = stuPostList.value ?: return
        val pop =
            PopListUtils.showMultiPop(this, getString(R.string.设置职务), postList) { data, pw ->
                pw.dismiss()
                setStuPost(data, stu)
            }
        // The popup fills the height and drops down below the title bar.
        pop.height = ViewGroup.LayoutParams.MATCH_PARENT
        pop.showAsDropDown(findViewById<CustomTitleBar>(R.id.cvTitle))
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        intent?.extras?.apply {
            clsId = getLong("deptId", -1)
            clsType = getInt("type", -1)
            findViewById<TextView>(R.id.tvClsTotal).txtNotNull(getString("name", ""))
        }
        // The catalogue request runs independently of the student list, so the popup may be opened
        // before it arrives and then shows nothing.
        getStuPostList()

        // getClassStudent is a suspend function, so it is called from inside the refresh block.
        findViewById<SwipeRefreshLayout>(R.id.refresh).refreshData {
            getClassStudent()
        }
        res.observe(this) {
            notifyData(it)

        }
        setRes.observe(this) {
            dismissLoading()
            // Comparing with true treats false and null alike, and neither clears the flags nor
            // reloads the list.
            if (it == true) {
                clearCheck()
                shortToast(getString(R.string.设置成功))
                findViewById<SwipeRefreshLayout>(R.id.refresh).refreshData {
                    getClassStudent()
                }
            }
        }
    }
}
