/*
 * Shows a paged list of ExamPatrolPage rows, each with a date line, an exam count and a fixed
 * status label, plus a button whose taps go to listener. Pages arrive through addData, and
 * loadMore asks the owner for the next page through onPaging. The loading flag is set by loadMore
 * and cleared by addData, so only one page request is out at a time. A data observer added on
 * attach calls loadMore after each full data change while the last row is visible, so short lists
 * keep fetching until the screen fills or total is reached. addData accepts a null result and
 * treats it as an empty page.
 */
package com.norroza.examination_manage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.leftRes
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.ExamPatrolPage

import java.util.ArrayList

import com.zendeza.android.common_lib.R as LibR

class PatrolExamAdapter(private var mDataList: ArrayList<ExamPatrolPage>) :
    RecyclerView.Adapter<PatrolExamAdapter.ViewHolder>() {

    private var loading = false
    private var total = 0

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ExamPatrolPage>?, pageNum: Int) {
        // Clearing the flag here lets loadMore run again once this page has arrived.
        loading = false
        // A null result sets total to 0, so loadMore stops asking for pages until a later call
        // reports a total.
        total = lst?.total ?: 0
        if (pageNum == 1) {
            mDataList.clear()
        }
        // On page 1 with a null result the list ends up empty, and on later pages nothing is
        // appended.
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // Returns early once every reported row is loaded or a request is pending. Otherwise it
        // marks a request as pending and calls onPaging.
        if (itemCount >= total || loading) return
            loading = true
            onPaging?.invoke()
    }

    /**
     * 此方法在数据源变化时做处理：条目未填满屏幕时继续加载更多;
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The RecyclerView must use a LinearLayoutManager, because any other manager makes
                // this cast throw.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount: Int = lm.childCount
                val totalItemCount: Int = lm.itemCount
                val firstVisibleItem: Int = lm.findFirstVisibleItemPosition()

                // If 4 rows are visible from position 0 in a 4-item list, then 0 + 4 >= 4 and
                // another page is requested. When nothing is laid out, firstVisibleItem is -1 and
                // the check fails.
                if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                    loadMore()
                }
            }
        })
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_examination_plan, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = mDataList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val tvTxt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvTxt2 = view.findViewById<TextView>(R.id.tvTxt2)
        private val tvTxt3 = view.findViewById<TextView>(R.id.tvTxt3)
        private val tvTxt4 = view.findViewById<TextView>(R.id.tvTxt4)
        private val btnPost = view.findViewById<AppCompatButton>(R.id.btnPost)
        private val ivStatus = view.findViewById<TextView>(R.id.ivStatus)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val item = mDataList[pos]
            // Joins day.toYMD(), the LibR.string.星期值 text with a weekday filled in, and
            // startTime.toHM()~endTime.toHM(). dayWeek 1 to 7 picks LibR.string.一 to 日 (3 picks
            // 三), and any other value fills in an empty string.
            tvTxt1.text = "${item.day.toYMD()} ${
                tvTxt2.context.getString(
                    LibR.string.星期值, when (item.dayWeek) {
                        1 -> tvTxt2.context.getString(LibR.string.一)
                        2 -> tvTxt2.context.getString(LibR.string.二)
                        3 -> tvTxt2.context.getString(LibR.string.三)
                        4 -> tvTxt2.context.getString(LibR.string.四)
                        5 -> tvTxt2.context.getString(LibR.string.五)
                        6 -> tvTxt2.context.getString(LibR.string.六)
                        7 -> tvTxt2.context.getString(LibR.string.日)
                        else -> ""
                    }
                )
            } ${item.startTime.toHM()}~${item.endTime.toHM()}"

            tvTxt2.txtKeyValue(R.string.考堂数, item.examCount.toString())
            tvTxt1.leftRes(R.drawable.dra_date)
            tvTxt2.leftRes(R.drawable.dra_building)
            // These views are set the same way on every bind, so every row shows tvTxt3, hides
            // tvTxt4 and carries the same status background and label.
            tvTxt3.show(true)
            tvTxt4.show(false)
            ivStatus.setBackgroundResource(R.drawable.dra_status_3)
            ivStatus.txtRes(R.string.巡考)

            // Only the button reports taps. The pos captured at bind time is passed along with the
            // item at that position in mDataList.
            btnPost.setOnClickListener {
                listener?.invoke(pos, mDataList[pos])
            }
            btnPost.txtRes(R.string.查看考堂)
        }
    }

    var onPaging: (() -> Unit)? = null
    var listener: ((pos: Int, item: ExamPatrolPage) -> Unit)? = null

}
