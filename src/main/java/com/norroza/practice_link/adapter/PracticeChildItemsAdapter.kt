/*
 * Lays out one PracticeBase as a column of cells. Position 0 is a header, and position n shows
 * items[n - 1], so getItemCount adds one row. parentPos selects between two layouts: level 0 fills
 * both cells with a weekday-and-date label beside the item text, while any other level shows only
 * one cell. Items whose practicalBaseId differs from the base's own id show "-".
 */
package com.norroza.practice_link.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.LinkItems
import com.norroza.practice_link.data.model.PracticeBase
import com.norroza.practice_link.databinding.ItemPracticeItemsBinding

/**
 * 课表
 */
class PracticeChildItemsAdapter(private var mDataList: PracticeBase) : RecyclerView.Adapter<PracticeChildItemsAdapter.ViewHolder>() {
    /** 父类级别（0日期类，1具体项目）*/
    var parentPos = 0

    /** 点击回调*/
    var mListener: ((Int, LinkItems) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The first cell's grey background is reset on every bind. The second cell's background is
        // set only in the level-0 branch.
        holder.tvTxt1.setBackgroundColor(Color.parseColor("#EFEFEF"))
        if (parentPos == 0) {
            if (position == 0) {
                //标题
                holder.tvTxt1.txtRes(R.string.日期)
                holder.tvTxt2.setBackgroundColor(Color.parseColor("#EFEFEF"))
                holder.tvTxt2.text = mDataList.name
            } else {
                holder.tvTxt2.setBackgroundColor(Color.parseColor("#FFFFFF"))
                // The `as` cast throws ClassCastException if an element of items is not a
                // LinkItems.
                val items = mDataList.items[position - 1] as LinkItems
                // weeks 1 to 6 select the resources 一 to 六, and 7 or any other value falls to 日.
                // Example: weeks = 3 puts 三 into the 星期值 template, followed by a newline and
                // items.dates.
                holder.tvTxt1.text = "${
                    holder.tvTxt1.context.getString(
                            com.zendeza.android.common_lib.R.string.星期值,
                            when (items.weeks) {
                                1 -> holder.tvTxt1.context.getString(com.zendeza.android.common_lib.R.string.一)
                                2 -> holder.tvTxt1.context.getString(com.zendeza.android.common_lib.R.string.二)
                                3 -> holder.tvTxt1.context.getString(com.zendeza.android.common_lib.R.string.三)
                                4 -> holder.tvTxt1.context.getString(com.zendeza.android.common_lib.R.string.四)
                                5 -> holder.tvTxt1.context.getString(com.zendeza.android.common_lib.R.string.五)
                                6 -> holder.tvTxt1.context.getString(com.zendeza.android.common_lib.R.string.六)
                                7 -> holder.tvTxt1.context.getString(com.zendeza.android.common_lib.R.string.日)
                                else -> holder.tvTxt1.context.getString(com.zendeza.android.common_lib.R.string.日)
                            }
                    )
                }\n${items.dates}"
                // Example: base id 5 and item id 5 shows the item's text, while an item with id 7
                // shows "-".
                holder.tvTxt2.text = if (items.practicalBaseId == mDataList.practicalBaseId) items.items else "-"
            }
        } else {
            if (position == 0) {
                holder.tvTxt1.text = mDataList.name
                // Outside level 0 the header shows only the first cell and item rows show only the
                // second. Both calls are made each time because holders are recycled between the
                // two kinds of row.
                holder.tvTxt2.show(false)
                holder.tvTxt1.show(true)
            } else {
                val items = mDataList.items[position - 1] as LinkItems
                holder.tvTxt1.show(false)
                holder.tvTxt2.show(true)
                holder.tvTxt2.text = if (items.practicalBaseId == mDataList.practicalBaseId) items.items else "-"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemPracticeItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        // An empty items list still yields one row, the header.
        return mDataList.items.size + 1
    }

    inner class ViewHolder(binding: ItemPracticeItemsBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvTxt1: AppCompatTextView = binding.tvTxt1
        val tvTxt2: AppCompatTextView = binding.tvTxt2
    }
}
