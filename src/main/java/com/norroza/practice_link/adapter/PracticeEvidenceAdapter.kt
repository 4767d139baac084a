/*
 * Shows student-uploaded evidence as a vertical timeline with one row per group of EvidenceFiles.
 * Each group's first element supplies the student name, update time and revoke state, while the
 * whole group feeds a nested EvidenceFilesAdapter. Clicks reach mListener with code 1 for a file
 * and -1 for a revoke request. Every group must be non-empty, since first() throws
 * NoSuchElementException on an empty list.
 */
package com.norroza.practice_link.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.EvidenceFiles
import com.norroza.practice_link.databinding.ItemPracticeEvidenceBinding

/**
 * 学生上传的证明材料
 */
class PracticeEvidenceAdapter(private var mDataList: ArrayList<List<EvidenceFiles>>) : RecyclerView.Adapter<PracticeEvidenceAdapter.ViewHolder>() {

    /** 点击回调*/
    var mListener: ((Int, EvidenceFiles) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mDataList[position].apply {
            holder.tvName.text = "${holder.tvName.context.getString(R.string.学生)}（${this.first().userName ?: "-"}）"
            holder.tvTime.text = this.first().updateTime.toYDMHMS()
            // A new nested adapter is built on every bind. It forwards a file click as code 1 and
            // drops the file's index.
            val rvAdapter = EvidenceFilesAdapter(this)
            rvAdapter.listener = { i, v ->
                mListener?.invoke(1, v)
            }
            holder.rvPic.adapter = rvAdapter
            // revokeFlag 1 shows the reason and a muted 已撤销 label. Every other value shows the
            // error-styled 撤销上传 button.
            if (this.first().revokeFlag == 1) {
                holder.tvReason.show(true)
                holder.tvReason.text = this.first().revokeReason
                holder.tvCancel.txtRes(R.string.已撤销)
                holder.tvCancel.setTextColor(Color.parseColor(CommonColor.contentColor))
                holder.tvCancel.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_white_bg)
            } else {
                holder.tvReason.show(false)
                holder.tvCancel.txtRes(R.string.撤销上传)
                // The button appears only on the first row, and only when the group's
                // involvedStudentId equals the current user's id. The `!!` throws if that id has
                // no value yet.
                holder.tvCancel.show(position == 0 && this.first().involvedStudentId == CommonRepository.commonData.userInfoId.value!!)
                holder.tvCancel.setTextColor(Color.parseColor(CommonColor.errColor))
                holder.tvCancel.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_stroke5_error_btn_bg)
            }
            holder.tvCancel.setOnClickListener {
                // Only revokeFlag 0 fires the callback, so a flag other than 0 or 1 shows the
                // button without acting on it.
                if (this.first().revokeFlag == 0) mListener?.invoke(-1, this.first())
            }
        }
        // Example: with 3 rows, row 0 hides its top line and row 2 hides its bottom line; a single
        // row hides both.
        holder.topLine.show(position != 0)
        holder.bottomLine.show(position != mDataList.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemPracticeEvidenceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(binding: ItemPracticeEvidenceBinding) : RecyclerView.ViewHolder(binding.root) {
        val topLine: AppCompatTextView = binding.topLine
        val ivPoint: AppCompatImageView = binding.ivPoint
        val bottomLine: AppCompatTextView = binding.bottomLine
        val rvPic: RecyclerView = binding.rvPic
        val tvName: AppCompatTextView = binding.tvName
        val tvTime: AppCompatTextView = binding.tvTime
        val tvReason: AppCompatTextView = binding.tvReason
        val tvCancel: AppCompatTextView = binding.tvCancel
    }
}
