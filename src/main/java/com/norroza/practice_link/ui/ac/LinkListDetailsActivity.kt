/*
 * Shows the details of one practice-link arrangement, passed as a JSON LinkList in the "obj"
 * intent extra. init parses it and picks a loader by arrangementsType, and each loader fills the
 * LiveData fields. Observers on items and baseList then render the rows through showDetails. For
 * type 1, the bases and items are merged by reJoin into lastItem and shown in a vertical list;
 * other types show the raw items in a horizontal list. Type 2 also shows course design fields, and
 * the student-count row opens a student dialog.
 */
package com.norroza.practice_link.ui.ac

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.htmlTxt
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.show
import com.norroza.practice_link.R as PracticeR
import com.norroza.practice_link.adapter.BaseAndItemsAdapter
import com.norroza.practice_link.adapter.LinkItemsAdapter
import com.norroza.practice_link.base.InitActivity
import com.norroza.practice_link.data.model.CourseDesignDetails
import com.norroza.practice_link.data.model.LinkItems
import com.norroza.practice_link.data.model.LinkList
import com.norroza.practice_link.data.model.PracticeBase
import com.norroza.practice_link.databinding.ActivityLinkListDetailsBinding
import com.norroza.practice_link.dialog.PracticeStudentsDialog
import com.norroza.practice_link.net.RetrofitHelper

class LinkListDetailsActivity : InitActivity() {

    private lateinit var viewBinding: ActivityLinkListDetailsBinding
    /**
     * Parsed from the intent extra and read with !! throughout, so every later method assumes it
     * was set in init.
     */
    private var record: LinkList? = null
    private val items = MutableLiveData<BaseResList<LinkItems>?>()
    /**
     * Filled only by the type 2 loader; no observer is attached, so its value is read only when
     * showDetails runs.
     */
    private val details = MutableLiveData<CourseDesignDetails?>()
    /**
     * Filled only by the type 1 loader and joined with items in reJoin.
     */
    private val baseList = MutableLiveData<BaseResList<PracticeBase>?>()
    // 重新封装的items 主要用于 arrangementsType = 1 的含有主题
    private val lastItem = ArrayList<PracticeBase>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityLinkListDetailsBinding.inflate(layoutInflater)
        createInit(viewBinding)

    }

    override fun init() {
        super.init()
        intent.extras?.run {
            if (!getString("obj").isNullOrEmpty()) {
                GsonUtil.fromJson(getString("obj"), LinkList::class.java).run {
                    record = this
                    // Type 2 loads course details plus items, type 1 loads bases plus items, and
                    // any other value loads items only.
                    when (this?.arrangementsType) {
                        2 -> getDetailAndItems(record!!.arrangementsId)
                        1 -> getBaseAndItems(record!!.arrangementsId)
                        else -> getLinkItem(record!!.arrangementsId)
                    }
                }
            }
        }
        viewBinding.cvTitle.initTitle(getString(PracticeR.string.查看详情), this)
        items.observe(this) {
            // reJoin runs before showDetails so that lastItem is already filled when the type 1
            // adapter is created from it.
            if (record!!.arrangementsType == 1 && baseList.value != null) reJoin()
            it?.run { showDetails(this) }
        }
        baseList.observe(this) {
            // The bases and items arrive from separate requests, so either observer may be the one
            // that finds both present; this one only merges and does not redraw.
            if (items.value != null) reJoin()
        }

        // Horizontal is the default list layout; showDetails replaces it with a vertical one for
        // type 1.
        val manager = androidx.recyclerview.widget.LinearLayoutManager(this)
        manager.orientation = androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
        viewBinding.rvDate.layoutManager = manager
    }

    private fun createInfoItem(k: String, v: String): View {
        // With a null parent the inflated row is returned unattached, and the caller adds it to a
        // container.
        val view = LayoutInflater.from(this).inflate(R.layout.cm_item_left_text_k_v, null, true)
        val key: TextView = view.findViewById(R.id.tvKey)
        val value: TextView = view.findViewById(R.id.tvValue)
        key.txtNotNull("${k}：")
        // A "##" marker is checked first and wins over "html#". For example, "##12" shows "12" in
        // the success color, and "html#<b>x</b>" is rendered as HTML.
        if (v.contains("##")) {
            value.txtNotNull(v.replace("##", ""))
            value.setTextColor(Color.parseColor(CommonColor.successColor))
        } else if (v.contains("html#")) value.htmlTxt(v.replace("html#", ""))
        else value.txtNotNull(v)
        return view
    }

    private fun reJoin() {
        // This keeps the bases that have at least one item with the same practicalBaseId. For
        // example, bases A(1) and B(2) with items for base 1 give lastItem = [A].
        baseList.value?.rows?.forEach { base ->
            if (items.value?.rows?.any { i -> i.practicalBaseId == base.practicalBaseId } == true) {
                lastItem.add(base)
            }
        }

        // Every base gets its own copy of the full item list, not only the items matching its id.
        baseList.value?.rows?.forEach { base ->
            base.items = ArrayList<LinkItems>().apply { addAll(items.value?.rows ?: emptyList()) }
        }

    }

    /**
     *  显示详情
     */
    private fun showDetails(item: BaseResList<LinkItems>) {
        if (record == null) return
        // Clearing first lets showDetails run again without duplicating rows.
        viewBinding.llTop.removeAllViews()
        viewBinding.llTop.addView(createInfoItem(getString(PracticeR.string.组次), record!!.groupNumber.toString()))
        viewBinding.llTop.addView(createInfoItem(getString(PracticeR.string.环节), "[${record!!.practicalTacheCode}]${record!!.practicalTacheName}"))
        viewBinding.llTop.addView(createInfoItem(getString(PracticeR.string.学分), record!!.credit.toString()))
        // The "##" prefix colors the count, and the row is clickable to list the participating
        // students.
        val view = createInfoItem(getString(PracticeR.string.参与学生), "##${record!!.partInvolvedStudentCount}")
        view.setRepeatClick {
            showStudentsDialog(record!!.arrangementsId)
        }
        viewBinding.llTop.addView(view)

        // The site row appears only for types 0 and 3.
        if (record!!.arrangementsType == 0 || record!!.arrangementsType == 3) viewBinding.llTop.addView(
            createInfoItem(
                getString(PracticeR.string.场地),
                record!!.siteName
            )
        )
        viewBinding.llTop.addView(createInfoItem(getString(PracticeR.string.指导老师), record!!.guidanceTeacherNames))
        viewBinding.llTop.addView(createInfoItem(getString(PracticeR.string.指导时间), record!!.guidanceTeacherDates))

        // The notes title and text stay in their default state unless notes is non-null.
        if (record?.notes != null) {
            viewBinding.tvT.show(true)
            viewBinding.tvDesc.show(true)
            viewBinding.tvDesc.text = record!!.notes
        }
        if (record!!.arrangementsType == 1) {
            val manager = androidx.recyclerview.widget.LinearLayoutManager(this)
            manager.orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
            viewBinding.rvDate.layoutManager = manager
            viewBinding.rvDate.adapter = BaseAndItemsAdapter(lastItem)
        } else viewBinding.rvDate.adapter = LinkItemsAdapter(if (item.rows != null) item.rows!! else ArrayList())

        if (record!!.arrangementsType == 2) {
            viewBinding.llCourse.show(true)
            viewBinding.llCourse.removeAllViews()
            // If details has not been posted yet, the course section stays empty, because nothing
            // re-renders when details changes.
            details.value?.run {
                viewBinding.llCourse.addView(createInfoItem(getString(PracticeR.string.题目名称), this.titleName ?: "-"))
                // The "html#" prefix makes createInfoItem render content and remarks as HTML.
                viewBinding.llCourse.addView(createInfoItem(getString(PracticeR.string.内容与要求), "html#${this.content}"))
                viewBinding.llCourse.addView(createInfoItem(getString(PracticeR.string.备注), "html#${this.remarks}"))
            }

        }
    }

    /**
     * 显示参与时的学生
     */
    private fun showStudentsDialog(arrangementsId: Long) {
        val dialog = PracticeStudentsDialog()
        dialog.arrangementsId = arrangementsId
        // The dialog receives the type together with the id.
        dialog.arrangementsType = record!!.arrangementsType
        dialog.show(supportFragmentManager, "students")
    }

    /**
     *  获取环节集合
     */
    private fun getLinkItem(arrangementsId: Long) {
        // The items result is stored in items, whose observer renders the page; the loading
        // indicator spans the request.
        launchBusiness(business = {
            RetrofitHelper.practiceApi.getPracticeLinkItems(arrangementsId)
        }, response = {
            items.value = it?.result
        }, start = {
            showLoading(true)
        }, complete = {
            dismissLoading()
        })
    }

    /**
     *  获取课程设计详情与环节集合
     */
    private fun getDetailAndItems(
        arrangementsId: Long,
    ) {
        launchBusiness(business = {
            val result = RetrofitHelper.practiceApi.getCourseDesignDetails(record!!.courseDesignTitleId).result
            details.postValue(result)
            RetrofitHelper.practiceApi.getPracticeLinkItems(arrangementsId)
        }, response = {
            items.value = it?.result
        }, start = {
            showLoading(true)
        }, complete = {
            dismissLoading()
        })
    }

    /**
     *  获取基地与环节集合
     */
    private fun getBaseAndItems(
        arrangementsId: Long,
    ) {
        launchBusiness(business = {
            val baseList = baseList
            val result = RetrofitHelper.practiceApi.getPracticeLinkBase(record!!.deptId).result
            baseList.postValue(result)
            RetrofitHelper.practiceApi.getPracticeLinkItems(arrangementsId)
        }, response = {
            items.value = it?.result
        }, start = {
            showLoading(true)
        }, complete = {
            dismissLoading()
        })
    }
}
