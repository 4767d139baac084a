/*
 * Shows a paged list of ExemptLinkRecord rows in a RecyclerView. The host fills it through
 * addData. When scrolling triggers the paging hook, loadMore asks the host for the next page
 * through onPaging. The total and loading fields together gate paging, so a new request is made
 * only while fewer rows are held than the server total and no request is outstanding.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.study_mode.R
import com.norroza.study_mode.data.ExemptLinkRecord

/**
 * 免修环节-免修记录
 */
class ExemptLinkRecordAdapter(private var mDataList: ArrayList<ExemptLinkRecord>) :
    RecyclerView.Adapter<ExemptLinkRecordAdapter.ViewHolder>() {

    /**
     * Set by the host to fetch the next page, and it should end by calling addData, because
     * addData is the only place loading is cleared again.
     */
    var onPaging: (() -> Unit)? = null
    var listener: ((which: Int, item: ExemptLinkRecord) -> Unit)? = null
    private var total = 0
    private var loading = false

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ExemptLinkRecord>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        // Page 1 replaces the list and later pages append. A null response gives total 0 and adds
        // nothing, so with page 1 it leaves an empty list.
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // For example, with total 45 and 20 rows loaded, this requests another page, and once 45
        // rows are held it stops asking.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The callback repeats the row-count and loading checks before calling loadMore, which
        // checks them again itself.
        recyclerView.doPaging {
            if (itemCount < total) {
                if (!loading) loadMore()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_selection_exam, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvTxt2 = view.findViewById<TextView>(R.id.tvTxt2)
        private val btnSelect = view.findViewById<AppCompatButton>(R.id.btnSelect)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val item = mDataList[pos]
            tvTxt1.txtKeyValue(R.string.环节, "[${item.tacheCode}]${item.tacheName}")
            tvTxt2.text = item.createTime.toYDMHMS()

            // The item layout's button gets show(false) and the exemption label, and only the row
            // click reaches listener, always with code 1.
            btnSelect.show(false)
            btnSelect.txtRes(R.string.免修)
            //item listener
            itemView.setOnClickListener { listener?.invoke(1, mDataList[pos]) }
        }
    }
}
