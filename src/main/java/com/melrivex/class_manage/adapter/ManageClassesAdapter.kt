/*
 * Renders a fixed list of Classes records as rows of item_cls_lst, with the deptName title, a
 * coloured type label, grade, faculty, major, major direction, student count and status.
 * RecyclerView inflates each row in onCreateViewHolder and calls onBindViewHolder with a position,
 * which passes that record to ViewHolder.setData, and getItemCount caps positions at the list
 * size. A tap anywhere on a row calls the optional mListener with code 0 and the record bound to
 * that row.
 */
package com.melrivex.class_manage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.ktx.txtRes
import com.melrivex.class_manage.R
import com.melrivex.class_manage.data.model.Classes

class ManageClassesAdapter(
    private var mDataList: List<Classes>
) : RecyclerView.Adapter<ManageClassesAdapter.ViewHolder>() {
    private var editable: Boolean = true
    /**
     * Assigned by the owner after construction and read when a row is tapped; while it is null,
     * taps do nothing.
     */
    var mListener: ((Int, Classes) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder { val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cls_lst, parent, false) 
        return ViewHolder(view) 
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) { 
        holder.setData(mDataList[position]) 
    }

    override fun getItemCount(): Int { 
        return mDataList.size 
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvName: TextView = view.findViewById(R.id.tvName)
        private val tvType: TextView = view.findViewById(R.id.tvType)
        private val txt1: TextView = view.findViewById(R.id.tvTxt1)
        private val txt2: TextView = view.findViewById(R.id.tvTxt2)
        private val txt3: TextView = view.findViewById(R.id.tvTxt3)
        private val txt4: TextView = view.findViewById(R.id.tvTxt4)
        private val tvClsTotal: TextView = view.findViewById(R.id.tvClsTotal)
        private val tvStatus: TextView = view.findViewById(R.id.tvStatus)
        private val llBottom: LinearLayout = view.findViewById(R.id.llBottom)

        @SuppressLint("SetTextI18n")
        fun setData(data: Classes) {
            val resources = itemView.context.resources
            tvName.txtNotNull(data.deptName)
            // The label's text and colour both come from the record and are reset on every bind;
            // typeColor goes straight to setTextColor, so it must be a colour value, not a
            // resource id.
            tvType.txtRes(data.typeRes)
            tvType.setTextColor(data.typeColor)

            txt1.txtNotNull("${resources.getString(R.string.年级)}：${data.gradeName}")
            txt2.txtNotNull("${resources.getString(R.string.系部)}：${data.facultyName}")
            txt3.txtNotNull("${resources.getString(R.string.专业)}：${data.majorName}")
            // majorDirections may be null, and the elvis operator shows "-" for it; the other
            // fields are interpolated as they are.
            txt4.txtNotNull("${resources.getString(R.string.专业方向)}：${data.majorDirections ?: "-"}")

            // These two lines put an ASCII colon after the label, unlike the full-width colon used
            // on the lines above.
            tvClsTotal.txtNotNull("${resources.getString(R.string.班级人数)}:${data.classStudentCount}")
            tvStatus.txtNotNull("${resources.getString(R.string.班级状态)}:${data.classStatus}")
            // The listener covers the whole row and is replaced on each bind, so a recycled row
            // reports its current record.
            itemView.setOnClickListener {
                mListener?.invoke(0,data)
            }
        }
    }
}
