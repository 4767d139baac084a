/*
 * Shows school notices in a RecyclerView and loads them page by page. The list passed in is the
 * one it renders, so the caller and the adapter change the same items. addData appends or replaces
 * a page and stores the server total. loadMore asks for the next page through onPaging only while
 * fewer items than that total are held and no request is pending. An observer registered on attach
 * calls loadMore after each full refresh when the last row is already on screen.
 */
package com.melrivex.edu.admin.ui.school_notice

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.leftRes
import com.zendeza.android.common_lib.ktx.toYMD
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.ui.school_notice.vmodel.SchoolNotice

class SchoolNoticeAdapter(private var mDataList: ArrayList<SchoolNotice>) :
    RecyclerView.Adapter<SchoolNoticeAdapter.ViewHolder>() {

    /**
     * Set by loadMore and cleared only by addData, so at most one page request is outstanding at a
     * time.
     */
    private var loading = false
    var mListener : ((Int, SchoolNotice) -> Unit)? = null
    var onPaging : (() -> Unit)? = null
    private var total : Int = 0

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<SchoolNotice>, pageNum: Int) {
        this.loading = false
        // A missing total counts as 0, which stops loadMore from requesting any further page.
        total = lst.total ?: 0
        // Page 1 means a fresh load or a pull-to-refresh, so earlier rows are dropped before the
        // new ones are appended.
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    var itemBgRes: Int = R.drawable.item_msg_bg
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // Changing the background rebinds every row, and this also fires the observer's
            // onChanged, which may request a page.
            field = value
            notifyDataSetChanged()
        }

    fun loadMore() {
        if (itemCount  < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Request the next page when the loaded items already reach the end of the visible area
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val layoutManager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount: Int = layoutManager.itemCount
                val pastVisiblesItems: Int = layoutManager.findFirstVisibleItemPosition()
                // A negative first position means no row is laid out. Example: with 10 items,
                // first visible position 0 and 10 children on screen, 10 >= 10 holds, so the list
                // is too short to scroll and the next page is requested.
                if (visibleItemCount + pastVisiblesItems  >= totalItemCount && pastVisiblesItems >= 0) {
                    loadMore()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_school_notice, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder (view: View) : RecyclerView.ViewHolder(view) {

        private val tvTitle: TextView
        private val tvDate: TextView
        private val tvContent: TextView
        private val llItem: LinearLayoutCompat

        init {
            //找到布局view控件  使得ViewHolder创建后就得到需要显示数据的控件

            tvTitle = view.findViewById(R.id.tvTitle) as TextView
            tvDate = view.findViewById(R.id.tvDate) as TextView
            tvContent = view.findViewById(R.id.tvContent) as TextView
            llItem = view.findViewById(R.id.llItem) as LinearLayoutCompat
        }


        fun setData(pos: Int) {
            val pt = mDataList[pos]
            llItem.setBackgroundResource(itemBgRes)
            // Read notices (readState 1) pass -1 to leftRes, and any other state passes the point
            // icon.
            tvTitle.leftRes(when (pt.readState) {
                1 -> {
                    -1
                }
                else -> {
                    R.drawable.point_icon
                }
            })
            // Type 5 notices show their summary as the body text, and other types repeat the
            // title.
            tvContent.text = when(pt.type) {
                5 -> pt.contentSummary
                else -> pt.title
            }
            tvTitle.text = pt.title
            tvDate.text = pt.publishTime?.toYMD()

            itemView.setOnClickListener {
                // The listener runs before the item is marked read, and then only this row is
                // rebound.
                mListener?.invoke(pos, pt)
                pt.readState = 1
                notifyItemChanged(pos)
            }
        }

    }


}
