package com.melrivex.class_manage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.utils.show
import com.melrivex.class_manage.R
import com.melrivex.class_manage.data.model.FieldUpdateBO

/**
 * Two-column change table whose first row is a header, so there is one more row than there are
 * entries, and no rows when there are no entries.
 */
class ApprovedFieldAdapter(private val mDataList: List<FieldUpdateBO>) :
    RecyclerView.Adapter<ApprovedFieldAdapter.ViewHolder>() {

    /**
     * Changing this rebinds every row, switching the before and after cells between text and
     * images.
     */
    var isPic = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var mListener: ((FieldUpdateBO) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row 0 is the header and only uses its position, but it still reads entry 0, so it is only
        // bound when the list is not empty; row n shows entry n-1.
        val data = if (position == 0) mDataList[position] else mDataList[position - 1]
        holder.setData(data, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stu_status_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (mDataList.isEmpty()) 0 else mDataList.size + 1
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val txt1 = v.findViewById<TextView>(R.id.tvTxt1)
        private val txt2 = v.findViewById<TextView>(R.id.tvTxt2)
        private val txt3 = v.findViewById<TextView>(R.id.tvTxt3)
        private val pic1 = v.findViewById<ImageView>(R.id.ivPic1)
        private val pic2 = v.findViewById<ImageView>(R.id.ivPic2)

        @SuppressLint("SetTextI18n")
        fun setData(data: FieldUpdateBO, position: Int) {
            val context = itemView.context.resources
            txt1.text = if (position == 0) context.getString(R.string.字段) else data.fieldName
            txt2.text = if (position == 0) context.getString(R.string.修改前) else data.oldName
            // A blank newName falls back to value.
            txt3.text = if (position == 0) context.getString(R.string.修改后) else {
                if (data.newName.isNullOrEmpty()) data.value else data.newName
            }
            if (position > 0) {
                pic1.show(isPic)
                pic2.show(isPic)
                // The after-image loads from value, not newName, while the after-text prefers
                // newName.
                if (isPic) pic1.glidePrivate(data.oldName)
                if (isPic) pic2.glidePrivate(data.value)
                txt2.show(!isPic)
                txt3.show(!isPic)
            } else {
                pic1.show(false)
                pic2.show(false)
                txt2.show(true)
                txt3.show(true)
            }
        }
    }
}
