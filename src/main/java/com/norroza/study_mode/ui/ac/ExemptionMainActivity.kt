/*
 * Shows the main exemption screen, whose title bar's right text leads to the record screen, with
 * ExemptFragment and ExemptLinkFragment on two tabs in a ViewPager2. An activity-scoped
 * ExemptViewModel is created in init() and its dropdown data initialized there. Coming back from
 * the record screen with RESULT_OK clears courseName.
 */
package com.norroza.study_mode.ui.ac

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.google.android.material.tabs.TabLayoutMediator
import com.norroza.study_mode.R
import com.norroza.study_mode.net.ExemptViewModel
import com.norroza.study_mode.ui.frg.ExemptFragment
import com.norroza.study_mode.ui.frg.ExemptLinkFragment

/**
 * 免修页面
 */
@Route(path = "/course_study/exempt/exemptMain")
class ExemptionMainActivity : UIActivity() {

    /**
     * Assigned in init(). The result callback below reads it, so it must be set before any result
     * arrives.
     */
    private lateinit var viewModel: ExemptViewModel
    private val fragments = arrayListOf<Fragment>()
    
    /**
     * Only a RESULT_OK reply writes an empty string to courseName; cancelled or other results
     * change nothing.
     */
    private val selected = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            viewModel.courseName.value = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_exemption_main)
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.免修), this)
        // The right text is set here to the record label and is also the tap target that opens
        // ExemptRecordActivity.
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.txtRes(R.string.免修记录)
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ExemptViewModel::class.java)
        
        viewModel.initDropdown() //初始化下拉
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.setOnClickListener {
            selected.launch(Intent(this, ExemptRecordActivity::class.java))
        }

        fragments.add(ExemptFragment())
        fragments.add(ExemptLinkFragment())
        val tabs = listOf(getString(R.string.课程), getString(R.string.环节))
        findViewById<ViewPager2>(R.id.vpPage).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Tab labels are taken from tabs by position, so tabs and fragments must keep the same
        // order and size.
        TabLayoutMediator(findViewById(R.id.tbBottom), findViewById(R.id.vpPage), true, false) { tab, pos ->
            tab.text = tabs[pos]
        }.attach()
    }
}
