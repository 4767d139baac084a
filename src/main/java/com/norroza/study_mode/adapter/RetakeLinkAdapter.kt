/*
 * Shows a paged list of RetakeLinkPage rows, each with a sign-up or cancel button. The owner
 * pushes each fetched page in through addData, and asks for the next one through onPaging.
 * loadMore and the doPaging hook share the total and loading fields so that at most one page
 * request is outstanding. onBindViewHolder turns signUpState, tacheTypeCode and boList into the
 * row text and button style. Button taps go to listener with the bound position and its item.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.resStr
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.norroza.study_mode.R
import com.norroza.study_mode.data.RetakeLinkPage

class RetakeLinkAdapter(
    private var mDataList: ArrayList<RetakeLinkPage>
) : RecyclerView.Adapter<RetakeLinkAdapter.ViewHolder>() {
    private var total = 0
    private var loading = false
    var listener: ((Int, RetakeLinkPage) -> Unit)? = null
    var onPaging: (() -> Unit)? = null


    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<RetakeLinkPage>?, pageNum: Int) {
        loading = false
        // A null response gives a total of 0, so no further page is requested until a later
        // response reports a larger total.
        total = lst?.total ?: 0
        // Page 1 replaces the list. Any other page number appends, so pages must arrive in order
        // to avoid duplicates.
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // Example: with total 25, 20 loaded rows and no pending request, loading becomes true and
        // onPaging fires once. Further calls do nothing until addData clears the flag.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The same paging checks are applied to the callback registered through doPaging before it
        // delegates to loadMore.
        recyclerView.doPaging {
            if (itemCount < total && !loading) {
                loadMore() // 加载下一页
            }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        val btnSelect: AppCompatButton = view.findViewById(R.id.btnSelect)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataList[position]
        // When signUpState is 0 the text is plain. For any other value the 已报名 string is appended
        // and passed to setColorSizeText with successColor and 0.7f. A tacheTypeCode of "003" adds
        // titleName on a new line.
        holder.tvTxt1.text =
            if (item.signUpState == 0) {
                "[${item.code}]${item.name}" + (if (item.tacheTypeCode == "003") " \n${item.titleName}" else "")
            } else {
                val s = "[${item.code}]${item.name}" +
                        "  ${holder.tvTxt1.resStr(R.string.已报名)}" +
                        " ${if (item.tacheTypeCode == "003") "\n" + item.titleName else ""}"
                SpanStringUtils.setColorSizeText(s, holder.tvTxt1.resStr(R.string.已报名), CommonColor.successColor, 0.7f)
            }
        // Hidden unless both dataId and boList are set. Example: if dataId matches no entry in
        // boList, the text is "-".
        holder.tvTxt2.show((item.dataId != null) && !item.boList.isNullOrEmpty())
        holder.tvTxt2.text = if (!item.boList.isNullOrEmpty()) {
            if (item.dataId != null)
                item.boList.firstOrNull { it.id == item.dataId }?.titleName ?: "-"
            else holder.tvTxt1.resStr(R.string.选择题目msg)
        } else ""
        // Only signUpState 1 gets the 取消报名 label, errColor and err_stroke_bg. Every other value
        // gets the 报名 style.
        holder.btnSelect.txtRes(if (item.signUpState == 1) R.string.取消报名 else R.string.报名)

        holder.btnSelect.setTextColor(Color.parseColor(if (item.signUpState == 1) CommonColor.errColor else CommonColor.whiteColor))
        holder.btnSelect.setBackgroundResource(if (item.signUpState == 1) R.drawable.err_stroke_bg else com.zendeza.android.common_lib.R.drawable.cm_round5_btn_bg)
        holder.btnSelect.setOnClickListener {
            // The position captured at bind time is used to look the item up again when the button
            // is tapped.
            listener?.invoke(position, mDataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_retake_link, parent, false)
        return ViewHolder(view)
    }

    /**
     * This count is also the number of loaded rows that the paging checks compare with total.
     */
    override fun getItemCount(): Int = mDataList.size
}
