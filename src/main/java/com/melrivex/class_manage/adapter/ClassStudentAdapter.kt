/*
 * Binds a fixed list of ClassStudent records to rows inflated from item_cls_stu_info. RecyclerView
 * inflates a row in onCreateViewHolder, then onBindViewHolder hands the record at that position to
 * ViewHolder.setData, and getItemCount keeps positions within the list. setData fills five
 * labelled text lines and wires three buttons to the shared mListener, passing an action code and
 * the row's record. The list is set only at construction.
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
import com.melrivex.class_manage.R
import com.melrivex.class_manage.data.model.ClassStudent

class ClassStudentAdapter (
    private var mDataList: List<ClassStudent>
        ): RecyclerView.Adapter<ClassStudentAdapter.ViewHolder>() {
    private var editable: Boolean = true
    /**
     * Shared by every row and read at click time rather than bind time, so setting it after
     * binding still takes effect; while it is null, clicks do nothing.
     */
    var mListener: ((Int, ClassStudent) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder { val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cls_stu_info, parent, false) 
        return ViewHolder(view) 
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) { 
        // RecyclerView only asks for positions below getItemCount, so this index stays inside
        // mDataList.
        holder.setData(mDataList[position]) 
    }

    override fun getItemCount(): Int { 
        return mDataList.size 
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txt1: TextView = view.findViewById(R.id.tvTxt1)
        private val txt2: TextView = view.findViewById(R.id.tvTxt2)
        private val txt3: TextView = view.findViewById(R.id.tvTxt3)
        private val txt4: TextView = view.findViewById(R.id.tvTxt4)
        private val txt5: TextView = view.findViewById(R.id.tvTxt5)
        private val btnPost: TextView = view.findViewById(R.id.btnPost)
        private val btnInfo: TextView = view.findViewById(R.id.btnInfo)
        private val btnScore: TextView = view.findViewById(R.id.btnScore)
        private val llBottom: LinearLayout = view.findViewById(R.id.llBottom)

        /**
         * Runs on every bind of a recycled holder, so each text and listener is overwritten; the
         * click lambdas capture data, so a tap reports the record last bound to this row.
         */
        @SuppressLint("SetTextI18n")
        fun setData(data: ClassStudent) {
            val resources = itemView.context.resources
            txt1.txtNotNull("${resources.getString(R.string.姓名)}：${data.userName}")
            txt2.txtNotNull("${resources.getString(R.string.学号)}：${data.studentNumber}")
            txt3.txtNotNull("${resources.getString(R.string.学籍状态)}：${data.studentStatus}")
            // Only an atSchool of exactly 1 selects R.string.是; 0, or any other value, shows
            // R.string.否.
            txt4.txtNotNull("${resources.getString(R.string.在校)}：${resources.getString(if (data.atSchool == 1) R.string.是 else R.string.否)}")
            // Joins post names with 、: the first name is appended bare and each later one gets the
            // separator, so posts A, B, C give "A、B、C"; a null or empty post list leaves the
            // builder empty.
            val sbPostName = StringBuilder()
            data.post?.forEach { post ->
                sbPostName.append(
                    if (sbPostName.isEmpty()) post.postName
                    else "、${post.postName}"
                )
            }
            // An empty builder, from a null or empty post list, is shown as "-".
            txt5.txtNotNull("${resources.getString(R.string.职务)}：${if (sbPostName.isEmpty()) "-" else sbPostName}")

            // Listener action codes: 1 = info, 2 = post, 0 = score
            btnInfo.setOnClickListener { mListener?.invoke(1,data) }
            btnPost.setOnClickListener { mListener?.invoke(2,data) }
            btnScore.setOnClickListener { mListener?.invoke(0,data) }
        }
    }
}
