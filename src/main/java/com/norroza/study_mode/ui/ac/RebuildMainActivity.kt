/*
 * Shows a two-tab page (the RetakeCourseFragment and RetakeLinkFragment tabs) under dropdown
 * filters for term and campus and a search box. All filter state lives in one activity-scoped
 * RetakeApplyModel. Picking a term or campus writes the chosen index into the model's position
 * LiveData and updates the label. Search text is written to courseName. When the term list arrives
 * or the campus changes, loadRetakeTime is called.
 */
package com.norroza.study_mode.ui.ac

import android.os.Bundle
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.norroza.study_mode.R
import com.norroza.study_mode.base.InitActivity
import com.norroza.study_mode.databinding.ActivityRebuildMainBinding
import com.norroza.study_mode.net.RetakeApplyModel
import com.norroza.study_mode.ui.frg.RetakeCourseFragment
import com.norroza.study_mode.ui.frg.RetakeLinkFragment

/**
 * 重修报名入口 首页
 */
@Route(path = "/course_study/rework/retakeMain")
class RebuildMainActivity : InitActivity() {
    private lateinit var binding: ActivityRebuildMainBinding
    private lateinit var viewModel : RetakeApplyModel
    /**
     * Holds the two tab fragments; their order here sets the tab order and must match tabTxt, so
     * index 0 is the course tab and index 1 is the link tab.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * 可重修学期
     */
    private fun showTerm() {
        // If termLst has not loaded yet, an empty list is shown, and the callback cannot fire with
        // a position.
        PopListUtils.showSinglePop(this,  getString(R.string.学年学期),viewModel.termLst.value?:ArrayList(),object : PopListUtils.OnPopSingleResult{
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                viewModel.terPos.value = pos
                binding.termsText.text = viewModel.termLst.value!![pos].nameStr
            }
        }).showAsDropDown(binding.termsText)
    }

    /**
     * 校区
     */
    private fun showCampus() {
        // Works like showTerm, but also reloads the retake time after the campus changes.
        PopListUtils.showSinglePop(this,getString(R.string.校区),viewModel.campus.value?:ArrayList(),object : PopListUtils.OnPopSingleResult{
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                viewModel.campusPos.value = pos
                binding.campusText.text = viewModel.campus.value!![pos].nameStr
                // Reloads the retake time settings for the chosen campus.
                viewModel.loadRetakeTime()
            }
        }).showAsDropDown(binding.campusText)
    }


    override fun init() {
        super.init()

        binding.titleText.txtRes(R.string.重修报名)
        binding.leftImage.setOnClickListener{ onBackPressed()}
        // Scoping to this activity keeps the same model across configuration changes for as long
        // as the activity lives.
        viewModel = ViewModelProvider(this,
            ViewModelProvider.NewInstanceFactory()
        )[RetakeApplyModel::class.java]
        // initDropDown runs before the observer is registered, and the observer is also delivered
        // the current value when one is set.
        viewModel.initDropDown()
        viewModel.termLst.observe(this, Observer {
            binding.termsText.show(!it.isNullOrEmpty())
            // A list with 3 terms sets terPos to 0 and shows the first name. A null or empty list
            // sets it to -1, so getOrNull(-1) yields null and the label is cleared.
            viewModel.terPos.value = if (!it.isNullOrEmpty())0 else -1
            binding.termsText.text = it?.getOrNull(viewModel.terPos.value!!)?.nameStr
            // 校区
            binding.campusText.show(!viewModel.campus.value.isNullOrEmpty())
            // The campus selection is reset only when the term list changes, because campus itself
            // is not observed here.
            if (!viewModel.campus.value.isNullOrEmpty()){
                viewModel.campusPos.value = 0
                binding.campusText.text = viewModel.campus.value?.getOrNull(viewModel.campusPos.value!!)?.nameStr
            }
            viewModel.loadRetakeTime()
        })
        binding.termsText.setOnClickListener{ showTerm() }
        binding.campusText.setOnClickListener{showCampus()}
        /*search*/
        binding.searchEdit.afterTextChanged {
            viewModel.courseName.value = it
        }

        val courseFragment =RetakeCourseFragment()
        // Both tabs get the same launching extras.
        courseFragment.arguments = intent?.extras
        fragments.add(courseFragment)

        val linkFragment = RetakeLinkFragment()
        linkFragment.arguments = intent?.extras
        fragments.add(linkFragment)

        val tabTxt = listOf<String>(getString(R.string.课程),getString(R.string.环节))
        binding.pager.adapter = object : FragmentStateAdapter(this){
            override fun createFragment(position: Int): Fragment {
                // Returns the prebuilt instances, so each position always maps to the same
                // fragment object.
                return fragments[position]
            }
            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // Autorefresh is true and smooth scroll is false, and tabTxt[i] relies on there being
        // exactly two fragments.
        TabLayoutMediator(binding.bottomTabs,binding.pager,true,false){
             tab,i ->tab.text = tabTxt[i]
        }.attach()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before createInit(binding), so code that reads the lateinit field
        // finds it set.
        binding = ActivityRebuildMainBinding.inflate(layoutInflater)
        createInit(binding)
    }
}
