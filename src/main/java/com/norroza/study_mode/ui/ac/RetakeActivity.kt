/*
 * Hosts two retake pages, RetakeCourseFragment and RetakeLinkFragment, in a ViewPager2 with
 * matching tabs under a titled header, and pads its root view to clear the system bars.
 */
package com.norroza.study_mode.ui.ac

import android.os.Bundle

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.google.android.material.tabs.TabLayoutMediator
import com.norroza.study_mode.R
import com.norroza.study_mode.ui.frg.RetakeCourseFragment
import com.norroza.study_mode.ui.frg.RetakeLinkFragment

@Route(path = "/course_study/rework/retakeMain")
class RetakeActivity : UIActivity() {


    /**
     * Held in tab order; the adapter returns these same instances for each position.
     */
    private val fragments = ArrayList<Fragment>()

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.重修), this)

        fragments.add(RetakeCourseFragment())
        fragments.add(RetakeLinkFragment())
        // Titles are read by page position, so this list must keep the same length and order as
        // fragments.
        val tabTitle = listOf(getString(R.string.课程), getString(R.string.环节))
        findViewById<ViewPager2>(R.id.vpPage).adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // The true and false arguments turn on tab refresh when the adapter changes and turn off
        // smooth scrolling when a tab is tapped.
        TabLayoutMediator(findViewById(R.id.tbBottom), findViewById(R.id.vpPage), true, false) { tab, i ->
            tab.text = tabTitle[i]
        }.attach()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_retake)
        // Padding the root view named main by the system-bar insets keeps content out from under
        // the status and navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

}
