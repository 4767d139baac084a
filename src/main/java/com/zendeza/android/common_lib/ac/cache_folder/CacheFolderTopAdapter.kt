/*
 * Renders the breadcrumb stack as a horizontal row of folder names and reports which crumb was
 * tapped. It keeps a reference to the caller's list instead of a copy, and the activity creates a
 * new adapter after each change to that list.
 */
package com.zendeza.android.common_lib.ac.cache_folder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.utils.SpanStringUtils

class CacheFolderTopAdapter(private var mDataList: ArrayList<Pair<String, String>>) : RecyclerView.Adapter<CacheFolderTopAdapter.ViewHolder>() {

    var mListener: ((position: Int, data: Pair<String, String>) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataList[position]
        // The first crumb is shown bare and later ones get a " > " prefix. The folder name and
        // CommonColor.successColor are passed to SpanStringUtils.setTextColor.
        holder.tvName.text = SpanStringUtils.setTextColor(if (position == 0) data.first else " > ${data.first}", CommonColor.successColor, data.first)
        holder.itemView.setOnClickListener {
            // Passes the position captured at bind time together with the entry that position
            // indexes when the click happens.
            mListener?.invoke(position, mDataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_folder_top, parent, false))
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val tvName = view.findViewById<TextView>(R.id.tvName)
    }

}
