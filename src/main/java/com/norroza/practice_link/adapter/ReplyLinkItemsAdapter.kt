/*
 * Renders students as a table: the first row is a fixed header of column titles, and each later
 * row shows one ReplyStudents entry. Data rows are offset by one from adapter positions, and
 * getItemCount adds the header only when there is data. The first column shows the row number. For
 * flagged students it adds extra labelled lines, which span helpers color and highlight.
 */
package com.norroza.practice_link.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.SpanStringUtils.setTextBackGroundColor
import com.zendeza.android.common_lib.utils.SpanStringUtils.setTextColor
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.ReplyStudents
import com.norroza.practice_link.databinding.ItemReplyItemsBinding

class ReplyLinkItemsAdapter(
    private var mDataList: ArrayList<ReplyStudents>,
) : RecyclerView.Adapter<ReplyLinkItemsAdapter.ViewHolder>() {

    var mListener: ((Int, ReplyStudents) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 is the header row
        if (position == 0) {
            // Both branches set the background because holders are reused between header and data
            // rows; without this reset, a data row could keep the header's grey.
            holder.itemView.setBackgroundColor(Color.parseColor("#EFEFEF"))
            holder.tvTxt1.txtRes(R.string.答辩序号)
            holder.tvTxt2.txtRes(R.string.学号)
            holder.tvTxt3.txtRes(R.string.姓名)
            holder.tvTxt4.txtRes(R.string.班级)
            holder.tvTxt5.txtRes(R.string.题目名称)
            holder.tvTxt6.txtRes(R.string.指导老师)

        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            // Position 1 maps to list index 0, since the header takes position 0.
            mDataList[position - 1].also {
                val secondReplyStr = holder.itemView.context.getString(R.string.二次答辩)
                val rebuildStr = holder.itemView.context.getString(R.string.重修)

                // The shown number is the adapter position, which counts data rows from 1. For
                // position 3 with secondFlag 1 and rebuildFlag 0, the result is 3, a newline, then
                // the second-defense label padded with spaces.
                var orderStr = "$position"
                if (it.secondFlag == 1) {
                    orderStr += "\n " + secondReplyStr + " "
                }
                if (it.rebuildFlag == 1) {
                    orderStr += "\n " + rebuildStr + " "
                }

                // Each flag label gets a text color, and its padded segment, including the leading
                // newline, gets a background. With both flags the background calls are nested so
                // both segments are highlighted. Unflagged rows show the plain number.
                holder.tvTxt1.text = when {
                    it.secondFlag == 1 && it.rebuildFlag == 1 ->
                        setTextBackGroundColor(
                            setTextBackGroundColor(
                                setTextColor(orderStr, CommonColor.successColor, secondReplyStr, rebuildStr),
                                "\n " + holder.itemView.context.getString(R.string.二次答辩) + " ",
                                CommonColor.successColor2
                            ),
                                "\n " + holder.itemView.context.getString(R.string.重修) + " ",
                                CommonColor.successColor2
                            )

                    it.secondFlag == 1 ->
                        setTextBackGroundColor(setTextColor(orderStr, CommonColor.successColor, secondReplyStr),
                                "\n " + holder.itemView.context.getString(R.string.二次答辩) + " ",
                                CommonColor.successColor2
                            )

                    it.rebuildFlag == 1 ->
                        setTextBackGroundColor(setTextColor(orderStr, CommonColor.successColor, rebuildStr),
                                "\n " + holder.itemView.context.getString(R.string.重修) + " ",
                                CommonColor.successColor2
                            )

                    else -> orderStr
                }

                holder.tvTxt2.text = it.studentNumber
                holder.tvTxt3.text = it.userName
                // Missing optional fields show a dash instead of an empty cell.
                holder.tvTxt4.text = it.className ?: "-"
                holder.tvTxt5.text = it.titleName ?: "-"
                holder.tvTxt6.text = it.guidanceTeacherName ?: "-"
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemReplyItemsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * An empty list yields no rows at all, so the header is hidden; otherwise the header adds one
     * row, so 4 students give 5 rows.
     */
    override fun getItemCount() = if (mDataList.isEmpty()) 0 else mDataList.size + 1

    inner class ViewHolder(binding: ItemReplyItemsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvTxt1 = binding.tvTxt1
        val tvTxt2 = binding.tvTxt2
        val tvTxt3 = binding.tvTxt3
        val tvTxt4 = binding.tvTxt4
        val tvTxt5 = binding.tvTxt5
        val tvTxt6 = binding.tvTxt6
    }
}
