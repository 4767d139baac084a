/*
 * Draws an adjustment request's approval history as a vertical timeline, with one AdjustDetails
 * per row. Row 0 is always drawn as the submission: the creator's name, createTime and
 * R.string.发起申请. Every later row is drawn as a review step, and its label text and colour come
 * from checkStatus. Taps go to mListener with code 0 for a row. Code -1 is sent for the status
 * label only while the list holds exactly one entry, which is when that label reads R.string.撤销.
 */
package com.melrivex.class_schedule.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.visible
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.AdjustDetails
import com.melrivex.class_schedule.databinding.ItemApprovedBinding

import java.util.ArrayList

/**
 * Description 调课审批流
 */
class AdjustApprovedAdapter(
    private var mDataList: ArrayList<AdjustDetails>) :
    RecyclerView.Adapter<AdjustApprovedAdapter.ViewHolder>() {
    /**
     * Set by the host and given (action code, item). When it is null, taps do nothing.
     */
    var mListener: ((Int, AdjustDetails) -> Unit)? = null

    inner class ViewHolder(binding: ItemApprovedBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvName: AppCompatTextView = binding.nameText
        val tvStatus: AppCompatTextView = binding.statusText
        val tvOperation: AppCompatTextView = binding.operationText
        val tvTime: AppCompatTextView = binding.timeText
        val topLine: AppCompatTextView = binding.topLine
        val ivPoint: AppCompatImageView = binding.pointIcon
        val bottomLine: AppCompatTextView = binding.bottomLine
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemApprovedBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataBean = mDataList[position]

        // The first entry is always shown as the submission, whatever its checkStatus is.
        if (position == 0) {
            holder.tvName.text = dataBean.createUserName
            holder.tvTime.text = dataBean.createTime.toYDMHMS()
            holder.tvOperation.txtRes(R.string.发起申请)
            // With a single entry there is no review step yet, so the status label becomes a 撤销
            // button in a boxed background. The -1 click below only fires in this same case.
            if (mDataList.size == 1) {
                holder.tvStatus.txtRes(R.string.撤销)
                holder.tvStatus.setBackgroundResource(R.drawable.cls_item_box_bg)
            }
        } else {
            // checkStatus 4 moves createUserName from the name slot into the operation slot and
            // leaves the name blank. Every other status shows R.string.教务处 as the operation.
            holder.tvName.text = if (dataBean.checkStatus == 4) "" else dataBean.createUserName
            holder.tvTime.text = dataBean.updateTime.toYDMHMS()
            if (dataBean.checkStatus == 4)holder.tvOperation.text = dataBean.createUserName else holder.tvOperation.txtRes(R.string.教务处)
            holder.tvStatus.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_white_bg)
            // res stays -1 when checkStatus is none of 1 to 4; that case only picks warnColor.
            var res = -1
            // run exposes CommonColor's members to the branches. Each branch sets res and yields a
            // colour string for Color.parseColor. For example, checkStatus 3 gives R.string.已拒绝 in
            // errColor.
            val color = CommonColor.run {
                when(dataBean.checkStatus){
                    1->{//待审核
                        res = R.string.待审批
                        warnColor
                    }
                    2->{//已通过
                        res = R.string.已通过
                        blueColor
                    }
                    3->{//已拒绝
                        res = R.string.已拒绝
                        errColor
                    }
                    4->{//已撤销
                        res = R.string.已撤销
                        contentColor}
                    else->{
                        warnColor
                    }
                }
            }

            holder.tvStatus.txtRes(res)
            holder.tvStatus.setTextColor(Color.parseColor(color))
            // The point icon is disabled only when checkStatus is 1, the R.string.待审批 case.
            holder.ivPoint.isEnabled = dataBean.checkStatus != 1
        }

        // Every row reports code 0 together with the item at its bound position.
        holder.itemView.setOnClickListener {
            mListener?.invoke(0, mDataList[position])
        }

        holder.tvStatus.setOnClickListener {
            if (mDataList.size == 1) {
                mListener?.invoke(-1, mDataList[position])
            }

        }

        // The connector lines join the points into one chain. With three entries, row 0 hides its
        // top line, row 2 hides its bottom line, and row 1 shows both.
        holder.topLine.visible(position != 0)
        holder.bottomLine.show(position != mDataList.size - 1)
    }

    override fun getItemCount(): Int = mDataList.size
}
