/*
 * Shows retake records on two pages, RetakeCourseRecordFragment and RetakeLinkRecordFragment,
 * beneath term and campus filters and a search box. An activity-scoped RetakeRecordModel holds the
 * term and campus lists, the selected positions terPos and campusPos, and courseName. Each
 * arriving list resets its position to the first entry, and the drop-down pickers overwrite it.
 * The right-hand header buttons open the retake sign-up screen, passing the selected term's id, or
 * the course-selection screen.
 */
package com.norroza.study_mode.ui.ac

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.widget.ClearEditText
import com.google.android.material.tabs.TabLayoutMediator
import com.norroza.study_mode.R
import com.norroza.study_mode.net.RetakeRecordModel
import com.norroza.study_mode.ui.frg.RetakeCourseRecordFragment
import com.norroza.study_mode.ui.frg.RetakeLinkRecordFragment

/**
 * 重修记录
 */
@Route(path = "/course_study/rework/retakeRecord")
class RebuildRecordActivity : UIActivity() {

    private lateinit var retakeRecordModel: RetakeRecordModel

    /**
     * Holds both page fragments in tab order, and the pager adapter hands back these same
     * instances instead of creating new ones.
     */
    private val fragments = ArrayList<Fragment>()

    override fun init() {
        super.init()
        findViewById<TextView>(R.id.tvTitle).txtRes(R.string.重修记录)
        findViewById<TextView>(R.id.tvRight1).txtRes(R.string.重修报名)
        findViewById<TextView>(R.id.tvRight2).txtRes(R.string.重修选课)
        // NewInstanceFactory builds the model with its no-argument constructor, and the provider
        // returns the same instance to this activity across configuration changes.
        retakeRecordModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[RetakeRecordModel::class.java]

        retakeRecordModel.initDropDown()
        retakeRecordModel.termLst.observe(this) {
            // For a list of three terms, terPos becomes 0 and tvTerms shows the first term's
            // nameStr. For a null or empty list, terPos becomes -1, tvTerms is hidden and
            // getOrNull(-1) leaves its text null.
            retakeRecordModel.terPos.value = if (it.isNullOrEmpty()) -1 else 0
            findViewById<AppCompatTextView>(R.id.tvTerms).show(!it.isNullOrEmpty())
            retakeRecordModel.terPos.value = if (it.isNullOrEmpty()) -1 else 0
            findViewById<AppCompatTextView>(R.id.tvTerms).text =
                    it?.getOrNull(retakeRecordModel.terPos.value!!)?.nameStr
        }
        retakeRecordModel.campus.observe(this) {
            // Applies the same reset to the campus list, campusPos and tvCampus.
            retakeRecordModel.campusPos.value = if (it.isNullOrEmpty()) -1 else 0
            findViewById<AppCompatTextView>(R.id.tvCampus).show(!it.isNullOrEmpty())
            retakeRecordModel.campusPos.value = if (it.isNullOrEmpty()) -1 else 0
            findViewById<AppCompatTextView>(R.id.tvCampus).text =
                    it?.getOrNull(retakeRecordModel.campusPos.value!!)?.nameStr
        }

        // Copies every reported text change into courseName, so the search text is kept in the
        // shared model.
        findViewById<ClearEditText>(R.id.edtSearch).afterTextChanged {
            retakeRecordModel.courseName.value = it
        }
        findViewById<ImageView>(R.id.ivLeft).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.tvTerms).setOnClickListener { showTerm() }
        findViewById<AppCompatTextView>(R.id.tvCampus).setOnClickListener { showCampus() }
        findViewById<TextView>(R.id.tvRight1).setOnClickListener {
            //to 重修报名
            apply.launch(Intent(this, RebuildMainActivity::class.java).apply {
                // Takes the id of the selected term, treating a null terPos as index 0; an empty
                // list or a position of -1 gives a null extra.
                putExtra("termId", retakeRecordModel.termLst.value?.getOrNull(retakeRecordModel.terPos.value ?: 0)?.termId)
            })
        }
        findViewById<TextView>(R.id.tvRight2).setOnClickListener {
            startActivity(RetakeSelectCourseActivity::class.java)
        }

        fragments.add(RetakeCourseRecordFragment())
        fragments.add(RetakeLinkRecordFragment())
        val tabTitle = listOf(getString(R.string.课程), getString(R.string.环节))
        // Position 0 is the course record page and position 1 the other one, matching tabTitle, so
        // a new page needs a matching title.
        findViewById<ViewPager2>(R.id.vpPage).adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        TabLayoutMediator(findViewById(R.id.tbBottom), findViewById(R.id.vpPage), true, false) { tab, i ->
            tab.text = tabTitle[i]
        }.attach()
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    private val apply =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

                when (it.resultCode) {
                    //取消
                    RESULT_CANCELED -> {
                    }
                }
            }

    /**
     * Shows the current terms as a single-choice list below tvTerms. Picking a row dismisses the
     * pop-up, stores its index in terPos and shows that term's name, indexing termLst.value
     * directly.
     */
    private fun showTerm() {
        PopListUtils.showSinglePop(this, getString(R.string.学年学期), retakeRecordModel.termLst.value
                ?: emptyList(), object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                retakeRecordModel.terPos.value = pos
                findViewById<AppCompatTextView>(R.id.tvTerms).text =
                        retakeRecordModel.termLst.value!![pos].nameStr
            }
        }).showAsDropDown(findViewById<AppCompatTextView>(R.id.tvTerms))
    }

    /**
     * Campus counterpart of showTerm, writing campusPos and tvCampus.
     */
    private fun showCampus() {
        PopListUtils.showSinglePop(this, getString(R.string.校区), retakeRecordModel.campus.value
                ?: emptyList(), object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                retakeRecordModel.campusPos.value = pos
                findViewById<AppCompatTextView>(R.id.tvCampus).text =
                        retakeRecordModel.campus.value!![pos].nameStr
            }
        }).showAsDropDown(findViewById<AppCompatTextView>(R.id.tvCampus))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views that init() looks up must exist in the layout passed here.
        createInit(R.layout.activity_rebuild_main)
    }

}
