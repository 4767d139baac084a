/*
 * Renders retake-course approval records as a vertical timeline. Each row shows who acted and
 * when, and for userType 1 the audit status. Each row also has a content area that is rebuilt on
 * every bind. That area holds a remark row from insertItem and, when attachments exist, an image
 * grid from insertRvItem. Paging uses a total count and a loading flag checked by loadMore and by
 * the doPaging block.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.adapter.NormalImgAdapter
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.toSimpleColorSpan
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.visible
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.norroza.study_mode.R
import com.norroza.study_mode.data.RetakeCourseApproved

class RetakeApproveAdapter(private var mDataList: List<RetakeCourseApproved>) :
    RecyclerView.Adapter<RetakeApproveAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvLine1: TextView = view.findViewById(R.id.tvLine1)
        val tvLine2: TextView = view.findViewById(R.id.tvLine2)
        val llContent: LinearLayoutCompat = view.findViewById(R.id.llContent)
        val ivPoint: ImageView = view.findViewById(R.id.ivPoint)
        val tvLeft: TextView = view.findViewById(R.id.tvLeft)
        val tvRight: TextView = view.findViewById(R.id.tvRight)
    }

    var listener: ((Int, String) -> Unit)? = null

    /***
     * 功能描述:插入键值显示布局
     * @param con
     * @param k
     * @param v
     */
    @SuppressLint("SetTextI18n")
    fun insertItem(con: Context, k: Int, v: String): View {
        val layoutInflater =
            con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(com.zendeza.android.common_lib.R.layout.cm_item_left_text_k_v, null)
        val tvKey = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val tvValue = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvValue)
        tvKey.txtKeyValue(k, "")
        tvValue.text = v
        return view
    }

    /** 插入查看图片布局*/
    fun insertRvItem(con: Context, k: Int, v: String): View {
        val layoutInflater =
            con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(com.zendeza.android.common_lib.R.layout.cm_item_rv_k_v, null)
        val tvKey = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val rv = view.findViewById<RecyclerView>(com.zendeza.android.common_lib.R.id.rvRight)
        val mDataList = ArrayList<String>()
        mDataList.addAll(v.split(","))
        tvKey.txtKeyValue(k, "")
        rv.layoutManager = GridLayoutManager(con, 3)
        rv.adapter = NormalImgAdapter(mDataList).apply {
            editable = false
        }
        return view
    }

    private var total = 0//总条数
    private var loading = false//正在加载更多

    /**加载更多回调*/
    var onPaging: (() -> Unit)? = null

    /** 加载更多*/
    fun loadMore() {
        // Requests the next page only while fewer rows are shown than total and no request is
        // marked in progress.
        if (itemCount < total) {
            if (!loading) {
                loading = true
                onPaging?.invoke()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.doPaging {
            if (itemCount < total) {
                if (!loading) {
                    loadMore()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_retake_approve, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ctx = holder.itemView.context
        val data = mDataList[position]

        // Holders are recycled, so the content area is emptied before new rows are added;
        // otherwise views from earlier bindings would pile up.
        holder.llContent.removeAllViews()
        // The two connector lines form the timeline: with 3 items, row 0 shows only the lower
        // line, row 1 both and row 2 only the upper; a single item shows neither.
        holder.tvLine1.visible(position > 0 && mDataList.size > 1)
        holder.tvLine2.visible(mDataList.size > 1 && position != mDataList.size - 1)
        holder.ivPoint
        // userType 1 selects the 教务处 label and any other value the 学生 label, with the user name on
        // a second line passed to setTextColor as the part to color black.
        holder.tvLeft.let { tv ->
            tv.text = SpanStringUtils.setTextColor(
                "${
                    ctx.getString(
                        if (data.userType == 1) R.string.教务处
                        else R.string.学生
                    )
                }\n${
                    data.userName
                }",
                data.userName ?: "-", Color.parseColor(CommonColor.blackColor)
            )
        }
        // Only userType 1 records show a status under the time. Each status label is wrapped in a
        // marker pair that toSimpleColorSpan turns into styled text. Statuses 1 and 4 share a
        // pair. Any value other than 1 to 4, including null, shows 待缴费.
        holder.tvRight.let { tv ->
            tv.text = if (data.userType != 1) {
                "${data.createTime?.toYDMHMS()}"
            } else {
                ("${data.createTime?.toYDMHMS()}\n" +
                        "${
                            when (data.auditStatus) {
                                1 -> "#&${ctx.getString(R.string.待审核)}#&"
                                2 -> "##${ctx.getString(R.string.审核通过)}##"
                                3 -> "#*${ctx.getString(R.string.审核未通过)}#*"
                                4 -> "#&${ctx.getString(R.string.待报名)}#&"
                                else -> "#&${ctx.getString(R.string.待缴费)}#&"
                            }
                        }").toSimpleColorSpan()
            }
        }
        // The remark row is always added and shows an empty value when auditRemark is null.
        holder.llContent.addView(
            insertItem(
                holder.itemView.context,
                R.string.备注,
                data.auditRemark ?: ""
            )
        )
        // The voucher grid is added only when attachments is non-null.
        data.attachments?.let {
            holder.llContent.addView(
                insertRvItem(
                    holder.itemView.context,
                    R.string.缴费凭证,
                    data.attachments ?: ""
                )
            )
        }
    }

    override fun getItemCount() = mDataList.size
}
