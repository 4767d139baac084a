/*
 * Shows approval steps as a vertical timeline. Each row shows a name, a formatted time and a
 * department, plus a status label and colour taken from the status code. The row's place in the
 * list decides whether its connector lines above and below are drawn. A click on a row passes 0
 * and that step to mListener.
 */
package com.norroza.practice_link.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.visible
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.ApprovedPoint
import com.norroza.practice_link.databinding.ItemEnterApprovedBinding

class EnterApprovedAdapter(private var mDataList: List<ApprovedPoint>) :
    RecyclerView.Adapter<EnterApprovedAdapter.ViewHolder>() {

    inner class ViewHolder(binding: ItemEnterApprovedBinding) : RecyclerView.ViewHolder(binding.root) {

        val tvName = binding.tvName
        val tvStatus = binding.tvStatus
        val tvOperation = binding.tvOperation
        val tvTime = binding.tvTime
        val topLine = binding.topLine
        val ivPoint = binding.ivPoint
        val bottomLine = binding.bottomLine

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mDataList[position].apply {
            holder.tvName.text = name
            holder.tvTime.text = time.toYDMHMS()
            holder.tvOperation.text = dept
            // Starts as the warning colour, so a status outside 0–3 keeps it while its label is
            // set from -1.
            var colorStr: String? = CommonColor.warnColor
            when (status) {//0.待审核；1.已通过；2.未通过；3.已取消
                0 -> { colorStr = CommonColor.warnColor; holder.tvStatus.txtRes(R.string.待审核) }
                1 -> { colorStr = CommonColor.blueColor; holder.tvStatus.txtRes(R.string.已通过) }
                2 -> { colorStr = CommonColor.errColor; holder.tvStatus.txtRes(R.string.未通过) }
                3 -> { colorStr = CommonColor.contentColor; holder.tvStatus.txtRes(R.string.已取消) }
                else -> holder.tvStatus.txtRes(-1)
            }
            holder.tvStatus.setTextColor(Color.parseColor(colorStr))
            // The point is disabled only for status 2; every other status leaves it enabled.
            holder.ivPoint.isEnabled = status != 2
            holder.itemView.setOnClickListener {
                mListener?.invoke(0, mDataList[position])
            }
            // The first row has no line above it and the last row has none below it. In a one-item
            // list, position 0 is also the last index, so both lines are hidden.
            holder.topLine.visible(position != 0)
            holder.bottomLine.show(position != mDataList.size - 1)//最后一条没有底部线
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemEnterApprovedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount(): Int = mDataList.size

    var mListener: ((Int, ApprovedPoint) -> Unit)? = null


}
