/*
 * Draws an approval timeline for a stop request, one row per StopDetails entry. Row 0 is always
 * the application itself, showing its creator, its creation time and the 发起申请 label. Each later
 * row is a review step whose status label and colour come from checkStatus. When the list holds
 * only the application, its status view becomes 撤销, and a tap on it reports -1 to mListener; a tap
 * on any row reports 0. The connector lines above and below the point icon are suppressed at the
 * first and last rows.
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
import com.melrivex.class_schedule.data.StopDetails
import com.melrivex.class_schedule.databinding.ItemApprovedBinding
import com.zendeza.android.common_lib.R as CommonR

class StopApprovedAdapter(private val mDataList: ArrayList<StopDetails>) : RecyclerView.Adapter<StopApprovedAdapter.ViewHolder>() {

    var mListener: ((Int, StopDetails) -> Unit)? = null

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
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemApprovedBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val stopDetails = mDataList[position]
        if (position == 0) {
            holder.tvName.text = stopDetails.createUserName
            holder.tvTime.text = stopDetails.createTime.toYDMHMS()
            holder.tvOperation.txtRes(R.string.发起申请)
            // The withdraw option is offered only while the application is the sole entry, meaning
            // no review step exists yet.
            if (mDataList.size == 1) {
                holder.tvStatus.txtRes(R.string.撤销)
                holder.tvStatus.setBackgroundResource(R.drawable.cls_item_box_bg)
            }
        } else {
            // For a withdrawn step (checkStatus 4), the name view is blank and the creator's name
            // moves into the operation view, so the applicant appears as the actor. Other steps
            // show the creator name with 教务处 as the operation.
            holder.tvName.text = if (stopDetails.checkStatus == 4) {
                ""
            } else {
                stopDetails.createUserName
            }
            holder.tvTime.text = stopDetails.updateTime.toYDMHMS()
            if (stopDetails.checkStatus == 4) {
                holder.tvOperation.text = stopDetails.createUserName
            } else {
                holder.tvOperation.txtRes(R.string.教务处)
            }
            // Review rows set a plain white status background, since a recycled view may still
            // carry the box background given to a lone row 0.
            holder.tvStatus.setBackgroundResource(CommonR.drawable.cm_white_bg)
            var statusColor = CommonColor.warnColor
            // Mapping: 1 gives 待审批 in the warn colour, 2 gives 已通过 in blue, 3 gives 已拒绝 in the
            // error colour and 4 gives 已撤销 in the content colour. For example, checkStatus 3 shows
            // 已拒绝 in errColor.
            val statusResId: Int = when (stopDetails.checkStatus) {
                1 -> {
                    statusColor = CommonColor.warnColor
                    R.string.待审批
                }

                2 -> {
                    statusColor = CommonColor.blueColor
                    R.string.已通过
                }

                3 -> {
                    statusColor = CommonColor.errColor
                    R.string.已拒绝
                }

                4 -> {
                    statusColor = CommonColor.contentColor
                    R.string.已撤销
                }

                else -> -1
            }
            holder.tvStatus.txtRes(statusResId)
            holder.tvStatus.setTextColor(Color.parseColor(statusColor))
            // The point icon is disabled only while the step is pending (checkStatus 1).
            holder.ivPoint.isEnabled = stopDetails.checkStatus != 1
        }
        holder.itemView.setOnClickListener {
            mListener?.invoke(0, mDataList[position])
        }
        holder.tvStatus.setOnClickListener {
            // The -1 code goes out only under the same single-entry condition that labels row 0 as
            // 撤销.
            if (mDataList.size == 1) {
                mListener?.invoke(-1, mDataList[position])
            }
        }
        // Example with three rows: row 0 passes false for its top line, row 2 passes false for its
        // bottom line, and row 1 passes true for both.
        holder.topLine.visible(position != 0)
        holder.bottomLine.show(position != mDataList.size - 1)
    }
}
