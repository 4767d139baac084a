/*
 * Two-tab screen listing re-exam entries still to register and those already registered, each tab
 * a fragment in a ViewPager2. init prepares a MyExamViewModel owned by this activity, runs its
 * state and data setup, then builds the fixed fragment list and the TabLayoutMediator titles,
 * which match by index.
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
import com.norroza.examination_manage.ui.frg.ReExamAppliedFragment
import com.norroza.examination_manage.ui.frg.StuReExamFragment
import com.norroza.examination_manage.vm.MyExamViewModel
import com.norroza.examination_manage.vm.initReExamState

/**
 * 补考申请列表活动
 */
@Route(path = "/examManage/reExamList")
class ReExamListActivity : UIActivity() {
    private val fragments = arrayListOf<Fragment>()
    private lateinit var viewModel: MyExamViewModel
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.补考申请), this)
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MyExamViewModel::class.java)
        // The state extension from the vm package is applied before initReExam is called.
        viewModel.initReExamState()
        viewModel.initReExam()
        // Both observers are bound to this activity's lifecycle and ignore the values they
        // receive.
        viewModel.reExamTerms.observe(this) { }
        viewModel.reExamRounds.observe(this) { }
        // Each fragment gets an empty arguments Bundle, so arguments is non-null inside it.
        fragments.add(StuReExamFragment().apply { arguments = Bundle() })
        fragments.add(ReExamAppliedFragment().apply { arguments = Bundle() })
        val titles = listOf(getString(R.string.待报名), getString(R.string.已报名))
        findViewById<ViewPager2>(R.id.vpPage).adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // true re-syncs tabs on adapter changes; false makes tab taps jump without smooth
        // scrolling.
        TabLayoutMediator(
            findViewById(R.id.tbBottom), findViewById(R.id.vpPage), true, false
        ) { tab, position -> tab.text = titles[position] }.attach()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_re_exam_list)
    }

    private fun notifyFrg() {

    }
}
