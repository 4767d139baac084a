/*
 * Lists exemption links in a paged RecyclerView, with each row offering a button to request
 * exemption for that link. The caller feeds pages into addData: page 1 replaces the list and later
 * pages append, while total drives loadMore. onPaging fires at most once until the next addData
 * clears loading. How a row is labelled depends on tacheType, and the button is disabled when an
 * exemption is pending or already granted.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.study_mode.R
import com.norroza.study_mode.data.ExemptLinkPage

class ExemptLinkAdapter(private var mDataList: ArrayList<ExemptLinkPage>) :
    RecyclerView.Adapter<ExemptLinkAdapter.ViewHolder>() {
    /**
     * Set by loadMore and cleared only by addData, so every onPaging call must end in an addData
     * call or paging stops.
     */
    private var loading = false
    private var total = 0
    var onPaging: (() -> Unit)? = null
    var listener: ((item: Int, data: ExemptLinkPage) -> Unit)? = null

    /** 添加数据 **/
    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ExemptLinkPage>?, pageNum: Int) {
        loading = false
        total = lst?.total?.toInt() ?: 0
        if (pageNum == 1) mDataList.clear()

        mDataList.addAll(lst?.rows?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.doPaging { if (itemCount < total && !loading) loadMore() }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_selection_exam, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvTxt2 = view.findViewById<TextView>(R.id.tvTxt2)


        private val btnSelect = view.findViewById<AppCompatButton>(R.id.btnSelect)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val data = mDataList[pos]
            // Bound views are reused, so tvTxt2 is made visible on every bind before the texts are
            // set.
            tvTxt2.show(true)
            // Values 0, 1 and 4 show group and link, 3 shows serial number and title, and 2 adds
            // the title on a second line. Any other value sets no text.
            when (data.tacheType) {
                1, 0, 4 -> {
                    tvTxt1.txtKeyValue(R.string.组次, data.groupFlag.toString())
                    tvTxt2.txtKeyValue(R.string.环节, "[${data.tacheCode}]${data.tacheName}")
                }

                3 -> {
                    tvTxt1.txtKeyValue(R.string.序号, data.serialNumber)
                    tvTxt2.txtKeyValue(R.string.题目名称, data.titleName ?: "-")
                }

                2 -> {
                    tvTxt1.txtKeyValue(R.string.组次, data.groupFlag.toString())
                    tvTxt2.txtKeyValue(R.string.环节, "[${data.tacheCode}]${data.tacheName}\n${tvTxt2.context.getString(R.string.题目名称)}：${data.titleName}")
                }
            }
            // Disabled while an exemption is waiting for review or already granted.
            btnSelect.isEnabled = !(data.existWaitCheckExemption || data.alreadyExemption)
            btnSelect.txtRes(R.string.免修)
            // The listener always receives action 1 together with the item at pos, read when the
            // click happens.
            btnSelect.setOnClickListener { listener?.invoke(1, mDataList[pos]) }
        }
    }
}
