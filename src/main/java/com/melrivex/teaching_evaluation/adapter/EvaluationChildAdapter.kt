/*
 * Lists evaluation questions, binding each EvaluationQues to an EvaluationTeachView in its row.
 * One enabled flag covers all rows: setEnable stores it and rebinds every item. Each bind copies
 * the flag into the view before initQues, so the question is set up in the current mode.
 */
package com.melrivex.teaching_evaluation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.teaching_evaluation.R
import com.melrivex.teaching_evaluation.data.EvaluationQues
import com.melrivex.teaching_evaluation.widget.EvaluationTeachView

class EvaluationChildAdapter(

    var mDataList: List<EvaluationQues>,


    ) : RecyclerView.Adapter<EvaluationChildAdapter.ViewHolder>() {
    var mListener: ((Int) -> Unit)? = null
    private var isEnable = true

    fun setEnable(isEnable: Boolean) {
        this.isEnable = isEnable
        // A full refresh is needed because the flag changes every bound row, not a single
        // position.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_evaluation_ques, parent, false)
        )


    override fun getItemCount() = mDataList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val cvQues: EvaluationTeachView = view.findViewById(R.id.cvQues)

        fun setData(pos: Int) {
            itemView.context.run {
                val s = mDataList[pos]

                cvQues.isEnable = isEnable
                cvQues.initQues(s)
            }


        }


    }
}
