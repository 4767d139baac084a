/*
 * Draws a repair request's approval history as a vertical timeline, with one RepairRecord per row.
 * Row 0 is always the submission, using applyUserInfoName, applyTime and R.string.发起申请. Later rows
 * are review steps that use approvalUserInfoName, approvalTime and applyState. Taps go to
 * mListener with code 0 for any row. Code -1 is sent for the status label only while exactly one
 * entry exists, which is when that label reads R.string.撤销.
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
import com.melrivex.class_schedule.data.RepairRecord
import com.melrivex.class_schedule.databinding.ItemApprovedBinding

import java.util.ArrayList

/**
 * Description 审批流
 */
class ApprovedListAdapter(
    private var mDataList: ArrayList<RepairRecord>) :
    RecyclerView.Adapter<ApprovedListAdapter.ViewHolder>() {
    /**
     * Set by the host and given (action code, record); when it is null, taps do nothing.
     */
    var mListener: ((Int, RepairRecord) -> Unit)? = null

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

        // The first entry is always rendered as the submission, whatever its applyState is.
        if (position == 0) {
            holder.tvName.text = dataBean.applyUserInfoName
            holder.tvTime.text = dataBean.applyTime.toYDMHMS()
            holder.tvOperation.txtRes(R.string.发起申请)
            // A lone entry means there is no review yet, so the status label becomes a boxed 撤销
            // button. The -1 click below checks the same size.
            if (mDataList.size == 1) {
                holder.tvStatus.txtRes(R.string.撤销)
                holder.tvStatus.setBackgroundResource(R.drawable.cls_item_box_bg)
            }
        } else {
            // applyState 3 shows approvalUserInfoName as the operation and leaves the name blank.
            // Other states show the approver's name with R.string.教务处 as the operation.
            holder.tvName.text = if (dataBean.applyState == 3) "" else dataBean.approvalUserInfoName
            holder.tvTime.text = dataBean.approvalTime.toYDMHMS()
            if (dataBean.applyState == 3)holder.tvOperation.text = dataBean.approvalUserInfoName else holder.tvOperation.txtRes(R.string.教务处)
            holder.tvStatus.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_white_bg)
            // res stays -1 when applyState is outside 0 to 3; that case only picks warnColor.
            var res = -1
            // Each branch sets res and yields a colour string for Color.parseColor. For example,
            // applyState 1 gives R.string.已通过 in blueColor.
            val color = CommonColor.run {
                when(dataBean.applyState){
                    0->{//待审核
                        res = R.string.待审批
                        warnColor
                    }
                    1->{//已通过
                        res = R.string.已通过
                        blueColor
                    }
                    2->{//已拒绝
                        res = R.string.已拒绝
                        errColor
                    }
                    3->{//已撤销
                        res = R.string.已撤销
                        contentColor}
                    else->{
                        warnColor
                    }
                }
            }

            holder.tvStatus.txtRes(res)
            holder.tvStatus.setTextColor(Color.parseColor(color))
            // The point icon is disabled only when applyState is 2, the R.string.已拒绝 case. Pending
            // rows stay enabled.
            holder.ivPoint.isEnabled = dataBean.applyState != 2
        }

        // Every row reports code 0 together with the record at its bound position.
        holder.itemView.setOnClickListener {
            mListener?.invoke(0, mDataList[position])
        }

        holder.tvStatus.setOnClickListener {
            if (mDataList.size == 1) {
                mListener?.invoke(-1, mDataList[position])
            }

        }

        // The first row hides its top connector and the last row hides its bottom one. A single
        // row hides both.
        holder.topLine.visible(position != 0)
        holder.bottomLine.show(position != mDataList.size - 1)
    }

    override fun getItemCount(): Int = mDataList.size
}
