/*
 * Shows a paged list of TClassroomExam records in item_examination_plan rows and reports taps on
 * each row's button. Pages arrive through addData, which replaces the list on page 1 and appends
 * to it on later pages. loadMore asks the owner for the next page through onPaging, but only while
 * fewer rows are held than the server total and no request is pending. After each full data
 * change, the observer set up on attach checks whether the last row is on screen and, if it is,
 * calls loadMore. A short first page therefore keeps pulling pages until the screen fills or total
 * is reached.
 */
package com.norroza.examination_manage.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.leftRes
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.TClassroomExam

class ClassroomTestAdapter(private var mDataList: ArrayList<TClassroomExam>) : RecyclerView.Adapter<ClassroomTestAdapter.ViewHolder>() {

    /**
     * Set when onPaging fires and cleared only in addData, so no second page request starts until
     * a page is delivered.
     */
    private var loading = false
    /**
     * Row count reported by the server, and 0 until the first addData; while it is 0, loadMore
     * never fires.
     */
    private var total = 0
    var onPaging: (() -> Unit)? = null
    var listener: ((pos: Int, b: TClassroomExam) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<TClassroomExam>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // This observer is registered on each attach, and it casts the layout manager to
        // LinearLayoutManager, so the RecyclerView must use that layout.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val visibleChildCount = lm.childCount
                val totalItemCount = lm.itemCount
                // findFirstVisibleItemPosition gives -1 when nothing is laid out, and the check
                // below rejects that case.
                val firstVisibleItem = lm.findFirstVisibleItemPosition()
                // Example: total is 25 and the first page has 10 rows, all visible from position
                // 0. Then 10 + 0 >= 10, so loadMore requests page 2.
                if (visibleChildCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                    loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_examination_plan, parent, false).run { ViewHolder(this) }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvTxt2 = view.findViewById<TextView>(R.id.tvTxt2)
        private val tvTxt3 = view.findViewById<TextView>(R.id.tvTxt3)
        private val tvTxt4 = view.findViewById<TextView>(R.id.tvTxt4)
        private val btnPost = view.findViewById<AppCompatButton>(R.id.btnPost)
        private val ivStatus = view.findViewById<TextView>(R.id.ivStatus)
        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val n = mDataList[pos]
            n.apply {
                // Builds the text as date, weekday and start~end. A dayWeek of 1 to 7 picks a
                // weekday string, and any other value falls back to the same string as 7. The
                // weekday string is then inserted into the 星期值 template.
                tvTxt1.text = "${fullDate.toYMD()} （${
                    when (dayWeek) {
                        1 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.一)
                        2 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.二)
                        3 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.三)
                        4 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.四)
                        5 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.五)
                        6 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.六)
                        7 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.日)
                        else -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.日)
                    }.let { it1 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.星期值, it1) }
                }） ${startTime.toHM()}~${endTime.toHM()}"
                // A null placeName shows the 上课地点 string instead.
                tvTxt2.text = placeName ?: tvTxt2.context.getString(R.string.上课地点)
                tvTxt3.txtKeyValue(R.string.学生人数, "$studentTotal")
                tvTxt4.text = "[$theoryPracticeCourseCode]$theoryPracticeCourseName"
            }

            tvTxt1.leftRes(R.drawable.dra_date)
            tvTxt2.leftRes(R.drawable.dra_building)
            tvTxt3.leftRes(R.drawable.dra_stu)
            tvTxt4.leftRes(R.drawable.dra_book)

            // The status badge's background, text and colour are the same for every row in this
            // adapter.
            ivStatus.setBackgroundResource(R.drawable.dra_classroom_test)
            ivStatus.txtRes(R.string.随堂考)
            ivStatus.setTextColor(Color.parseColor("#EAD7FF"))

            // The lambda captures the position bound here and reads the row again from mDataList
            // when tapped.
            btnPost.setOnClickListener { listener?.invoke(pos, mDataList[pos]) }

            btnPost.txtRes(R.string.查看学生)
        }
    }
}
