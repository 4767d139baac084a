/*
 * A RecyclerView adapter that lists exam hall rows page by page and asks its host for more pages.
 * The host passes each fetched page to addData: page 1 replaces the list, and later pages are
 * appended. The notifyDataSetChanged call then reaches the observer registered when the adapter is
 * attached. That observer calls loadMore once the last row is on screen, and loadMore invokes
 * onPaging only while rows are missing and no request is pending. The loading flag stays set from
 * loadMore until the next addData.
 */
package com.norroza.examination_manage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.leftRes
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.ExaminationPlanPage

class ExamHallAdapter(private val mDataList: ArrayList<ExaminationPlanPage>) :
    RecyclerView.Adapter<ExamHallAdapter.ViewHolder>() {

    /**
     * Invoked with the bound position and its row when the row's button is tapped.
     */
    var listener: ((Int, ExaminationPlanPage) -> Unit)? = null

    /**
     * Blocks duplicate page requests. It is set in loadMore and cleared only by addData, so
     * onPaging must always end in an addData call or paging stops.
     */
    private var loading: Boolean = false
    /**
     * The server-reported row count across all pages. It is compared with itemCount to decide
     * whether more pages exist.
     */
    private var total: Int = 0
    var onPaging: (() -> Unit)? = null


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The cast throws ClassCastException if the RecyclerView uses any other layout
                // manager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val pastVisibleItemCount = layoutManager.findFirstVisibleItemPosition()
                // For example, 10 rows with the first visible at 3 and 7 children on screen gives
                // 3 + 7 >= 10, so the next page is requested. A first position of -1 means nothing
                // is laid out yet.
                if (visibleItemCount + pastVisibleItemCount >= totalItemCount && pastVisibleItemCount >= 0) {
                    loadMore()
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ExaminationPlanPage>?, pageNum: Int) {
        loading = false
        // A null response sets total to 0, which stops further paging.
        total = lst?.total ?: 0
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // For example, with a total of 25 and 20 rows shown, a page is requested. At 25 rows, no
        // request is made.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_examination_plan, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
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
        private val tvStatus = view.findViewById<TextView>(R.id.tvStatus)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val bean = mDataList[pos]
            // The campus is omitted when it is null or empty.
            tvTxt1.text = if (bean.campusName.isNullOrEmpty()) {
                "${bean.buildingName} ${bean.classroomName}"
            } else {
                "${bean.campusName} ${bean.buildingName} ${bean.classroomName}"
            }
            tvTxt2.txtKeyValue(R.string.学生人数, bean.studentNumber.toString())
            // Builds entries of the form "[code]name" joined by a full-width semicolon, e.g.
            // "[A1]Math；[B2]Physics". An empty taskList leaves the text empty.
            var ci = ""
            bean.taskList.forEach {
                val separator = if (ci.isEmpty()) "" else "；"
                ci = "$ci$separator[${it.courseCode}]${it.courseName}"
            }
            tvTxt3.text = ci
            tvTxt1.leftRes(R.drawable.dra_building)
            tvTxt2.leftRes(R.drawable.dra_stu)
            tvTxt3.leftRes(R.drawable.dra_book)
            // The row layout is shared with other lists, so the views unused here are hidden.
            tvTxt4.show(false)
            tvStatus.show(false)

            btnPost.setOnClickListener {
                // Reads the row at the bound position when the click happens.
                listener?.invoke(pos, mDataList[pos])
            }
            btnPost.txtRes(R.string.查看学生)
        }

    }
}
