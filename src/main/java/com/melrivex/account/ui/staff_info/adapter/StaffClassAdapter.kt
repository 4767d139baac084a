/*
 * Renders each SysClassPost as one text block of four labelled lines: grade, faculty, major and
 * class, with the class line taken from deptName. The adapter also hides a type view in every row.
 * StaffPostAdapter creates one of these for the class list nested under each post.
 */
package com.melrivex.account.ui.staff_info.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R
import com.zendeza.android.common_lib.utils.show
import com.melrivex.account.ui.account.data.model.SysClassPost

class StaffClassAdapter(private var mDataList:List<SysClassPost>):RecyclerView.Adapter<StaffClassAdapter.ViewHolder>() {
    private var editable:Boolean = true

    fun setEditable(editable: Boolean) {
        this.editable = editable
        notifyDataSetChanged()
    }
    var mListener:((position:Int, data:SysClassPost)->Unit)? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The index comes straight from RecyclerView, so it is always below getItemCount.
        holder.setData(mDataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_u_stu_class_info,parent,false))
    }

    override fun getItemCount(): Int = mDataList.size
    inner class ViewHolder(view: View):RecyclerView.ViewHolder(view){
        private val txt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvType = view.findViewById<TextView>(R.id.tvType)

        @SuppressLint("SetTextI18n")
        fun setData(data: SysClassPost){
            val res = itemView.context.resources

            // Every line ends with "\n", so the joined text keeps a trailing newline after the
            // class line.
            val gradeTxt = res.getString(R.string.年级)+ "："+data.gradeName+"\n"
            val facultyTxt = res.getString(R.string.系部)+"："+data.facultyName+"\n"
            val majorTxt = res.getString(R.string.专业) + "："+data.majorName+"\n"
            val classTxt = res.getString(R.string.班级)+"："+data.deptName+"\n"

            txt1.text = gradeTxt+facultyTxt+majorTxt+classTxt
            // The view is hidden on every bind, so no recycled row can show it.
            tvType.show(false)
        }
    }
}
