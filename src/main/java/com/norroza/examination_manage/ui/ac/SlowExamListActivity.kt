/*
 * Mirrors ReExamListActivity for slow-exam entries: a MyExamViewModel owned by this activity is
 * set up with initSlowExamState and initSlowExam, then two fragments, to register and registered,
 * sit in a ViewPager2 with tab titles matched by index.
 */
package com.norroza.examination_manage.ui.ac

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.google.android.material.tabs.TabLayoutMediator
import com.norroza.examination_manage.R
import com.norroza.examination_manage.ui.frg.SlowExamAppliedFragment
import com.norroza.examination_manage.ui.frg.StuSlowExamFragment
import com.norroza.examination_manage.vm.MyExamViewModel
import com.norroza.examination_manage.vm.initSlowExamState

/**
 * Other screens reach this activity through the path /examManage/slowExamApply, as MyExamActivity
 * does.
 */
@Route(path = "/examManage/slowExamApply")
class SlowExamListActivity : UIActivity(){
    private val fragments = arrayListOf<Fragment>()
    private lateinit var viewModel: MyExamViewModel
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.缓考申请), this)
        // NewInstanceFactory needs a no-argument constructor; the instance is scoped to this
        // activity.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MyExamViewModel::class.java)
        viewModel.initSlowExamState()
        viewModel.initSlowExam()
        fragments.add(StuSlowExamFragment().apply { arguments = Bundle() })
        fragments.add(SlowExamAppliedFragment().apply { arguments = Bundle() })
        val titles = listOf(getString(R.string.待报名), getString(R.string.已报名))
        // createFragment hands back the instances built above, so position must stay within
        // fragments.size.
        findViewById<ViewPager2>(R.id.vpPage).adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        TabLayoutMediator(
            findViewById(R.id.tbBottom), findViewById(R.id.vpPage), true, false
        ) { tab, position -> tab.text = titles[position] }.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses activity_re_exam_list, the same layout as ReExamListActivity, so both rely on the
        // ids cvTitle, vpPage and tbBottom.
        createInit(R.layout.activity_re_exam_list)
    }
}
