/*
 * Shows the details of one selected topic. init reads the topic id from the intent extras and
 * starts a network fetch. The fetched result is kept in ques, and createView then runs on the main
 * thread. createView rebuilds a vertical list of key–value rows from that result, showing "-" for
 * most missing text fields.
 */
package com.norroza.study_mode.ui.ac

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zendeza.android.common_lib.R.id
import com.zendeza.android.common_lib.R.layout
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.study_mode.R
import com.norroza.study_mode.base.InitActivity
import com.norroza.study_mode.data.QuesDetails
import com.norroza.study_mode.databinding.ActivitySelectQuesDetailsBinding
import com.norroza.study_mode.net.RetrofitHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * desc : 选题详情页
 */
class QuesDetailsActivity : InitActivity() {
    /**
     * Stays -1 only when there are no extras. Bundle.getLong returns 0 when the "quesId" key is
     * absent from a bundle that does exist.
     */
    private var quesId = -1L
    /**
     * Written by the fetch coroutine and read by createView. It is null until a response arrives.
     */
    private var ques: QuesDetails? = null
    /**
     * Inflated in onCreate, which is the first place the binding is assigned.
     */
    private lateinit var binding: ActivitySelectQuesDetailsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectQuesDetailsBinding.inflate(layoutInflater)
        this.createInit(binding)
    }

    override fun init() {
        super.init()
        binding.cvTitle.initTitle(getString(R.string.查看详情), this)
        // The id is read and the request started only when extras are non-null. Otherwise only the
        // title is set up.
        intent.extras?.apply {
            quesId = getLong("quesId")
            getDetails()
        }
    }

    private fun getDetails() {
        showLoading(true)
        launch {
            val res = RetrofitHelper.courseStudyApi.getQuesDetails(quesId)
            // The result is stored before throwResponseError checks the response. createView is
            // reached only if that check returns normally.
            ques = res.result
            throwResponseError(res)
            // createView touches views, so it is switched onto the main thread.
            withContext(Dispatchers.Main) {
                createView()
            }
        }
    }

    fun createView() {
        dismissLoading()
        // Clearing first lets repeated calls replace the rows instead of appending duplicates. If
        // ques is null, the list is left empty.
        binding.llCourse.removeAllViews()
        ques?.run {
            binding.llCourse.addView(insertItem(getString(R.string.序号), serialNumber))
            binding.llCourse.addView(insertItem(getString(R.string.指导老师), guidanceTeacherName ?: "-"))
            binding.llCourse.addView(insertItem(getString(R.string.职称), professionalName ?: "-"))
            binding.llCourse.addView(insertItem(getString(R.string.行政归属), administrativeAttribution ?: "-"))
            // For example, code "A1" and name "Thesis" produce "[A1]Thesis".
            binding.llCourse.addView(insertItem(getString(R.string.环节), "[${practicalTacheCode}]${practicalTacheName}"))
            // 学分
            binding.llCourse.addView(insertItem(getString(R.string.学分), credit.toString()))
            binding.llCourse.addView(insertItem(getString(R.string.题目类型), titleTypeName ?: "-"))
            binding.llCourse.addView(insertItem(getString(R.string.题目来源), titleSourceName ?: "-"))
            binding.llCourse.addView(insertItem(getString(R.string.可选人数), optionalNumber.toString()))
            binding.llCourse.addView(insertItem(getString(R.string.已选人数), selectedNumber.toString()))
            binding.llCourse.addView(insertItem(getString(R.string.题目名称), titleName ?: "-"))
            binding.llCourse.addView(insertItem(getString(R.string.英文名称), englishTitleName ?: "-"))
            binding.llCourse.addView(insertItem(getString(R.string.内容与要求), content ?: "-"))
            binding.llCourse.addView(insertItem(getString(R.string.备注), remarks ?: "-"))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String, v: String): View {
        // The view is inflated without a parent; createView attaches it to llCourse.
        val view = layoutInflater.inflate(layout.cm_item_left_text_k_v, null)
        val tvKey = view.findViewById<TextView>(id.tvKey)
        val tvValue = view.findViewById<TextView>(id.tvValue)
        // A full-width colon is appended, so "Credit" becomes "Credit：".
        tvKey.text = "$k："
        tvValue.text = v
        return view
    }

}
