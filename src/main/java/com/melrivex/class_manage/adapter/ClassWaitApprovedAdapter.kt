/*
 * Shows a fixed list of WaitApprovedInfo records as rows of item_approve_stu_status_info, each
 * with a name, class name, formatted createTime and an approve button. RecyclerView inflates a row
 * in onCreateViewHolder and binds the record at each position through ViewHolder.setData, while
 * getItemCount ties positions to the list passed in. Every click is reported to the optional
 * mListener with code 0 and that row's record.
 */
package com.melrivex.class_manage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.melrivex.class_manage.R
import com.melrivex.class_manage.data.model.WaitApprovedInfo

class ClassWaitApprovedAdapter (
    private var mDataList: List<WaitApprovedInfo>
        ): RecyclerView.Adapter<ClassWaitApprovedAdapter.ViewHolder>() {
    private var editable: Boolean = true
    /**
     * Takes an action code and the clicked record; in this adapter the code is always 0, and a
     * null listener means taps do nothing.
     */
    var mListener: ((Int, WaitApprovedInfo) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder { val view = LayoutInflater.from(parent.context).inflate(R.layout.item_approve_stu_status_info, parent, false) 
        return ViewHolder(view) 
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) { 
        holder.setData(mDataList[position]) 
    }

    override fun getItemCount(): Int { 
        return mDataList.size 
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txt1: TextView = view.findViewById(R.id.tvTxt1)
        private val txt2: TextView = view.findViewById(R.id.tvTxt2)
        private val txt3: TextView = view.findViewById(R.id.tvTxt3)
        private val btnApprove: TextView = view.findViewById(R.id.btnApprove)
        private val llBottom: LinearLayout = view.findViewById(R.id.llBottom)

        @SuppressLint("SetTextI18n")
        fun setData(data: WaitApprovedInfo) {
            val resources = itemView.context.resources
            txt1.text = "${resources.getString(R.string.姓名)}：${data.userName}"
            txt2.text ="${resources.getString(R.string.班级)}：${data.className}"
            // createTime is nullable, so the safe call formats it with toYDMHMS only when it is
            // present.
            txt3.text ="${resources.getString(R.string.提审时间)}：${data.createTime?.toYDMHMS()}"

            // The button and the whole row both send code 0 with the same record, so the listener
            // cannot tell which one was tapped.
            btnApprove.setOnClickListener { mListener?.invoke(0,data) }
            itemView.setOnClickListener { mListener?.invoke(0,data) }
        }
    }
}
