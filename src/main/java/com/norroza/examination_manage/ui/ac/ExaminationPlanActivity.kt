/*
 * Hosts three swipeable tabs, built once in init, over a ViewPager2 whose tab titles come from a
 * TabLayoutMediator. The fragments list and the titles list are parallel by index, so adding a tab
 * means adding to both in the same order.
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
import com.norroza.examination_manage.ui.frg.ClassroomTestFragment
import com.norroza.examination_manage.ui.frg.InvigilateFragment
import com.norroza.examination_manage.ui.frg.PatrolFragment
import com.norroza.examination_manage.vm.ExamPlanViewModel

/**
 * 考务安排活动
 */
@Route(path = "/examManage/examPlan")
class ExaminationPlanActivity : UIActivity() {
    private val fragments = arrayListOf<Fragment>()
    private lateinit var viewModel: ExamPlanViewModel

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.考务安排), this)
        // NewInstanceFactory builds the view model through its no-argument constructor, and with
        // this activity as owner the same instance is returned for later requests from it.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ExamPlanViewModel::class.java)
        fragments.add(InvigilateFragment().apply { arguments = Bundle() })
        fragments.add(PatrolFragment())
        fragments.add(ClassroomTestFragment())
        val titles = listOf(getString(R.string.监考), getString(R.string.巡考), getString(R.string.随堂考))
        findViewById<ViewPager2>(R.id.vpPage).adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Returns the instances created in init rather than new ones.
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // Attaching links the tab row to the pager; true keeps tabs refreshed when the adapter
        // changes and false switches pages without smooth scrolling.
        TabLayoutMediator(
            findViewById(R.id.tbBottom), findViewById(R.id.vpPage), true, false
        ) { tab, position -> tab.text = titles[position] }.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_examination_plan)
    }
}
