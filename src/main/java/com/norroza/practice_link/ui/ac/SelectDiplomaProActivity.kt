/*
 * Shows one topic-selection record as a read-only detail screen. onCreate inflates the binding and
 * passes it to createInit. init reads a JSON string from the "select" extra, parses it into a
 * SelectDiplomaPro with GsonUtil, and calls showDetails. showDetails fills llTop with label–value
 * rows built by createInfoItem, and the selected-students row opens PracticeStudentsDialog for the
 * record's titleId. viewBinding is shared by every method, so it must be assigned before init or
 * showDetails run.
 */
package com.norroza.practice_link.ui.ac

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.show
import com.norroza.practice_link.base.InitActivity
import com.norroza.practice_link.data.model.SelectDiplomaPro
import com.norroza.practice_link.databinding.ActivityLinkListDetailsBinding
import com.norroza.practice_link.dialog.PracticeStudentsDialog

/**
 * Description：选题信息详情
 */
class SelectDiplomaProActivity : InitActivity() {


    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityLinkListDetailsBinding
    /**
     * Stays null until init parses the extra; while null, showDetails adds no rows.
     */
    private var select: SelectDiplomaPro? = null

    //k v 的view
    private fun createInfoItem(k: String, v: String): View {
        // The parent is null, so attachToRoot has no effect and the inflated row itself is
        // returned; llTop supplies its layout params when the row is added.
        val view = LayoutInflater.from(this).inflate(R.layout.cm_item_left_text_k_v, null, true);
        val tvK = view.findViewById<TextView>(R.id.tvKey)
        val tvV = view.findViewById<TextView>(R.id.tvValue)
        tvK.txtNotNull(k + "：")
        // Every "##" in the value is stripped, not only a leading one. For example, "##3" displays
        // "3" in the success color, while a value without the marker keeps the default color.
        if (v.contains("##")) {
            tvV.txtNotNull(v.replace("##", ""))
            tvV.setTextColor(Color.parseColor(CommonColor.successColor))
        } else
            tvV.txtNotNull(v)
        return view
    }

    private fun showDetails() {
        select?.apply {
            // Clears earlier rows so that calling this again does not duplicate them.
            viewBinding.llTop.removeAllViews()
            // Nullable text fields fall back to "-", while the numeric fields are shown with
            // toString.
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.序号), this.serialNumber.toString()))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.指导老师), this.guidanceTeacherName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.职称), this.professionalName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.行政归属), this.administrativeAttribution ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.环节), "[${this.practicalTacheCode}]" + this.practicalTacheName))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.学分), this.credit.toString()))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.题目类型), this.titleTypeName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.题目来源), this.titleSourceName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.可选人数), this.optionalNumber.toString()))
            // The "##" prefix makes createInfoItem show the selected-student count in the success
            // color; tapping it lists the students.
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.已选学生), "##${this.selectedNumber}").apply { setRepeatClick { showStudentsDialog(titleId) } })
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.题目名称), this.titleName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.英文名称), this.englishTitleName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.内容与要求), this.content ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(com.norroza.practice_link.R.string.备注), this.remarks ?: "-"))
        }
    }
    /**
     * Each call builds a new dialog and sets titleId before show, so the dialog has the id when it
     * is shown.
     */
    private fun showStudentsDialog(titleId: Long) {
        PracticeStudentsDialog().apply {
            this.titleId = titleId

        }.show(supportFragmentManager, "students")
    }

    override fun init() {
        super.init()
        intent.extras?.apply {
            // A missing or empty extra leaves select null and adds no rows, but the title and the
            // hidden llDesc below are still set.
            if (!getString("select").isNullOrEmpty()) {
                select = GsonUtil.fromJson(getString("select"), SelectDiplomaPro::class.java)
                showDetails()
            }
        }
        viewBinding.cvTitle.initTitle(getString(com.norroza.practice_link.R.string.查看详情), this)
        viewBinding.llDesc.show(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before createInit so that init can use viewBinding.
        viewBinding = ActivityLinkListDetailsBinding.inflate(layoutInflater)
        createInit(viewBinding)
    }

}
