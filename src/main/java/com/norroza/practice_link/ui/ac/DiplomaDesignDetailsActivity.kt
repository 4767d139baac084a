package com.norroza.practice_link.ui.ac

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.show
import com.norroza.practice_link.R
import com.norroza.practice_link.base.InitActivity
import com.norroza.practice_link.data.model.DiplomaProDesign
import com.norroza.practice_link.databinding.ActivityLinkListDetailsBinding
import com.norroza.practice_link.dialog.PracticeStudentsDialog

/**
 * description 毕业设计信息
 */
class DiplomaDesignDetailsActivity : InitActivity() {
    /**
     * Bound in onCreate before createInit receives it; init and showDetails read this lateinit
     * field, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityLinkListDetailsBinding

    /**
     * Stays null unless the launching intent carries a non-empty "design" JSON extra; while null,
     * showDetails adds no rows.
     */
    private var design: DiplomaProDesign? = null

    /**
     * Builds one label/value row, with a full-width colon after the label. For example, ("Credit",
     * "2") shows "Credit：" and "2".
     */
    private fun createInfoItem(k: String, v: String): View {
        // With a null root, the attach flag has no effect, so the inflated row comes back detached
        // and the caller must add it to a parent.
        val view = LayoutInflater.from(this).inflate(
            com.zendeza.android.common_lib.R.layout.cm_item_left_text_k_v,
            null,
            true
        )
        val tvKey = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val tvValue = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvValue)
        tvKey.txtNotNull("$k：")
        // a "##" marker highlights the value in the success colour
        if (v.contains("##")) {
            // Every "##" is removed, not just a leading one. For example, "##3" shows "3".
            tvValue.txtNotNull(v.replace("##", ""))
            tvValue.setTextColor(Color.parseColor(CommonColor.successColor))
        } else {
            tvValue.txtNotNull(v)
        }
        return view
    }

    private fun showDetails() {
        design?.let { dd ->
            viewBinding.llTop.removeAllViews()
            viewBinding.llTop.addView(createInfoItem(getString(R.string.序号), dd.serialNumber.toString()))
            // Null text fields show "-" so that each row still has a value.
            viewBinding.llTop.addView(createInfoItem(getString(R.string.指导老师), dd.guidanceTeacherName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.职称), dd.professionalName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.行政归属), dd.administrativeAttribution ?: "-"))
            // Code and name are joined as "[code]name". For example, code "A1" and name "Thesis"
            // give "[A1]Thesis".
            viewBinding.llTop.addView(createInfoItem(getString(R.string.环节), "[${dd.practicalTacheCode}]${dd.practicalTacheName}"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.学分), "${dd.credit}"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.题目类型), "${dd.titleTypeName ?: "-"}"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.题目来源), "${dd.titleSourceName ?: "-"}"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.可选人数), "${dd.optionalNumber}"))
            // The "##" prefix makes only this count row take the success colour, marking it as the
            // tappable one.
            val iv = createInfoItem(getString(R.string.已选学生), "##${dd.selectedNumber}")
            // The handler on this row opens the student list for this design's titleId.
            iv.setRepeatClick { showStudentsDialog(design!!.titleId) }
            viewBinding.llTop.addView(iv)
            viewBinding.llTop.addView(createInfoItem(getString(R.string.题目名称), dd.titleName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.英文名称), dd.englishTitleName ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.内容与要求), dd.content ?: "-"))
            viewBinding.llTop.addView(createInfoItem(getString(R.string.备注), dd.remarks ?: "-"))
        }
    }

    private fun showStudentsDialog(titleInfoId: Long) {
        val dialog = PracticeStudentsDialog()
        // The id is set before show, so the dialog has it when it is displayed.
        dialog.titleId = titleInfoId
        dialog.show(supportFragmentManager, "students")
    }

    override fun init() {
        super.init()
        intent.extras?.let { b ->
            if (!b.getString("design").isNullOrEmpty()) {
                design = GsonUtil.fromJson(b.getString("design"), DiplomaProDesign::class.java)
                showDetails()
            }
        }
        viewBinding.cvTitle.initTitle(getString(R.string.查看详情), this)
        // This shared layout also has an llDesc section, which this screen switches off with
        // show(false) because it fills only llTop.
        viewBinding.llDesc.show(false)
    }

    public override fun onCreate(view: Bundle?) {
        super.onCreate(view)
        viewBinding = ActivityLinkListDetailsBinding.inflate(
            layoutInflater
        )
        createInit(viewBinding)
    }
}
