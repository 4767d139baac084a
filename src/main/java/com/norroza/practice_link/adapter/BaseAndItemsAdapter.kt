/*
 * Shows a list of PracticeBase entries in which each row holds its own horizontally scrolling
 * RecyclerView. Binding a row gives that inner list a new horizontal LinearLayoutManager and a
 * PracticeChildItemsAdapter built from the entry at that position, and passes the row index on to
 * the child adapter.
 */
package com.norroza.practice_link.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norroza.practice_link.data.model.PracticeBase
import com.norroza.practice_link.databinding.ItemListItemBinding

class BaseAndItemsAdapter(private var mDataList: ArrayList<PracticeBase>) :
    RecyclerView.Adapter<BaseAndItemsAdapter.ViewHolder>() {

    inner class ViewHolder(binding: ItemListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val rvItem = binding.rvItem
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A layout manager can be attached to only one RecyclerView, so each bind creates a new
        // one and does not share an instance between rows.
        val childLayoutManager =
            LinearLayoutManager(holder.rvItem.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        holder.rvItem.apply {
            layoutManager = childLayoutManager
            // parentPos holds the row's position at bind time, so the child adapter knows which
            // outer entry it belongs to.
            adapter = PracticeChildItemsAdapter(mDataList[position]).apply { parentPos = position }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount(): Int = mDataList.size


    var mListener: ((Int, PracticeBase) -> Unit)? = null


}
