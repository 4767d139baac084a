/*
 * Hosts a two-page feedback screen, with a write-feedback page and a record-list page in a
 * ViewPager2 and a TabLayout whose labels come from the tabs list. Both fragments receive the
 * activity's intent extras as their arguments. Choosing a tab copies its label into the title bar,
 * and init sets the first label as the title before the pager is built.
 */
package com.melrivex.account.ui.feedback.ac

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melrivex.account.ui.feedback.frg.FeedbackRecordFragment
import com.melrivex.account.ui.feedback.frg.WriteFeedbackFragment

@Route(path = "/account/acFeedback")
class FeedbackMainActivity : UIActivity() {
    /**
     * fragments and tabs are read by the same position, so they must hold the same number of
     * entries in the same order.
     */
    private val fragments = arrayListOf<UIFragment>()
    private val tabs = arrayListOf<String>()
    /**
     * Each run appends to both lists, so running it a second time would double the pages and the
     * labels.
     */
    private fun create() {
        fragments.add(WriteFeedbackFragment().apply { arguments = intent.extras })
        fragments.add(FeedbackRecordFragment().apply { arguments = intent.extras })
        tabs.add(getString(R.string.QuesFeedback))
        tabs.add(getString(R.string.FeedbackRecord))

        findViewById<ViewPager2>(R.id.vpPager).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the prebuilt instance for each position rather than creating a new
                // fragment.
                return fragments[position]
            }
        }

        findViewById<TabLayout>(R.id.tbBottom)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    findViewById<CustomTitleBar>(R.id.cvTitle).setTitle(tab.text.toString(), this@FeedbackMainActivity)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })

        // With autoRefresh set to true and smoothScroll set to false, the tabs are rebuilt when
        // the adapter's data changes, and clicking a tab jumps to its page without animation.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbBottom),
            findViewById<ViewPager2>(R.id.vpPager),
            true,
            false
        ) { tab, position ->
            tab.text = tabs[position]
        }.attach()
    }


    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setTitle(getString(R.string.QuesFeedback), this)

        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_feedback_main)
    }
}
