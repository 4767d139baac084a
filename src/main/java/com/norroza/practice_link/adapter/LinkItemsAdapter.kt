/*
 * Shows dated link items as a two-column table with a header row on top. Row 0 gets its header
 * labels from string resources, and every later row at position p shows item p-1, so getItemCount
 * adds one row for the header. An empty list yields no rows at all, not even the header.
 */
package com.norroza.practice_link.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.LinkItems
import com.norroza.practice_link.databinding.ItemPracticeItemsBinding
import com.zendeza.android.common_lib.R as LibR

class LinkItemsAdapter(private val mDataList: ArrayList<LinkItems>) :
    RecyclerView.Adapter<LinkItemsAdapter.ViewHolder>() {

    /**
     * Declared for callers to set, but never invoked anywhere in this adapter.
     */
    var mListener: ((Int, LinkItems) -> Unit)? = null

    inner class ViewHolder(binding: ItemPracticeItemsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val tvTxt1: AppCompatTextView = binding.tvTxt1
        val tvTxt2: AppCompatTextView = binding.tvTxt2
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            holder.tvTxt1.txtRes(R.string.日期)
            holder.tvTxt2.txtRes(R.string.具体事项)
        } else {
            // Offset by one to skip the header; with 3 items, position 1 shows item 0 and position
            // 3 shows item 2.
            val item = mDataList[position - 1]
            // The first column is the LibR.string.星期值 format filled with a weekday label, followed
            // by a newline and then dates.
            holder.tvTxt1.text = StringBuilder().append(
                holder.tvTxt1.context.getString(
                    LibR.string.星期值,
                    when (item.weeks) {
                        // A weeks value from 1 to 7 maps to the strings 一 through 日 in order, and
                        // any other value, including 0, also gets 日.
                        1 -> holder.tvTxt1.context.getString(LibR.string.一)
                        2 -> holder.tvTxt1.context.getString(LibR.string.二)
                        3 -> holder.tvTxt1.context.getString(LibR.string.三)
                        4 -> holder.tvTxt1.context.getString(LibR.string.四)
                        5 -> holder.tvTxt1.context.getString(LibR.string.五)
                        6 -> holder.tvTxt1.context.getString(LibR.string.六)
                        7 -> holder.tvTxt1.context.getString(LibR.string.日)
                        else -> holder.tvTxt1.context.getString(LibR.string.日)
                    }
                )
            ).append('\n').append(item.dates).toString()
            holder.tvTxt2.text = item.items
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemPracticeItemsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return if (mDataList.isEmpty()) 0 else {
            // For example, 3 items give 4 rows, the first being the header.
            mDataList.size + 1
        }
    }

}
