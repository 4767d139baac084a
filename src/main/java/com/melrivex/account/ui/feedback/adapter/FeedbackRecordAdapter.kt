/*
 * Shows a paged list of feedback records and asks for more pages when the list is scrolled to its
 * end. The host sets onPaging to fetch the next page and passes each result to addData with its
 * page number. addData clears the loading flag, stores the server's total and refreshes the list.
 * After each full refresh, the observer registered on attach checks whether the last item is on
 * screen and calls loadMore while fewer items than total are held. Each row shows type, status,
 * description, time, an image grid and, for handled records, the reply.
 */
package com.melrivex.account.ui.feedback.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.adapter.NormalImgAdapter
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.melrivex.account.ui.feedback.data.FeedbackRecord

/**
 * The list passed in is the backing store itself, so addData also changes the caller's list.
 */
class FeedbackRecordAdapter(
    private val mDataList: ArrayList<FeedbackRecord>
) : RecyclerView.Adapter<FeedbackRecordAdapter.ViewHolder>() {
    var listener: ((Int, FeedbackRecord) -> Unit)? = null //点击事件监听
    /**
     * Total record count from the server. It is zero until the first addData, so loadMore does
     * nothing before then.
     */
    private var total = 0
    /**
     * Set when a page is requested and cleared in addData, so loadMore asks for no further page
     * until that result arrives.
     */
    private var loading = false
    var onPaging: (() -> Unit)? = null

    /**
     * 添加数据，刷新列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<FeedbackRecord>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        // Page 1 replaces the list and later pages append to it; for example, page 2 with 10 rows
        // grows 10 items to 20.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: ArrayList())
        notifyDataSetChanged()
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        // Example: with 20 items held, a total of 45 and no request pending, a page is requested;
        // at 45 items nothing happens.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    /**
     * 自动加载更多
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The RecyclerView must use a LinearLayoutManager or a subclass of it; any other
                // layout manager makes this cast throw.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager //获取当前布局管理器
                val visibleItemCount = layoutManager.childCount //获取屏幕显示的条数
                val totalItemCount = layoutManager.itemCount //获取总条数
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition() //获取第一个可见条目位置
                // True when the last item is on screen, e.g. 5 visible items starting at position
                // 15 reach 20 of 20 items. A value of -1 means no item is visible.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                    loadMore()
                }
            }
        })
    }

    /**
     * 创建布局
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feed_back, parent, false)
        return ViewHolder(view)
    }

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feedBack = mDataList[position]
        holder.tvType.text = feedBack.typeStr // 类型
        holder.tvStatus.text = feedBack.statusStr // 状态
        holder.tvContent.text = feedBack.problemDesc // 反馈描述
        holder.tvTime.text = feedBack.submitTime.toYDMHMS() // 时间
        holder.rvPic.layoutManager = GridLayoutManager(holder.rvPic.context, 3) // 图片布局
        holder.rvPic.show(!feedBack.problemUrl.isNullOrEmpty())
        // State 1 counts as handled: it gets the success colour and shows the reply block, while
        // any other value gets the warning colour.
        val statusColor = if (feedBack.state == 1) CommonColor.successColor2 else CommonColor.warnColor
        holder.tvStatus.setTextColor(Color.parseColor(statusColor))
        val picLst: ArrayList<String> = ArrayList()
        // The URL field holds comma-separated addresses and is split into one image per entry.
        feedBack.problemUrl?.let { pic -> picLst.addAll(pic.split(",")) }
        holder.rvPic.adapter = NormalImgAdapter(
            picLst
        ).apply { editable = false }
        holder.clReply.show(feedBack.state == 1) //回复
        if (feedBack.state == 1) {
            holder.tvReplyTime.text = feedBack.handleTime.toYDMHMS()
            holder.tvReplyContent.txtKeyValue(R.string.reply, feedBack.handleDesc)
        }
        // 点击事件
        holder.itemView.setOnClickListener {
            listener?.invoke(position, mDataList[position])
        }
    }

    /**
     * 长度
     */
    override fun getItemCount() = mDataList.size

    /**
     * ViewHolder
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvType: TextView = view.findViewById(R.id.tvType) // 类型
        val tvStatus: TextView = view.findViewById(R.id.tvStatus) // 是否处理
        val tvContent: TextView = view.findViewById(R.id.tvContent) // 描述
        val tvTime: TextView = view.findViewById(R.id.tvTime) // 时间
        val rvPic: RecyclerView = view.findViewById(R.id.rvPic) // 图片
        val clReply: ConstraintLayout = view.findViewById(R.id.clReply) // 回复根布局
        val tvReplyTime: TextView = view.findViewById(R.id.tvReplyTime) // 回复时间
        val tvReplyContent: TextView = view.findViewById(R.id.tvReplyContent) // 回复内容
    }

}
