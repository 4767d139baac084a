/*
 * Shows a two-tab exam-schedule screen. onCreate passes the layout to createInit. init looks up
 * views in that layout to set the title, create an activity-scoped MyExamViewModel and fill a
 * ViewPager2 from a fixed list of two fragments, then links the pager to a TabLayout.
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
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.norroza.examination_manage.R
import com.norroza.examination_manage.ui.frg.StuClassroomExamFragment
import com.norroza.examination_manage.ui.frg.StuMyExamFragment
import com.norroza.examination_manage.vm.MyExamViewModel

@Route(path = "/examManage/stuExamPlan")
class StuExamPlanActivity : UIActivity() {

    private val fragments: ArrayList<Fragment> = ArrayList()
    private lateinit var viewModel: MyExamViewModel

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.考试安排), this)
        // Held in this activity's ViewModelStore, so a fragment that asks for MyExamViewModel with
        // the activity as owner gets this same instance.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[MyExamViewModel::class.java]
        fragments.add(StuMyExamFragment())
        fragments.add(StuClassroomExamFragment())
        // Titles are matched to pages by index, so this order must follow the order the fragments
        // were added above.
        val titles = listOf(getString(R.string.统考), getString(R.string.随堂考))
        findViewById<ViewPager2>(R.id.vpPage).adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        // The flags turn on tab refresh when the adapter changes and turn off smooth scrolling, so
        // tapping a tab jumps straight to its page.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tbBottom), findViewById<ViewPager2>(R.id.vpPage), true, false) { tab, position ->
            tab.text=titles[position]
        }.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_stu_exam_plan)
    }
}
