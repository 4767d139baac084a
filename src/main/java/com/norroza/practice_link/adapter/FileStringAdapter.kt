/*
 * Shows a list of items of any type as text rows, each with a delete control that reports the
 * tapped item back to the owner.
 */
package com.norroza.practice_link.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.norroza.practice_link.databinding.ItemUploadFilesBinding

/**
 * 删除列表专用
 */
class FileStringAdapter<T>(private val mDataList: List<T>) :
    RecyclerView.Adapter<FileStringAdapter<T>.ViewHolder>() {

    /**
     * Called with -1 and the row's item when delete is tapped; the adapter never changes mDataList
     * itself, so removing the item and refreshing the list is up to the owner.
     */
    var mListener: ((Int, T) -> Unit)? = null

    inner class ViewHolder(binding: ItemUploadFilesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvName: AppCompatTextView = binding.tvName
        val tvDelete: AppCompatTextView = binding.tvDelete
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataList[position]
        // The name shows the item's text in this row.
        holder.tvName.text = item.toString()
        // Captures the item rather than the position, so the callback receives the element that
        // was bound to this row.
        holder.tvDelete.setOnClickListener {
            mListener?.invoke(-1, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemUploadFilesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

}
