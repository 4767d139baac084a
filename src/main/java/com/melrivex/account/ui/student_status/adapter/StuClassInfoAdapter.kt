/*
 * Shows a list of SysClassPost records as rows whose text is built only from the fields switched
 * on in a visibility map. setVisibleItem replaces that map and refreshes every row. The inner
 * ViewHolder reads the current map each time it binds, so all rows follow the latest map. addData
 * appends records and refreshes, while clear empties the list without notifying the view.
 */
package com.melrivex.account.ui.student_status.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R
import com.zendeza.android.common_lib.ktx.show
import com.melrivex.account.ui.account.data.model.SysClassPost

class StuClassInfoAdapter(private val mDataList: ArrayList<SysClassPost>) : RecyclerView.Adapter<StuClassInfoAdapter.ViewHolder>() {
    var mListener: ((position: Int, SysClassPost) -> Unit)? = null
    /**
     * Keys are field names such as "gradeName" or "deptType". A missing key counts as hidden, the
     * same as false, so an empty map leaves every row's text blank and hides the type tag.
     */
    private var visibly = HashMap<String, Boolean>()

    fun addData(dataList: ArrayList<SysClassPost>) {
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setVisibleItem(visible: HashMap<String, Boolean>) {
        // The caller's map is kept by reference, not copied, so later edits to it show up on the
        // next bind.
        this.visibly = visible
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataList[position]
        holder.setData(item)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_u_stu_class_info, parent, false)
        return ViewHolder(v)
    }

    fun clear() {
        mDataList.clear()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvType: TextView = view.findViewById(R.id.tvType)

        @SuppressLint("SetTextI18n")
        fun setData(data: SysClassPost) {
            val resources = itemView.context.resources
            val builder = StringBuilder()
            // Each shown field adds a "label：value" line ending in a newline, in a fixed order:
            // grade, faculty, major, class, then post.
            if (visibly["gradeName"] == true) {
                builder.append(resources.getString(R.string.年级) + "：" + data.gradeName + "\n")
            }
            if (visibly["facultyName"] == true) {
                builder.append(resources.getString(R.string.系部) + "：" + data.facultyName + "\n")
            }
            if (visibly["majorName"] == true) {
                builder.append(resources.getString(R.string.专业) + "：" + data.majorName + "\n")
            }
            if (visibly["deptName"] == true) {
                builder.append(resources.getString(R.string.班级) + "：" + data.deptName + "\n")
            }
            if (visibly["postName"] == true) {
                // The post line is always last and has no newline, and a null postName prints as
                // "-".
                builder.append(resources.getString(R.string.特殊班级职务) + "：" + (data.postName ?: "-"))
            }
            txt1.text = builder.toString()

            // The type tag's visibility comes only from the "deptType" key and does not depend on
            // whether a label matches.
            tvType.show(visibly["deptType"] == true)
            // For example, deptType 20 gives the 特殊班级 string and 21 gives 组合班, while any other
            // value leaves the tag text empty.
            tvType.text = when (data.deptType) {
                20 -> resources.getString(R.string.特殊班级)
                21 -> resources.getString(R.string.组合班)
                else -> ""
            }
        }

    }
}
