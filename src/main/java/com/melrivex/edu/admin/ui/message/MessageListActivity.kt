/*
 * Displays the paged messages of one category, chosen by a JSON-encoded MessageType passed in the
 * msgType extra. getMsg stores the page number and asks the view model for that page. Each result
 * arrives through msgList, stops the refresh spinner and goes to setAdapter, which adds it at
 * pageNum and rewires the row and paging callbacks. Tapping a row marks it read and, depending on
 * its numeric type, parses its JSON content to route to a detail screen. Pull-to-refresh and a
 * finished read-all both reload from page 1.
 */
package com.melrivex.edu.admin.ui.message

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.refreshData
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.ui.message.data.MessagePage
import com.melrivex.edu.admin.ui.message.data.MessageType
import org.json.JSONObject

@Route(path = "/main/msgList")
class MessageListActivity : UIActivity() {
    private lateinit var viewModel: MessageViewModel
    private var msgType: MessageType? = null
    /**
     * Page currently requested; getMsg sets it, the paging callback increments it, and setAdapter
     * passes it to addData.
     */
    private var pageNum = 1
    private val record = ArrayList<MessagePage>()
    private val adapter = MessageListAdapter(record)

    private fun setAdapter(pageData: BaseResList<MessagePage>?) {
        // A null response is dropped: no listeners are set and the no-data label is left as it
        // was.
        if (pageData != null) {
            // Replaced on every non-null response. Every tap calls readOne first, so types not
            // matched below only mark the message read and open nothing.
            adapter.setMListener { _, data ->
                viewModel.readOne(data.messageId)
                when (data.type) {
                    1 -> {
                        // Content must be a JSON object string, since the JSONObject constructor
                        // throws JSONException otherwise; optInt yields 0 for a missing id.
                        val obj = JSONObject(data.content)
                        val bundle = Bundle().apply {
                            putInt("dtId", obj.optInt("id"))
                        }
                        toRouteActivity("/class_schedule/repairDetails", bundle)
                    }
                    2 -> {
                        val obj = JSONObject(data.content)
                        val bundle = Bundle().apply {
                            // A source of 0 sends the id as cId and any other value sends it as
                            // dtId; for example, content {"source":0,"id":5,"node":2} gives cId=5
                            // and node=2.
                            if (obj.optInt("source") == 0) {
                                putInt("cId", obj.optInt("id"))
                            } else {
                                putInt("dtId", obj.optInt("id"))
                            }
                            putInt("node", obj.optInt("node"))
                        }
                        toRouteActivity("/class_schedule/adjustDetails", bundle)
                    }
                    3 -> {
                        val obj = JSONObject(data.content)
                        val bundle = Bundle().apply {
                            // Same source split as type 2, but with long ids and no node.
                            if (obj.optInt("source") == 0) {
                                putLong("cId", obj.optLong("id"))
                            } else {
                                putLong("dtId", obj.optLong("id"))
                            }
                        }
                        toRouteActivity("/class_schedule/stopDetails", bundle)
                    }
                    5 -> {
                        JSONObject(data.content)
                        toRouteActivity("/course_study/rework/retakeRecord")
                    }
                    6,7 -> {
                        val examTemp:Int
                        val obj = JSONObject(data.content)
                        val bundle = Bundle()
                        bundle.putInt("dtId", obj.optInt("id"))
                        // getString, unlike optInt, throws if courseCode or courseName is missing;
                        // for example, C1 and Algebra give [C1]Algebra.
                        bundle.putString("name","[${obj.getString("courseCode")}]${obj.getString("courseName")}")
                        // Type 6 passes type 1 to the detail screen, and type 7 passes 0.
                        if(data.type==6){
                            examTemp = 1
                        }else{
                            examTemp = 0
                        }
                        bundle.putInt("type",examTemp)
                        toRouteActivity("/examManage/applyExamDetails", bundle)
                    }
                    8 -> {
                        val obj = JSONObject(data.content)
                        val bundle = Bundle()
                        bundle.putLong("titleHistoryId",obj.optLong("titleHistoryId"))
                        toRouteActivity("/practice_link/enter_approved", bundle)

                    }
                    9 -> {
                        val obj = JSONObject(data.content)
                        val bundle = Bundle()
                        // The key differs from the JSON field: selectedTopicRecordId travels as
                        // titleId.
                        bundle.putLong("titleId",obj.optLong("selectedTopicRecordId"))
                        toRouteActivity("/practice_link/select_changed", bundle)

                    }
                    10 -> {
                        val obj = JSONObject(data.content)
                        val bundle = Bundle().apply {
                            putInt("dtId", obj.optInt("id"))
                        }
                        toRouteActivity("/class_schedule/adjustDetails", bundle)
                    }
                    13 -> {
                        val obj = JSONObject(data.content)
                        // Copies exemptionStudentApplyId into exemptionTacheStudentApplyId so the
                        // forwarded JSON holds it under both keys; a missing source value becomes
                        // 0.
                        obj.put("exemptionTacheStudentApplyId",obj.optInt("exemptionStudentApplyId"))
                        // The type inside the content, not the message type, picks the details
                        // screen: 1 opens exemptDetails and anything else opens exemptLinkDetails.
                        if(obj.optInt("type") == 1){
                            val bundle = Bundle()
                            bundle.putString("obj", obj.toString())
                            toRouteActivity("/course_study/exempt/exemptDetails", bundle)
                        }else{
                            val bundle = Bundle()
                            bundle.putString("obj", obj.toString())
                            toRouteActivity("/course_study/exempt/exemptLinkDetails", bundle)
                        }
                    }
                }
            }
            // Each paging callback moves to the next page; getMsg(1) rewinds it.
            adapter.setOnPaging {
                pageNum++
                getMsg(pageNum)
            }
            adapter.addData(pageData, pageNum)
            findViewById<AppCompatTextView>(R.id.tvNoData).show(record.isEmpty())
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun init() {
        super.init()
        // 初始化一个新的 MessageViewModel 实例
        viewModel =  ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[MessageViewModel::class.java]
        // 获取从其他活动传递过来的数据
        val data = intent.extras
        // msgType is read and the first page requested only when extras are present.
        if (data != null) {
            // 从 Bundle 中获取消息类型
            msgType = GsonUtil.fromJson(data.getString("msgType"), MessageType::class.java)
            // 设置标题
            findViewById<CustomTitleBar>(R.id.cvTitle).apply {
                initTitle(msgType!!.classificationName, this@MessageListActivity)
            }
            // 获取消息列表
            getMsg(1)
        }
        // 设置标题栏右侧文字
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.text = getString(2131886550)
        // 设置 RecyclerView 的布局管理器和适配器
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        findViewById<RecyclerView>(R.id.rvList).doPaging { adapter.loadMore() }
        // 监听消息列表的变化
        viewModel.msgList.observe(this) {
            // Each result, whether from refresh or paging, ends the pull-to-refresh spinner.
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)
        }
        // 设置标题栏右侧文字的点击事件
        findViewById<CustomTitleBar>(R.id.cvTitle).rightTxtView.setOnClickListener {
          // A null classification is sent as -1.
          viewModel.readAll(msgType!!.classification ?: -1)
        }
        // 监听读取状态的变化
        viewModel.readStatus.observe(this) {
            // Only a status of 0 redraws all rows; other values are ignored.
            if (it == 0) {
                adapter.notifyDataSetChanged()
            }
        }
        // 监听全部读取的变化
        viewModel.readAll.observe(this) {
            // After marking all messages read, reloads the list from page 1.
            getMsg(1)
        }
        // 设置下拉刷新的监听器
        findViewById<SwipeRefreshLayout>(R.id.refresh).refreshData {
            getMsg(1)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(2131427422)
    }

    private fun getMsg(pageNum: Int) {
        // Stored before the request so setAdapter adds the response at this page and the next
        // paging step continues from it.
        this.pageNum = pageNum
        viewModel.getMessageList(pageNum, msgType!!.classification!!)
    }

}
