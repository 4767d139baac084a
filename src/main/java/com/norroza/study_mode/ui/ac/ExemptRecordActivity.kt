/*
 * Shows exemption records. It has a term dropdown and a campus dropdown, plus two tabs, each
 * backed by a fragment. The activity-scoped ExemptViewModel holds the picked positions
 * (calendarPos, campusPos), and the observers reset them whenever a new list arrives. Tapping the
 * title bar's right text opens FormalSelectedActivity for a result, and a RESULT_OK reply clears
 * courseName.
 */
package com.norroza.study_mode.ui.ac

import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.google.android.material.tabs.TabLayoutMediator
import com.norroza.study_mode.R
import com.norroza.study_mode.net.ExemptViewModel
import com.norroza.study_mode.ui.frg.ExemptLinkRecordFragment
import com.norroza.study_mode.ui.frg.ExemptRecordFragment

/**
 * 免修记录页面
 */
@Route(path = "/course_study/exempt/exemptRecord")
class ExemptRecordActivity : UIActivity() {

    /**
     * Assigned in init(). Every listener and observer below reads or writes it, so none of them
     * may run before that assignment.
     */
    private lateinit var viewModel: ExemptViewModel
    private val fragments = arrayListOf<Fragment>()
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. Only a RESULT_OK reply writes an empty string to courseName, and any
     * other result leaves it unchanged.
     */
    private val selected = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            viewModel.courseName.value = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_exemption_record)
    }

    /**
     * Pops a single-choice list of term names below tvTerms. Picking entry pos closes the popup,
     * stores pos in calendarPos and copies that entry's nameStr into the label; for example,
     * picking the second of three terms stores 1.
     */
    private fun showCalendar() {
        PopListUtils.showSinglePop(this, getString(R.string.学年学期), viewModel.calendar.value ?: emptyList(), object :
            PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                viewModel.calendarPos.value = pos
                findViewById<TextView>(R.id.tvTerms).text = viewModel.calendar.value!![pos].nameStr
            }
        }).showAsDropDown(findViewById(R.id.tvTerms))
    }

    /**
     * Same flow as showCalendar, but for campuses, writing campusPos and the tvCampus label.
     */
    private fun showCampus() {
        PopListUtils.showSinglePop(this, getString(R.string.校区), viewModel.campus.value ?: emptyList(), object :
            PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                viewModel.campusPos.value = pos
                findViewById<TextView>(R.id.tvCampus).text = viewModel.campus.value!![pos].nameStr
            }
        }).showAsDropDown(findViewById(R.id.tvCampus))
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.免修记录), this)
        // NewInstanceFactory builds the view model through its no-argument constructor, scoped to
        // this activity.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ExemptViewModel::class.java)
        viewModel.initDropdown() //初始化下拉

        findViewById<TextView>(R.id.tvTerms).setOnClickListener { showCalendar() }
        findViewById<TextView>(R.id.tvCampus).setOnClickListener { showCampus() }
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.setOnClickListener {
            selected.launch(Intent(this, FormalSelectedActivity::class.java))
        }

        // Each new campus list resets the choice to the first entry. The position is set before it
        // is read, so the !! below sees 0. A null or empty list hides the label and leaves its
        // text null.
        viewModel.campus.observe(this) {
            viewModel.campusPos.value = 0
            findViewById<TextView>(R.id.tvCampus).show(!it.isNullOrEmpty())
            findViewById<TextView>(R.id.tvCampus).text = it?.getOrNull(viewModel.campusPos.value!!)?.nameStr
        }

        viewModel.calendar.observe(this) {
            viewModel.calendarPos.value = 0
            findViewById<TextView>(R.id.tvTerms).show(!it.isNullOrEmpty())
            findViewById<TextView>(R.id.tvTerms).text = it?.getOrNull(viewModel.calendarPos.value!!)?.nameStr
        }

        fragments.add(ExemptRecordFragment())
        fragments.add(ExemptLinkRecordFragment())
        val tabs = listOf(getString(R.string.课程), getString(R.string.环节))
        // Tab position matches fragment index: position 0 pairs the first label with
        // ExemptRecordFragment, and position 1 the second with ExemptLinkRecordFragment.
        findViewById<ViewPager2>(R.id.vpPage).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // With autoRefresh true, tabs are rebuilt when adapter data changes; with smoothScroll
        // false, a tapped tab jumps straight to its page.
        TabLayoutMediator(findViewById(R.id.tbBottom), findViewById(R.id.vpPage), true, false) { tab, pos ->
            tab.text = tabs[pos]
        }.attach()
    }
}
