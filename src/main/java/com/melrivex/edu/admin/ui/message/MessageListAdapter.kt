/*
 * Shows a paged list of messages in a RecyclerView, where each MessagePage has a numeric type and
 * a JSON content string that setData parses to fill a title, a content line and a date line.
 * addData replaces the list on page 1 and appends on later pages, then calls notifyDataSetChanged.
 * An observer registered on attach reacts to that refresh by checking whether the viewport reaches
 * the end and, if so, calls loadMore, which fires onPaging. The loading flag is shared by loadMore
 * and addData, so each paging request must be answered by an addData call before another can
 * start.
 */
package com.melrivex.edu.admin.ui.message

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.toSimpleColorSpan
import com.zendeza.android.common_lib.ktx.leftRes
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtSpan
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.resStr
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.ui.message.data.MessagePage
import org.json.JSONObject

/**
 * The list is held by reference and changed in place by addData, so a caller that passed it in
 * sees the same contents.
 */
class MessageListAdapter(private var mDataList: ArrayList<MessagePage> )
    : RecyclerView.Adapter<MessageListAdapter.ViewHolder>() {
    private var color  = Color.parseColor("#333333")
    /**
     * Total row count reported by the server; loadMore requests more only while fewer rows than
     * this are held.
     */
    private var total = 0
    /**
     * Set by loadMore when a page is requested and cleared only by addData, so it blocks duplicate
     * requests while one is pending.
     */
    private var loading = false
    private var onPaging: (() -> Unit)? = null //分页
    /**
     * Receives the row position and its MessagePage when a row is tapped, before the row is marked
     * read.
     */
    private var mListener: ((pos:Int ,MessagePage) -> Unit)? = null //列表点击


    /**
     * pageNum 1 clears the list first and any other number appends; null rows add nothing and a
     * null total becomes 0. Example: page 1 with total 45 and 20 rows leaves 20 items, page 2 with
     * 20 more gives 40, and since 40 < 45 loadMore can still fire once more.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<MessagePage>, pageNum: Int) {
        // Reset before notifyDataSetChanged, because that call runs the observer synchronously and
        // it may call loadMore at once; with loading still true the next page would not be
        // requested.
        loading = false
        total = lst.total ?: 0
        if (pageNum == 1)
            mDataList.clear()
        mDataList.addAll(lst.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    //加载更多
     fun loadMore() {
         // Example: with total 45, 40 items and no request pending, loading becomes true and
         // onPaging runs; a second call before addData does nothing, and once 45 items are held no
         // more calls fire. With total 0 nothing is ever requested.
         if (itemCount < total && !loading){
             loading = true
             onPaging?.invoke()
         }
     }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // onChanged fires for full refreshes such as notifyDataSetChanged from addData; the
        // notifyItemChanged in the click listener reaches a different observer callback, so it
        // does not trigger paging.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass;
                // any other manager, or none, makes it throw.
                val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // Holds the first visible position, which is -1 (RecyclerView.NO_POSITION) when
                // nothing is laid out; the second check below excludes that case.
                val lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Example: first visible 12 plus 8 children gives 20, which reaches an item count
                // of 20, so the end is in view and loadMore is tried; with first visible 5 the sum
                // is 13 < 20 and nothing happens.
                if (visibleItemCount + lastVisibleItemPosition >= totalItemCount && lastVisibleItemPosition >= 0) {
                    loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is delegated to the holder, which also replaces the click listener for this
        // position.
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }


    /**
     * Declared inner so it can read mDataList and mListener and call the adapter's
     * notifyItemChanged.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        private val tvDate = view.findViewById<TextView>(R.id.tv_date)
        private val tvContent = view.findViewById<TextView>(R.id.tv_content)
        private val llItem = view.findViewById<LinearLayoutCompat>(R.id.ll_item)
        private val tvTime = view.findViewById<TextView>(R.id.tv_time)
        /**
         * Every bind resets the read dot, the visibility of both lines, the time and the
         * background, because holders are recycled and branches 4, 5 and 12 hide tvDate; without
         * the reset a later row would inherit that hidden line.
         */
        fun setData(pos: Int) {
            val data = mDataList[pos]
            // A readState of 1 passes -1 so no unread dot is set; any other value shows the dot
            // drawable.
            tvTitle.leftRes(if (data.readState == 1) -1 else R.drawable.dot_yellow)
            tvTime.show(true)
            tvDate.show(true)
            tvTime.text = data.pushTime.toYDMHM()
            llItem.setBackgroundResource(R.drawable.bg_corners_6_ededed)
            // The content must be a JSON object string, otherwise the constructor throws
            // JSONException. optString returns an empty string and optInt returns 0 for missing
            // keys, while getString, used in branches 6 to 9, throws when the key is absent.
            val obj = JSONObject(data.content)
            // Each branch fills tvContent and tvDate and yields the title string resource; an
            // unknown type yields -1 and leaves both lines with whatever text this holder showed
            // before.
            tvTitle.txtRes(when (data.type) {
                    1 -> {
                        tvContent.txtKeyValue(R.string.courseNameT, obj.optString("courseName"))
                        tvDate.txtKeyValue(R.string.teacher, obj.optString("courseTeacherName"))
                        R.string.tv_learnPlan
                    }
                    2 -> {
                        tvContent.txtKeyValue(R.string.courseNameT, obj.optString("courseInfo"))
                        tvDate.txtKeyValue(R.string.teacher, obj.optString("teacherName"))
                        R.string.scheduleCourseChange
                    }
                    3 -> {
                        tvContent.txtKeyValue(R.string.courseNameT, obj.optString("courseInfo"))
                        tvDate.txtKeyValue(R.string.teacher, obj.optString("teacherName"))
                        R.string.schedulingInfo
                    }
                    4 -> {
                        // The inner type field picks course or period: 1 shows
                        // "[courseCode]courseName", anything else shows "[tacheCode]tacheName";
                        // missing codes leave empty brackets.
                        if (obj.optInt("type") == 1)
                            tvContent.txtKeyValue(R.string.courseNameT,"[${obj.optString("courseCode")}]${obj.optString("courseName")}")
                        else
                            tvContent.txtKeyValue(R.string.periodInfo,"[${obj.optString("tacheCode")}]${obj.optString("tacheName")}")
                        tvDate.show(false)
                        R.string.informationInfo
                    }
                    5 -> {
                        val context = tvContent.context
                        // Each status text is wrapped in a pair of marker characters and the whole
                        // formatted string goes through toSimpleColorSpan; a missing state reads
                        // as 0 and falls to the submitted status.
                        tvContent.text = context.getString(R.string.trainingPlanPermission,
                            obj.optString("courseName"), when (obj.optInt("state")) {
                                1 -> "#&"+context.getString(R.string.draftStatus)+"#&"
                                2 -> "##"+context.getString(R.string.auditBackStatus)+"##"
                                3 -> "#*" + context.getString(R.string.auditPassStatus) + "#*"
                                4 -> "#&" + context.getString(R.string.cancelAuthorizeStatus) + "#&"
                                else -> "#&"+context.getString(R.string.submittedStatus)+"#&"
                            }
                        ).toSimpleColorSpan()
                        tvDate.show(false)
                        R.string.permissionValid
                    }
                    6 -> {
                        tvContent.txtKeyValue(R.string.course_name2, obj.getString("courseName"))
                        // The same state is evaluated three times, for the text after the label,
                        // the substring given to txtSpan and its color, so all three blocks must
                        // stay in step. State 1 gives success, 2 or 3 error, anything else,
                        // including a missing state, the draft text with the warning color.
                        tvDate.txtSpan(
                            "${tvDate.resStr(R.string.scheduleCheckStatus)}：${
                                when (obj.optInt("state")) {
                                    1 -> tvDate.resStr(R.string.passStatus)
                                    2 -> tvDate.resStr(R.string.backStatus)
                                    3 -> tvDate.resStr(R.string.rebackStatus)
                                    else -> tvDate.resStr(R.string.draftStatus)
                                }
                            }",when (obj.optInt("state")) {
                                1 -> tvDate.resStr(R.string.passStatus)
                                2 -> tvDate.resStr(R.string.backStatus)
                                3 -> tvDate.resStr(R.string.rebackStatus)
                                else -> tvDate.resStr(R.string.draftStatus)
                            },when (obj.optInt("state")){
                                1->CommonColor.successColor
                                2,3->CommonColor.errColor
                                else-> CommonColor.warnColor
                            }
                        )
                        R.string.money_arrangementAdjustmentRevise
                    }
                    7 -> {
                        tvContent.txtKeyValue(R.string.course_name2, obj.getString("courseName"))
                        // Unlike type 6, state 0 here is draft with the warning color, 1 is
                        // success, and 2, 3, 4 and any other value get the error color, with
                        // unknown values labelled as other status.
                        tvDate.txtSpan(
                            "${tvDate.resStr(R.string.scheduleCheckStatus)}：${
                                when (obj.optInt("state")) {
                                    0 -> tvDate.resStr(R.string.draftStatus)
                                    1 -> tvDate.resStr(R.string.passStatus)
                                    2 -> tvDate.resStr(R.string.backStatus)
                                    3 -> tvDate.resStr(R.string.invalidReason)
                                    4 -> tvDate.resStr(R.string.rebackStatus)
                                    else -> tvDate.resStr(R.string.otherStatus)
                                }
                            }",when (obj.optInt("state")) {
                                0 -> tvDate.resStr(R.string.draftStatus)
                                1 -> tvDate.resStr(R.string.passStatus)
                                2 -> tvDate.resStr(R.string.backStatus)
                                3 -> tvDate.resStr(R.string.invalidReason)
                                4 -> tvDate.resStr(R.string.rebackStatus)
                                else -> tvDate.resStr(R.string.otherStatus)
                            },when (obj.optInt("state")){
                                0-> CommonColor.warnColor
                                1->CommonColor.successColor
                                else-> CommonColor.errColor
                            }
                        )
                        R.string.money_arrangementCheckStatusRevise
                    }
                    8->{
                        tvContent.txtKeyValue(R.string.money_titleNameStr,obj.getString("titleName"))
                        // Destructures a color and status text pair; approvalState 1, 2 and 3 map
                        // to passed, denied and approving, anything else to draft. This local
                        // color shadows the adapter's color field.
                        val (color,status) = when(obj.optInt("approvalState")){
                            1->{
                                CommonColor.successColor to tvContent.context.getString(R.string.passStatus)
                            }
                            2->{
                                CommonColor.errColor to tvContent.context.getString(R.string.deniedStatus)
                            }
                            3->{
                                CommonColor.contentColor to tvContent.context.getString(R.string.approving)
                            }
                            else->{
                                CommonColor.warnColor to tvContent.context.getString(R.string.draftStatus)
                            }
                        }
                        tvDate.txtSpan("${tvContent.context.getString(R.string.scheduleCheckStatus)}：${status}",status,color)
                        R.string.money_titleMysApprovaled
                    }
                    9->{
                        tvContent.text=obj.getString("content")
                        // The date line is emptied but stays visible, unlike types 4, 5 and 12,
                        // which hide it.
                        tvDate.text=""
                        R.string.fun_banner_content
                    }
                    10->{
                        // Here checkStatus counts from 2: 2 is passed, 3 denied, 4 approving, and
                        // 0, 1 or any other value draft, unlike type 13 where the same states
                        // start at 1.
                        val (color,status) = when(obj.optInt("checkStatus")){
                            2->{
                                CommonColor.successColor to tvContent.context.getString(R.string.passStatus)
                            }
                            3->{
                                CommonColor.errColor to tvContent.context.getString(R.string.deniedStatus)
                            }
                            4->{
                                CommonColor.contentColor to tvContent.context.getString(R.string.approving)
                            }
                            else->{
                                CommonColor.warnColor to tvContent.context.getString(R.string.draftStatus)
                            }
                        }
                        tvContent.txtKeyValue(R.string.courseNameT, obj.optString("courseInfo"))
                        // The date line holds two lines, teacher then review status, and only the
                        // status text is colored.
                        tvDate.txtSpan("${tvDate.resStr(R.string.teacher)}：${obj.optString("teacherName")}\n${tvDate.resStr(R.string.scheduleCheckStatus)}：${status}",status,color)
                        R.string.teacherPlanApprovaled
                    }
                    11->{
                        tvContent.txtKeyValue(R.string.courseNameT, obj.optString("courseInfo"))
                        tvDate.txtKeyValue(R.string.teacher, obj.optString("teacherName"))
                        R.string.tv_schedule_select
                    }
                    12->{
                        if (obj.optInt("type") == 1)
                            tvContent.txtKeyValue(R.string.courseNameT,"[${obj.optString("courseCode")}]${obj.optString("courseName")}")
                        else
                            tvContent.txtKeyValue(R.string.periodInfo,"[${obj.optString("tacheCode")}]${obj.optString("tacheName")}")
                        tvDate.show(false)
                        R.string.courseSelect
                    }
                    13->{
                        val (color,status) = when(obj.optInt("checkStatus")){
                            1->{
                                CommonColor.successColor to tvContent.context.getString(R.string.passStatus)
                            }
                            2->{
                                CommonColor.errColor to tvContent.context.getString(R.string.deniedStatus)
                            }
                            3->{
                                CommonColor.contentColor to tvContent.context.getString(R.string.approving)
                            }
                            else->{
                                CommonColor.warnColor to tvContent.context.getString(R.string.draftStatus)
                            }
                        }
                        // Only the course or period name is shown here, without the bracketed code
                        // used in types 4 and 12.
                        if (obj.optInt("type") == 1)
                            tvContent.txtKeyValue(R.string.courseNameT, obj.optString("courseName"))
                        else
                            tvContent.txtKeyValue(R.string.periodInfo, obj.optString("tacheName"))
                        tvDate.txtSpan("${tvContent.context.getString(R.string.reviewed)}：${status}",status,color)
                        R.string.courseSelectChecked
                    }
                    else -> -1
                }
            )
            // The listener is set anew on each bind and captures this bind's pos and data. The
            // callback runs before readState is set, so it sees the old value; notifyItemChanged
            // then rebinds the row and removes the dot.
            itemView.setOnClickListener {
                mListener?.invoke(pos,data)
                data.readState = 1
                notifyItemChanged(pos)
            }
        }
    }

    fun getMListener(): ((pos:Int,MessagePage) -> Unit)? {
        return mListener
    }

    fun setMListener(mListener: ((pos:Int,MessagePage) -> Unit)?) {
        this.mListener = mListener
    }

    fun getOnPaging(): (() -> Unit)? {
        return onPaging
    }

    /**
     * loading is cleared only in addData, so this callback must lead to an addData call, or
     * further paging stays blocked.
     */
    fun setOnPaging(onPaging: (() -> Unit)?) {
        this.onPaging = onPaging
    }

    fun setTextColor(color:Int){
        this.color = color
    }
}
