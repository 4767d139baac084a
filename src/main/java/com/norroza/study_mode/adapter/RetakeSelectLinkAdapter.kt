/*
 * Shows a paged list of retake stages, each row with a group flag, a bracketed stage code plus
 * name, and one action button chosen from the row's state and type. It reuses the course row
 * layout and the same paging scheme. addData stores the reported total and clears the loading
 * flag; scrolling through doPaging calls loadMore, which sets the flag and invokes onPaging. A
 * button click passes a code from 0 to 2 and the row item to listener.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R.drawable
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.study_mode.R
import com.norroza.study_mode.data.WaitSelectLinkPage
import com.norroza.study_mode.databinding.ItemRetakeSelectionCourseBinding

class RetakeSelectLinkAdapter(private var mDataList: ArrayList<WaitSelectLinkPage>) :
    RecyclerView.Adapter<RetakeSelectLinkAdapter.ViewHolder>() {

    /**
     * While this is null, clicks do nothing. The code given follows the same branch that chose the
     * button's text in onBindViewHolder.
     */
    var listener: ((type: Int/*0取消重修|1重修|2选题*/, item: WaitSelectLinkPage) -> Unit)? = null
    var onPaging: (() -> Unit)? = null
    /**
     * Set when a page is requested and cleared when addData runs. total is the server's row count,
     * and it becomes 0 after a null response.
     */
    private var loading = false
    private var total = 0

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<WaitSelectLinkPage>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0 // 总条数
        // Page 1 replaces the list and any other page number appends, so pages are expected in
        // order.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    /**
     * Both conditions must hold. With total 30 and 30 rows held, or with a request still pending,
     * nothing is requested.
     */
    fun loadMore() {
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Triggered by doPaging on this RecyclerView; whether a request is made is still decided
        // in loadMore.
        recyclerView.doPaging {
            if (itemCount < total && !loading) loadMore()
        }
    }

    inner class ViewHolder(binding: ItemRetakeSelectionCourseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvTxt1: TextView = binding.textOne
        val tvTxt2: TextView = binding.textTwo
        val btnSelect: AppCompatButton = binding.selectButton
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val page = mDataList[pos]
        holder.tvTxt1.txtKeyValue(R.string.组次, page.groupFlag.toString())
        // Only rows with state 0 and type 2 get a second line. For a title "A", the text becomes
        // "[code]name", a newline, then the title label, "：" and "A".
        val option =
            if (page.state == 0 && page.type == 2) "\n" + holder.tvTxt2.context.getString(R.string.题目名称) + "：" + page.titleName
            else ""
        holder.tvTxt2.txtKeyValue(R.string.环节, "[${page.tacheTypeCode}]${page.tacheTypeName}${option}")

        // state 0 is checked first, so it wins over type 2; type only matters when state is not 0.
        if (page.state == 0) {
            holder.btnSelect.txtRes(R.string.取消重修)
            holder.btnSelect.setTextColor(Color.parseColor(CommonColor.errColor))
            holder.btnSelect.setBackgroundResource(drawable.cm_stroke5_error_btn_bg)
        } else if (page.type == 2) {
            holder.btnSelect.txtRes(R.string.选题)
            holder.btnSelect.setTextColor(Color.parseColor(CommonColor.whiteColor))
            holder.btnSelect.setBackgroundResource(drawable.cm_round5_btn_bg)
        } else {
            holder.btnSelect.txtRes(R.string.重修)
            holder.btnSelect.setTextColor(Color.parseColor(CommonColor.whiteColor))
            holder.btnSelect.setBackgroundResource(drawable.cm_round5_btn_bg)
        }

        // Codes follow the same order as the branches above: state 0 gives 0, otherwise type 2
        // gives 2, otherwise 1.
        holder.btnSelect.setOnClickListener {
            listener?.let {
                val status =
                    if (page.state == 0) 0
                    else if (page.type == 2) 2
                    else 1
                it(status, mDataList[pos])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemRetakeSelectionCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mDataList.size

}
