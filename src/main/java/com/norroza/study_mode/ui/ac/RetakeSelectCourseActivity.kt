/*
 * Hosts the retake course selection screen: a term picker, a campus picker, a search box and a
 * two-tab pager. init() creates the view model, asks it for the drop-down data and observes the
 * term and campus lists. Each emission resets that list's selected position and its label. The
 * pickers and the search box write the user's choices back into the view model's LiveData, and
 * each term or campus change calls getRetakeTime().
 */
package com.norroza.study_mode.ui.ac

import android.os.Bundle
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.norroza.study_mode.R
import com.norroza.study_mode.base.InitActivity
import com.norroza.study_mode.databinding.ActivityRetakeSelectCourseBinding
import com.norroza.study_mode.ui.frg.RetakeSelectCourseFragment
import com.norroza.study_mode.ui.frg.RetakeSelectLinkFragment
import com.norroza.study_mode.vm.RetakeSelectCourseModel

/**
 * 重修选课
 */
class RetakeSelectCourseActivity: InitActivity() {
    private lateinit var binding: ActivityRetakeSelectCourseBinding
    private lateinit var viewModel: RetakeSelectCourseModel
    /**
     * Holds the two tab pages; the pager adapter below reads its size and items directly.
     */
    private val fragments = arrayListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRetakeSelectCourseBinding.inflate(layoutInflater)
        createInit(binding)
    }

    override fun init() {
        super.init()
        binding.titleBar.initTitle(getString(R.string.重修选课),this@RetakeSelectCourseActivity)
        // NewInstanceFactory builds the model through its no-argument constructor; the model is
        // scoped to this activity and outlives configuration changes.
        viewModel = ViewModelProvider(this@RetakeSelectCourseActivity, ViewModelProvider.NewInstanceFactory())[RetakeSelectCourseModel::class.java]
        viewModel.initDropDown()
        with(binding){
            viewModel.termLst.observe(this@RetakeSelectCourseActivity){
                termsText.show(!it.isNullOrEmpty())
                // An empty or null list stores -1, so getOrNull(-1) on the next line yields null
                // and the label is cleared; a list of three terms selects index 0.
                viewModel.terPos.value = if (it.isNullOrEmpty()) -1 else 0
                termsText.text = it?.getOrNull(viewModel.terPos.value!!)?.nameStr
                // Runs on every term emission. A campus emission only resets the campus selection.
                viewModel.getRetakeTime()
            }
            viewModel.campus.observe(this@RetakeSelectCourseActivity){
                campusText.show(!it.isNullOrEmpty())
                viewModel.campusPos.value = if (it.isNullOrEmpty()) -1 else 0
                campusText.text = it?.getOrNull(viewModel.campusPos.value!!)?.nameStr
                // The pages are built on the first campus emission only, so the pager and tabs
                // keep two pages with two titles when the list is emitted again.
                if (fragments.isEmpty()) initFragment()
            }
            termsText.setOnClickListener {
                showTerm()
            }
            campusText.setOnClickListener {
                showCampus()
            }
           searchEdit.afterTextChanged{
               // postValue can be called from any thread, and rapid edits may be merged into one
               // delivered value.
               viewModel.searchName.postValue(it)
           }
        }
    }

    private fun initFragment(){
        // Both pages receive the same extras Bundle from the launching intent.
        fragments.add(RetakeSelectCourseFragment().apply { arguments = intent?.extras })
        fragments.add(RetakeSelectLinkFragment().apply { arguments = intent?.extras})
        val tabs = listOf(getString(R.string.课程),getString(R.string.环节))
        with(binding) {
            pager.adapter = object : FragmentStateAdapter(this@RetakeSelectCourseActivity) {
                override fun getItemCount() = fragments.size

                // Returns the stored instance instead of building a new fragment, so each position
                // always maps to the same page object.
                override fun createFragment(position: Int) = fragments[position]
            }
            // autoRefresh is true, so tabs are rebuilt when the adapter changes; smoothScroll is
            // false, so tapping a tab jumps straight to its page.
            TabLayoutMediator(bottomTabs, pager, true, false) { tab, position ->
                tab.text = tabs[position]
            }.attach()
        }
    }

    private fun showCampus() {
        // A missing list falls back to an empty list, so the popup opens with no rows.
        val popupWindow =PopListUtils.showSinglePop(this@RetakeSelectCourseActivity,getString(R.string.校区),viewModel.campus.value ?: emptyList(),object :PopListUtils.OnPopSingleResult{
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                viewModel.campusPos.value = pos
                // pos indexes the current campus list, which must still be non-null when the row
                // is picked.
                binding.campusText.text = viewModel.campus.value!![pos].nameStr
                viewModel.getRetakeTime()
            }
        })
        popupWindow.showAsDropDown(binding.campusText)
    }

    private fun showTerm() {
        val popupWindow = PopListUtils.showSinglePop(this@RetakeSelectCourseActivity,getString(R.string.学年学期),viewModel.termLst.value ?: emptyList(),object :PopListUtils.OnPopSingleResult{
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                // Mirrors the campus popup for the term list.
                viewModel.terPos.value = pos
                binding.termsText.text = viewModel.termLst.value!![pos].nameStr
                viewModel.getRetakeTime()
            }

        })
        popupWindow.showAsDropDown(binding.termsText)
    }

}
