/*
 * Shows one level of a SysGanged tree as named rows. Rows whose children is null are leaves and
 * display a radio. Any click makes the clicked item the single selected one and redraws every row.
 * For a row that has children, the item is also handed to mListener so the caller can load the
 * next level.
 */
package com.melrivex.class_schedule.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.ktx.visible
import com.melrivex.class_schedule.databinding.ItemPlacesBinding

class PopPlaceAdapter(
    private val mDataList: ArrayList<SysGanged>
) : RecyclerView.Adapter<PopPlaceAdapter.ViewHolder>() {

    var mListener: ((bean: SysGanged) -> Unit)? = null

    var checkable = false

    inner class ViewHolder(binding: ItemPlacesBinding) : RecyclerView.ViewHolder(binding.root) {
        val rdCheck = binding.checkRadio
        val tvPlace = binding.placeText
    }

    /**
     * Selection is matched by id, so every item with the clicked id becomes selected and all
     * others are cleared. notifyDataSetChanged then rebinds all rows so each radio reflects the
     * new isSelect.
     */
    private fun checkOne(co: SysGanged) {
        mDataList.forEach {
            it.isSelect = it.id == co.id
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPlacesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDataList[position]
        // 末级目录需要显示选择标签
        val isLastCatalog = bean.children == null
        holder.rdCheck.visible(isLastCatalog)
        holder.tvPlace.text = bean.name
        holder.rdCheck.isChecked = bean.isSelect

        holder.itemView.setOnClickListener {
            // 单选
            checkOne(mDataList[position])

            if (!isLastCatalog){
                mListener?.invoke(mDataList[position])
            }
        }
    }

    override fun getItemCount() = mDataList.size

}
