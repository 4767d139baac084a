/*
 * Shows message categories as rows with an icon, a name and a capped unread count, and drives
 * paging. Each data-set change runs an observer that calls loadMore when the last row is on
 * screen. loadMore then asks the owner for a page through onPaging. addData feeds pages back: page
 * 1 replaces the list and later pages append. Row clicks go to mListener.
 */
package com.melrivex.edu.admin.ui.message

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ktx.glide
import com.zendeza.android.common_lib.ktx.show
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.ui.message.data.MessageType

/**
 * The caller's list is the backing store itself, so addData clears and appends to that same
 * ArrayList.
 */
class MessageTypeAdapter(private var mDataList:ArrayList<MessageType>):RecyclerView.Adapter<MessageTypeAdapter.ViewHolder>() {

    inner class ViewHolder(view: View):RecyclerView.ViewHolder(view){

        private val ivIcon = view.findViewById<ImageView>(R.id.iv_message_type)
        private val tvName = view.findViewById<TextView>(R.id.tv_message_type_name)
        private val tvCount = view.findViewById<TextView>(R.id.tv_message_noRead)

        fun setData(pos:Int){
            val data = mDataList[pos]
            ivIcon.glide(
                when(data.classification){
                    1 -> R.drawable.ic_school
                    else -> -1
                }
            )
            tvName.text = data.classificationName.toString()
            // Counts above 99 are capped for display: 150 shows 99+, 99 shows 99.
            tvCount.text = if (data.noReadCount>99) "99+" else data.noReadCount.toString()

            tvCount.show(data.noReadCount > 0)

            itemView.setOnClickListener {
                mListener?.invoke(pos,data)
                // Rebinds this row after the listener runs, so a change it made to data is drawn;
                // pos is the position captured at bind time.
                notifyItemChanged(pos)
            }
        }

    }

    /**
     * Set by loadMore and cleared by addData, so no second page request goes out while one is
     * pending.
     */
    private var loading = false

    var mListener:((Int,MessageType)->Unit)? = null

    var onPaging:(()->Unit)? = null

    private var total = 0

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst:List<MessageType>?,pageNum:Int){
        loading = false
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst.orEmpty())
        notifyDataSetChanged()
    }

    fun loadMore(){

        if (itemCount < total && !loading){
            loading = true
            onPaging?.invoke()
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val localLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val childCount = localLayoutManager!!.childCount
                val itemCount = localLayoutManager.itemCount
                val firstVisibleItem = localLayoutManager.findFirstVisibleItemPosition()
                // With 10 items, the first visible at 3 and 7 children attached, 7 + 3 >= 10, so
                // the end of the list counts as visible.
                val isLastItemVisible = childCount + firstVisibleItem >= itemCount
                // findFirstVisibleItemPosition returns -1 when no row is visible, which blocks
                // paging.
                val isTop = firstVisibleItem >= 0
                if (isLastItemVisible && isTop) {
                    // 只有加载可见的时候才加载后一页数据
                    loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_msg_type,parent,false)
        )
    }

    override fun getItemCount() = mDataList.size

    private var color = Color.parseColor("#333333")

    fun setTextColor(color:Int){
        this.color = color
    }

}
