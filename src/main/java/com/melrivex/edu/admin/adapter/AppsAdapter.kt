/*
 * RecyclerView adapter that shows a fixed list of Applications. Each row shows the item's name and
 * an icon taken from the item's id. Row clicks are passed to the optional listener with the
 * position and the item.
 */
package com.melrivex.edu.admin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melrivex.edu.admin.R
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.base.Applications

class AppsAdapter(private var mDataList: List<Applications>) :
    RecyclerView.Adapter<AppsAdapter.ViewHolder>() {

    /**
     * Set by the caller; while it is null, taps on rows do nothing.
     */
    var listener: ((Int, Applications) -> Unit)? = null
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.icon)
        private val Name: TextView = view.findViewById(2131231277)
        fun setData(pos: Int) {
            mDataList[pos].apply {
                Name.text = this.name
                    // The item's id is passed straight to setImageResource as the drawable
                    // resource id.
                    icon.setImageResource(this.id)
                // The position captured here is the one from bind time, not the row's position
                // when the tap happens.
                itemView.setOnClickListener { listener?.invoke(pos, mDataList[pos]) }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            2131427602,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }
}
