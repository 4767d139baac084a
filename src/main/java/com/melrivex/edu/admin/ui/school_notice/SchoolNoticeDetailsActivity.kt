/*
 * Shows one school notice chosen by the launching intent's "type" and "id" extras: it fetches the
 * notice, then fills a shared title, date line, HTML body and attachment list. Types 1, 3 and 4
 * load an exam notice and type 2 an exempt notice; these go through the setters into fields and
 * showDetails. Types 5 and 6 post into LiveData that init observes, which then calls
 * showSelectedAndeEnter or showReply. Every attachment tap goes to toWebAc, which wraps the file
 * url in a preview url and routes to "/common/acWeb".
 */
package com.melrivex.edu.admin.ui.school_notice

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.adapter.SimpleStringAdapter
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.htmlTxt
import com.zendeza.android.common_lib.ktx.privateSign
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.waitSign
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.practice_link.data.model.ReplyNotice
import com.norroza.practice_link.data.model.SelectNotice
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.net.RetrofitHelper
import com.melrivex.edu.admin.ui.school_notice.vmodel.ExamNotice
import com.melrivex.edu.admin.ui.school_notice.vmodel.ExemptNotice
import com.melrivex.edu.admin.ui.school_notice.vmodel.NoticeFile

@Route(path = "/main/examSchoolNotice")
class SchoolNoticeDetailsActivity : UIActivity() {

    /**
     * Set only by setExamNotice; showDetails renders it whenever it is non-null.
     */
    private var examNotice: ExamNotice? = null
    /**
     * If this and examNotice are both set, showDetails renders this one second, so its text
     * replaces the exam notice's in the shared views.
     */
    private var exemptNotice: ExemptNotice? = null
    /**
     * Filled by getEnterOrSelect through postValue; the observer registered in init renders each
     * value.
     */
    internal val selectOrEnter = MutableLiveData<SelectNotice>()  //5 双选/报名
    internal val reply = MutableLiveData<ReplyNotice>()// 6 答复
    // document preview page, %s is the file url
    private var OFFICE_365 = "https://office-viewer.example/?draw=1&ssl=1&p=1&furl=%s"
    /**
     * Each setter redraws from both fields, not just the one it changed.
     */
    internal fun setExamNotice(value: ExamNotice?) {
        examNotice = value
        showDetails()
    }

    internal fun setExemptNotice(value: ExemptNotice?) {
        exemptNotice = value
        showDetails()
    }

    /**
     * Both blocks write the same views, and the attachment list is parsed from a JSON array string
     * into NoticeFile items. The tvFiles heading shows only when the list has entries.
     */
    private fun showDetails() {
        examNotice?.let {
            findViewById<TextView>(R.id.tvTitle).text = it.title
            findViewById<TextView>(R.id.tvDate).txtKeyValue(R.string.content_publish_time, it.notifyStartTime.toYDMHM())
            findViewById<TextView>(R.id.tvContent).htmlTxt("${getString(R.string.exam_time)}：${it.startTime.toYDMHM()} ~${it.endTime.toYDMHM()}\n${it.content}")

            val list = GsonUtil.jsonToArrayList(it.url, NoticeFile::class.java)
            findViewById<TextView>(R.id.tvFiles).show(list.isNotEmpty())
            // Row names come from list in order, so the clicked position p indexes the same
            // NoticeFile in list.
            findViewById<RecyclerView>(R.id.rvFile).adapter = SimpleStringAdapter(list.map { it.name }).also {
                it.setTextColor(Color.parseColor(CommonColor.successColor))
                it.setMListener { p, _ ->
                    toWebAc(list[p].url, list[p].name)
                }
            }
        }
        exemptNotice?.let {
            findViewById<TextView>(R.id.tvTitle).text = it.title
            // The label here is exam_time, but the value is the student apply window, with a
            // trailing newline.
            findViewById<TextView>(R.id.tvDate).txtKeyValue(R.string.exam_time, "${it.studentApplyStart.toYDMHM()} ~ ${it.studentApplyEnd.toYDMHM()}\n")
            findViewById<TextView>(R.id.tvContent).htmlTxt(it.notes)

            val list = GsonUtil.jsonToArrayList(it.fileUrl, NoticeFile::class.java)
            findViewById<TextView>(R.id.tvFiles).show(list.isNotEmpty())
            findViewById<RecyclerView>(R.id.rvFile).adapter = SimpleStringAdapter(list.map { it.name }).also {
                it.setTextColor(Color.parseColor(CommonColor.successColor))
                it.setMListener { p, _ ->
                    toWebAc(list[p].url, list[p].name)
                }
            }
        }

    }

    /**
     * Unlike showDetails, reply attachments arrive as a ready list, so no JSON parsing is needed.
     */
    private fun showReply(reply: ReplyNotice) {
        findViewById<TextView>(R.id.tvTitle).text = reply.noticeTitle
        findViewById<TextView>(R.id.tvDate).txtKeyValue(R.string.content_publish_time, reply.publishTime.toYDMHM())
        findViewById<TextView>(R.id.tvContent).htmlTxt("<p>${reply.notes}</p>")

        val list = reply.gdReplyNoticeAnnexBOList
        findViewById<TextView>(R.id.tvFiles).show(list.isNotEmpty())
        findViewById<RecyclerView>(R.id.rvFile).adapter = SimpleStringAdapter(list.map { it.fileName }).also {
            it.setTextColor(Color.parseColor(CommonColor.successColor))
            it.setMListener { p, _ ->
                toWebAc(reply.gdReplyNoticeAnnexBOList[p].fileUrl, reply.gdReplyNoticeAnnexBOList[p].fileName)
            }
        }
    }

    /**
     * The body becomes three paragraphs. With apply times A to B, selection times C to D and notes
     * N, it is "<p>apply_time：A ~B</p><p>selectTime：C ~D</p><p>N</p>", using the localized labels.
     */
    private fun showSelectedAndeEnter(selectNotice: SelectNotice) {
        findViewById<TextView>(R.id.tvTitle).text = selectNotice.noticeTitle
        findViewById<TextView>(R.id.tvDate).txtKeyValue(R.string.content_publish_time, selectNotice.publishTime.toYDMHM())
        val str = buildString {
            append("<p>").append(getString(R.string.apply_time)).append("：").append(selectNotice.inputStartTime.toYDMHM())
            append(" ~").append(selectNotice.inputEndTime.toYDMHM()).append("</p>")
            append("<p>").append(getString(R.string.selectTime)).append("：").append(selectNotice.chooseStartTime.toYDMHM())
            append(" ~").append(selectNotice.chooseEndTime.toYDMHM()).append("</p>")
            append("<p>").append(selectNotice.notes).append("</p>")
        }
        findViewById<TextView>(R.id.tvContent).htmlTxt(str)

        val list = selectNotice.gdNoticeAnnexBOList
        findViewById<TextView>(R.id.tvFiles).show(list.isNotEmpty())
        findViewById<RecyclerView>(R.id.rvFile).adapter = SimpleStringAdapter(list.map { it.fileName }).also {
            it.setTextColor(Color.parseColor(CommonColor.successColor))
            it.setMListener { p, _ ->
                toWebAc(selectNotice.gdNoticeAnnexBOList[p].fileUrl, selectNotice.gdNoticeAnnexBOList[p].fileName)
            }
        }
    }

    private fun toWebAc(p: String, name: String) {
        // The file url goes into the preview url's furl parameter; it is signed first when
        // waitSign() is true, every "http:" in the file url becomes "https:", and it is then
        // encoded as a single parameter value.
        val fileUrl = (if (p.waitSign()) p.privateSign() else p).replace("http:", "https:")
        toRouteActivity("/common/acWeb", bundleOf("url" to String.format(OFFICE_365, Uri.encode(fileUrl)), "title" to name))
    }

    /**
     * The layout manager is set before any request can assign an adapter. If the extras are
     * missing or the type is not 1 to 6, nothing is fetched and the page stays empty.
     */
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.school_notice), this)
        findViewById<RecyclerView>(R.id.rvFile).layoutManager = LinearLayoutManager(this)
        intent.extras?.let {
            when (it.getInt("type")) {
                // All three types use the exam-notice endpoint. getDetails passes 0 as its second
                // argument for type 3 and 1 for types 1 and 4.
                1, 3, 4 -> getDetails(it.getLong("id"), it.getInt("type"))
                2 -> getExemptDetails(it.getLong("id"))
                5 -> getEnterOrSelect(it.getLong("id"))
                6 -> getReply(it.getLong("id"))
            }
        }

        // The observers are added after the requests start. LiveData still delivers the latest
        // posted value once this activity is active. The null check skips a missing result.
        selectOrEnter.observe(this) { it?.let { showSelectedAndeEnter(it) } }
        reply.observe(this) { it?.let { showReply(it) } }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_school_notice_details)
    }

    private fun getDetails(id: Long, type: Int) {
        launch {
            val res = RetrofitHelper.schoolNoticeApi.getExamNotice(id, if (type == 3) 0 else 1)
            // The result is applied before throwResponseError runs. So whatever result the
            // response holds is rendered before any error it reports is raised.
            setExamNotice(res.result)
            res.throwResponseError()
        }
    }

    private fun getEnterOrSelect(id: Long) {
        launch {
            val res = RetrofitHelper.schoolNoticeApi.getSelectDiplomaProNotice(id)
            // postValue queues the value for the main thread, where the observer from init renders
            // it. throwResponseError runs afterwards, just as in getDetails.
            selectOrEnter.postValue(res.result)
            res.throwResponseError()
        }
    }

    private fun getExemptDetails(id: Long) {
        launch {
            val res = RetrofitHelper.schoolNoticeApi.getExemptNotice(id)
            // Same order as getDetails: the exempt notice is set and rendered first, and the
            // response is checked for an error after that.
            setExemptNotice(res.result)
            res.throwResponseError()
        }
    }

    private fun getReply(id: Long) {
        launch {
            val res = RetrofitHelper.schoolNoticeApi.getReplyNotice(id)
            // The reply goes through LiveData like type 5, and it is rendered by showReply once
            // the observer receives it.
            reply.postValue(res.result)
            res.throwResponseError()
        }
    }

}
