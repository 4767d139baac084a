/*
 * Shows a list of Score records in a RecyclerView, one sc_item_my_score row per record.
 * onCreateViewHolder inflates a row, and ViewHolder looks up its five TextViews once.
 * onBindViewHolder then fills those views from mDataList at the given position. A tap on the tvDo
 * view passes that row's position to the callback registered through setChildClick.
 */
package com.melrivex.score.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.ktx.visible
import com.melrivex.score.R
import com.melrivex.score.data.Score
import com.melrivex.score.data.SysSpecial

/**
 * getItemCount and onBindViewHolder read mDataList directly, so after reassigning it the caller
 * has to notify the adapter before rows refresh.
 */
class MyScoreAdapter(
    var mDataList: List<Score>,
    var special: ArrayList<SysSpecial>
) : RecyclerView.Adapter<MyScoreAdapter.ViewHolder>() {

    /**
     * Stays null until setChildClick is called, and the safe call at the click site then ignores
     * taps.
     */
    var mListener: ((Int) -> Unit)? = null

    fun setChildClick(onChildClick: ((Int) -> Unit)) {
        mListener = onChildClick
    }

    /**
     * Looks up the views once per holder, so that recycled rows reuse them on every bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvScore = view.findViewById<TextView>(R.id.tvScore)
        val tvInfo = view.findViewById<TextView>(R.id.tvInfo)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvApproveState = view.findViewById<TextView>(R.id.tvApproveState)
        val tvDo = view.findViewById<TextView>(R.id.tvDo)
    }

    override fun getItemCount(): Int = mDataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passes attachToRoot as false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sc_item_my_score, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        with(holder.itemView) {
            val item = mDataList[pos]
            holder.tvTitle.text = item.courseName
            // Builds one multi-line string. Each line is a label from a string resource, a
            // full-width colon and the field value. The exceptional-case line is included only
            // when its name is non-null and non-empty.
            val info = StringBuilder().also { info ->
                info.append(context.getString(R.string.绩点) + "：" + item.gpaValue)
                info.append("\n" + context.getString(R.string.学分) + "：" + item.studentCredit)
                info.append("\n" + context.getString(R.string.课程性质) + "：" + item.courseNature)
                info.append("\n" + context.getString(R.string.课程类型) + "：" + item.courseCategory)
                item.exceptionalCaseName?.let {
                    if (it.isNotEmpty())
                        info.append("\n" + context.getString(R.string.特殊情况) + "：" + item.exceptionalCaseName)
                }
                info.append("\n" + context.getString(R.string.学年学期) + "：" + item.termName)
            }.toString()
            holder.tvInfo.text = info
            // A null or empty total score shows a dash instead of blank text.
            holder.tvScore.text = if (item.totalScoreResult.isNullOrEmpty()) " — " else {
                item.totalScoreResult
            }
            // 成绩是否合格，认定为0或1
            holder.tvScore.setTextColor(Color.parseColor(if (item.passFlag == 1) CommonColor.contentColor else CommonColor.errColor))
            // 修读方式
            holder.tvApproveState.text = context.getString(item.getStudyModeRes())
            // The text is always set, but the label is only shown when studyMode is 1 and
            // displayRepeatFlag is 1.
            if (item.studyMode == 1) {
                holder.tvApproveState.visible(item.displayRepeatFlag == 1)
            } else {
                holder.tvApproveState.visible(false)
            }
            // 查看明细状态，认定为0或1
            holder.tvDo.visible(item.itemizeViewFlag == 1)
            // The lambda captures pos from this bind, so the index it reports is the one from the
            // row's most recent bind.
            holder.tvDo.setOnClickListener {
                mListener?.invoke(pos)
            }
        }
    }

}
