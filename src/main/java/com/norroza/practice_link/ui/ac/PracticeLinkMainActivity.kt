/*
 * Hosts the practice-link main screen, reachable by router path, as a ViewPager2 of pages with a
 * matching bottom TabLayout. init obtains the view model, calls initTop and waits for a non-null
 * calendar value. After that it observes roleType, and each roleType value clears and refills the
 * tab and fragment lists before create rebinds the pager adapter and tab mediator. The two lists
 * must stay the same length and order, because both the adapter and the mediator index them by
 * position.
 */
package com.norroza.practice_link.ui.ac

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.UIFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.norroza.practice_link.R
import com.norroza.practice_link.base.InitActivity
import com.norroza.practice_link.data.vm.PracticeLinkModel
import com.norroza.practice_link.databinding.ActivityPracticeLinkMainBinding
import com.norroza.practice_link.ui.frg.EnterDiplomaProFragment
import com.norroza.practice_link.ui.frg.LinkListStuFragment
import com.norroza.practice_link.ui.frg.LinkListTeacherFragment
import com.norroza.practice_link.ui.frg.ReplyDiplomaProFragment
import com.norroza.practice_link.ui.frg.SelectDiplomaProFragment
import com.norroza.practice_link.ui.frg.StuReplyDiplomaProFragment

@Route(path = "/practice_link/practice_link_main")
class PracticeLinkMainActivity : InitActivity() {

    private lateinit var viewBinding: ActivityPracticeLinkMainBinding
    private lateinit var vmodel: PracticeLinkModel
    /**
     * Page i in this list pairs with tab i in tabs.
     */
    private val fragments = ArrayList<UIFragment>()
    /**
     * Each entry is a tab label and the drawable resource id for its icon.
     */
    private val tabs = ArrayList<Pair<String, Int>>()

    private fun create() {
        // A new adapter is installed on each call, and it returns the prebuilt fragment instances
        // rather than creating new ones.
        viewBinding.vpPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        // autoRefresh is true so the tabs follow adapter changes, and smoothScroll is false so tab
        // taps jump straight to the page.
        TabLayoutMediator(viewBinding.tbBottom, viewBinding.vpPager, true, false) { tab, i ->
            tab.text = tabs[i].first
            tab.setIcon(tabs[i].second)
        }.attach()
    }

    override fun init() {
        super.init()
        // NewInstanceFactory builds the model with its no-arg constructor, scoped to this
        // activity.
        vmodel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(PracticeLinkModel::class.java)

        vmodel.initTop()

        vmodel.calendar.observe(this) {
            it?.let {
                // A roleType observer bound to this activity is registered each time calendar
                // emits a non-null value.
                CommonRepository.commonData.roleType.observe(this) { roleType ->
                    tabs.clear()
                    fragments.clear()
                    // Role 0 and role 1 each get three tabs, and any other value leaves both lists
                    // empty, giving an empty pager.
                    if (roleType == 0) {
                        tabs.add(getString(R.string.环节列表) to R.drawable.ic_link_list)
                        tabs.add(getString(R.string.毕设选题) to R.drawable.ic_diploma_select)
                        tabs.add(getString(R.string.毕设答辩) to R.drawable.ic_diploma_reply)

                        fragments.add(LinkListStuFragment())
                        fragments.add(SelectDiplomaProFragment())
                        fragments.add(StuReplyDiplomaProFragment())
                    }
                    if (roleType == 1) {
                        tabs.add(getString(R.string.环节列表) to R.drawable.ic_link_list)
                        tabs.add(getString(R.string.毕设录题) to R.drawable.ic_diploma_enter)
                        tabs.add(getString(R.string.毕设答辩) to R.drawable.ic_diploma_reply)

                        fragments.add(LinkListTeacherFragment())
                        fragments.add(EnterDiplomaProFragment())
                        fragments.add(ReplyDiplomaProFragment())
                    }

                    // Runs after both lists are filled, so the adapter count and the tab labels
                    // agree.
                    create()
                }
            }
        }
    }

    /**
     * The binding must be inflated before createInit receives it and before init uses viewBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPracticeLinkMainBinding.inflate(layoutInflater)
        createInit(viewBinding)
    }
}
