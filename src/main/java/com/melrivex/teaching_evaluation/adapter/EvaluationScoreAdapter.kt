/*
 * Shows received scores grouped by index name, with each row giving a title plus its total and
 * average score. Grouping only compares neighbours, so mDataList must already keep items with the
 * same indexName next to each other. A header shows wherever the name differs from the previous
 * item.
 */
package com.melrivex.teaching_evaluation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ktx.show
import com.melrivex.teaching_evaluation.R
import com.melrivex.teaching_evaluation.data.ReceivedScore

class EvaluationScoreAdapter(

    var mDataList: List<ReceivedScore>,


    ) : RecyclerView.Adapter<EvaluationScoreAdapter.ViewHolder>() {
    var mListener: ((Int) -> Unit)? = null
    private var isEnable = true

    fun setEnable(isEnable: Boolean) {
        this.isEnable = isEnable
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_evaluation_score, parent, false)
        )


    override fun getItemCount() = mDataList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        private val tvType: TextView = view.findViewById(R.id.tvType)

        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)

        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)


        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            itemView.context.run {
                val s = mDataList[pos]
                // group header only on the first item of each index
                tvType.show(pos == 0 || s.indexName != mDataList[pos - 1].indexName)
                // The name is set even when the header is hidden, so a recycled row never keeps
                // another item's name; with names A, A, B the headers show at positions 0 and 2.
                tvType.text = s.indexName
                tvTxt1.text = s.title
                // Builds two lines split by a newline, each a localized label, a full-width colon
                // and a value, for example total 85 on the first line and average 4.2 on the
                // second.
                tvTxt2.text = "${getString(R.string.总得分)}：${s.totalScore}\n${
                    getString(R.string.平均得分)
                }：${s.averageScore}"

            }


        }


    }
}
