/*
 * Shows a RecyclerView timeline of approval records for an exemption request, with one row per
 * record in mDataList. Each row's marker, status text, colour, label and background are chosen
 * from the record's handleType and its position in the list. The last row gets special handling
 * when its handleType is 1: it gets its own status text and background, and it is the only row
 * whose click can reach the listener. Paging follows the same loading/total guard used by the
 * other adapters: onPaging is called at most once until loading is cleared. Clicks also depend on
 * the isApproved flag, which callers set through setApproved.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.visible
import com.norroza.study_mode.R
import com.norroza.study_mode.data.ResExemptApproved

import unnamed.Logger

class ExemptApprovedAdapter(private var mDataList: List<ResExemptApproved>) :
    RecyclerView.Adapter<ExemptApprovedAdapter.ViewHolder>() {
    /**
     * Set to true before onPaging runs, so repeated scroll callbacks cannot start a second page
     * request while one is pending.
     */
    private var loading = false
    private var total = 0
    var onPaging: (() -> Unit)? = null
    var listener: (() -> Unit)? = null
    private var isApproved = false

    /**
     * Calls onPaging only while fewer rows are shown than total and no request is in flight.
     */
    fun loadMore() {
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The scroll callback given to doPaging repeats loadMore's guard, so both paths need the
        // same conditions.
        recyclerView.doPaging { if (itemCount < total && !loading) loadMore() }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_exempt_course, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    private fun insertItem() {
    }

    fun isApproved() = isApproved

    /**
     * Read in setData's click handler, so a new value takes effect on the next click without
     * rebinding.
     */
    fun setApproved(isApproved: Boolean) {
        this.isApproved = isApproved
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvLine1 = view.findViewById<TextView>(R.id.tvLine1)
        private val tvLine2 = view.findViewById<TextView>(R.id.tvLine2)
        private val rlContent = view.findViewById<RelativeLayout>(R.id.rlContent)
        private val ivPoint = view.findViewById<ImageView>(R.id.ivPoint)
        private val tvLevel = view.findViewById<TextView>(R.id.tvLevel)
        private val tvName = view.findViewById<TextView>(R.id.tvName)
        private val tvTime = view.findViewById<TextView>(R.id.tvTime)
        private val tvStatus = view.findViewById<TextView>(R.id.tvStatus)
        private val tvRemark = view.findViewById<TextView>(R.id.tvRemark)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            Logger.log("mDataList  size ${mDataList.size}")
            val data = mDataList[pos]
            // Connector lines alternate by position. For a list of 3, position 0 shows tvLine2,
            // position 1 shows tvLine1, and position 2 shows neither, because the even branch
            // excludes the last row.
            tvLine1.visible(pos % 2 != 0)
            tvLine2.visible(pos % 2 == 0 && pos < mDataList.size - 1)

            // Only handleType 3 gets the error marker; types 1, 2 and any other value share the
            // blue one.
            val bg = when (data.handleType) {
                1,2 -> R.drawable.round10_blue_bg
                3 -> R.drawable.round10_err_bg
                else -> R.drawable.round10_blue_bg
            }
            ivPoint.setBackgroundResource(bg)

            val statusResId = when (data.handleType) {
                // A handleType 1 record gets a status text only when it is the final row. Any
                // other type-1 row passes -1 to txtRes.
                1 -> if (mDataList.last().handleType == 1 && pos == mDataList.size - 1) R.string.撤销 else -1
                2 -> R.string.通过
                3 -> R.string.未通过
                4 -> R.string.已撤销
                else -> R.string.取消免修
            }
            tvStatus.txtRes(statusResId)
            tvStatus.setTextColor(
                Color.parseColor(
                    when (data.handleType) {
                        1,2->CommonColor.blueColor
                        3-> CommonColor.errColor
                        else -> CommonColor.contentColor
                    }
                )
            )
            // The first row and every type-1 row are labelled as the initiating step. Other rows
            // are blank when the handler is the current user and otherwise use the 教务处 label. The
            // !! throws if the shared userInfoId has no value.
            tvLevel.text = if (pos == 0 || data.handleType == 1) tvLevel.context.getString(R.string.发起申请)
            else {
                if (data.handleUserInfoId == CommonRepository.commonData.userInfoId.value!!)""
                else tvLevel.context.getString(R.string.教务处)}
            // The stroke background marks the last row as actionable only when it is type 1,
            // matching the click rule below.
            tvStatus.setBackgroundResource(
                if (pos == mDataList.size - 1 && data.handleType == 1) {
                    R.drawable.gray_stroke_bg
                } else { com.zendeza.android.common_lib.R.drawable.cm_white_bg
                })
            tvName.text = data.handleUserName
            tvTime.text = data.createTime.toYDMHMS()
            tvRemark.text = data.reason

            // The click does nothing unless the record is type 1, isApproved is true and the row
            // is the last one; pos is the position captured when the row was bound.
            itemView.setOnClickListener {
                if (data.handleType==1&&isApproved()&& pos == mDataList.size - 1) listener?.invoke()
            }

        }
    }
}
