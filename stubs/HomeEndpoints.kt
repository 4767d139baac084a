/*
 * Stand-in for the school's server: the app shell's endpoints (school notices with their read marks and the notice
 * details of each kind, messages by classification with their read marks, the app package the version record names,
 * and the change of a user's own names) over the records of stubs/data/home.json.
 */
package stubs

import com.google.gson.JsonObject
import java.util.Base64

object HomeEndpoints : StubModule("home") {
    /** A school notice of one school for the identities in [audience] (0 student, 1 staff); bizId is its details' id. */
    class Notice(
        var noticeId: Long = 0, var deptId: Long = 0, var audience: List<Int> = listOf(0, 1), var type: Int = 0,
        var bizId: Long? = null, var classification: Int = 1, var title: String = "", var contentSummary: String? = null,
        var publishTime: Long = 0,
    )
    class NoticeRead(var noticeId: Long = 0, var userInfoId: Long = 0)

    /** An attachment of a notice's details. */
    class File(var name: String = "", var url: String = "", var fileFormat: Int = 0)

    /** Details of an exam notice (types 1, 3, 4; kind 0 for make-up exams, 1 otherwise). */
    class ExamNotice(
        var examSlowId: Long = 0, var examRoundsId: Long = 0, var kind: Int = 1, var deptId: Long = 0, var title: String = "",
        var content: String = "", var startTime: Long = 0, var endTime: Long = 0, var notifyStartTime: Long = 0,
        var notifyEndTime: Long = 0, var files: List<File> = listOf(), var needFile: Int = 0, var noApplyTime: Int = 0,
        var schoolCalendarId: Long = 0,
    )
    /** Details of an exemption notice (type 2). */
    class ExemptNotice(
        var exemptionStudentApplyPeriodId: Long = 0, var title: String = "", var notes: String = "",
        var studentApplyStart: Long = 0, var studentApplyEnd: Long = 0, var files: List<File> = listOf(),
        var schoolCalendarId: Long = 0, var studentYearName: String = "", var termId: Long = 0, var termName: String = "",
    )
    /** Details of a graduation-design notice: topic selection times (type 5) or a reply notice (type 6). */
    class DesignNotice(
        var id: Long = 0, var noticeTitle: String = "", var notes: String = "", var publishTime: Long = 0,
        var inputStartTime: Long = 0, var inputEndTime: Long = 0, var chooseStartTime: Long = 0, var chooseEndTime: Long = 0,
        var files: List<File> = listOf(),
    )

    /** A message to one user in one of their user types (4 student, 3 staff, 6 registered); sent with its content as JSON text. */
    class Message(
        var messageId: Long = 0, var userId: Long = 0, var userType: Int = 0, var classification: Int = 0, var type: Int = 0,
        var content: JsonObject = JsonObject(), var pushTime: Long = 0, var readState: Int = 0,
    )
    class Classification(var classification: Int = 0, var classificationName: String = "", var userTypes: List<Int> = listOf())

    /** An app package file, as the version records name it. */
    class Package(var name: String = "", var base64: String = "")

    val notices = table<Notice>("notices") { it.noticeId }
    val noticeReads = table<NoticeRead>("noticeReads")
    val examNotices = table<ExamNotice>("examNotices") { it.examSlowId }
    val exemptNotices = table<ExemptNotice>("exemptNotices") { it.exemptionStudentApplyPeriodId }
    val selectNotices = table<DesignNotice>("selectNotices") { it.id }
    val replyNotices = table<DesignNotice>("replyNotices") { it.id }
    val messages = table<Message>("messages") { it.messageId }
    val classifications = table<Classification>("classifications")
    val packages = table<Package>("packages")

    /** The caller's own identity record with this archive id, or null. */
    private fun member(c: Call, userInfoId: Long?) =
        AccountEndpoints.members.find { it.userInfoId == userInfoId && it.userId == c.userId }

    /** The notices that identity sees, newest first. */
    private fun noticesOf(m: AccountEndpoints.Member?) =
        if (m == null) listOf() else notices.filter { it.deptId == m.deptId && m.identityType in it.audience }.sortedByDescending { it.publishTime }

    private fun read(noticeId: Long, userInfoId: Long) = noticeReads.any { it.noticeId == noticeId && it.userInfoId == userInfoId }

    private fun markRead(noticeId: Long, userInfoId: Long) {
        if (!read(noticeId, userInfoId)) noticeReads.add(NoticeRead(noticeId, userInfoId))
    }

    private fun messagesOf(c: Call, userType: Int, classification: Int? = null) = messages.filter {
        it.userId == c.userId && it.userType == userType && (classification == null || it.classification == classification)
    }

    private fun files(list: List<File>) = list.map { mapOf("fileName" to it.name, "fileUrl" to it.url, "fileFormat" to it.fileFormat) }
    private fun filesJson(list: List<File>) = StubServer.gson.toJson(list.map { mapOf("name" to it.name, "url" to it.url) })

    override fun routes(r: Routes) {
        // ---- school notices ----
        r.get("mmkt-msg/notice/app/noticeList") { c ->
            val m = member(c, c.long("userInfoId"))
            c.page(noticesOf(m).map {
                mapOf("noticeId" to it.noticeId, "title" to it.title, "contentSummary" to it.contentSummary,
                    "publishTime" to it.publishTime, "classification" to it.classification, "bizId" to it.bizId,
                    "type" to it.type, "readState" to if (read(it.noticeId, m!!.userInfoId)) 1 else 0)
            })
        }
        r.get("mmkt-msg/notice/app/notReadCount") { c ->
            val m = member(c, c.long("userInfoId"))
            noticesOf(m).count { !read(it.noticeId, m!!.userInfoId) }
        }
        r.post("mmkt-msg/notice/app/read") { c ->
            val m = member(c, c.long("userInfoId")) ?: refuse("档案不存在", result = false)
            val n = noticesOf(m).find { it.noticeId == c.needLong("noticeId") } ?: refuse("通知不存在", result = false)
            markRead(n.noticeId, m.userInfoId)
            true
        }
        r.post("mmkt-msg/notice/app/readAll") { c ->
            val m = member(c, c.long("userInfoId")) ?: refuse("档案不存在", result = false)
            noticesOf(m).forEach { markRead(it.noticeId, m.userInfoId) }
            true
        }
        // ---- notice details, one endpoint per kind ----
        r.get("mmkt-exam/task/slow/getInfoApp") { c ->
            val e = examNotices.find { it.examRoundsId == c.needLong("examRoundsId") && it.kind == c.needInt("type") }
                ?: refuse("通知不存在")
            mapOf("examSlowId" to e.examSlowId, "examRoundsId" to e.examRoundsId, "type" to e.kind, "deptId" to e.deptId,
                "title" to e.title, "content" to e.content, "startTime" to e.startTime, "endTime" to e.endTime,
                "notifyStartTime" to e.notifyStartTime, "notifyEndTime" to e.notifyEndTime, "url" to filesJson(e.files),
                "fileName" to e.files.joinToString(",") { it.name }, "needFile" to e.needFile, "noApplyTime" to e.noApplyTime,
                "releaseNotify" to 1, "schoolCalendarId" to e.schoolCalendarId, "delFlag" to 0)
        }
        r.get("mmkt-course/exemption_student_apply_period/app/noticeDetail") { c ->
            val e = exemptNotices.find { it.exemptionStudentApplyPeriodId == c.needLong("exemptionStudentApplyPeriodId") }
                ?: refuse("通知不存在")
            mapOf("title" to e.title, "notes" to e.notes, "studentApplyStart" to e.studentApplyStart,
                "studentApplyEnd" to e.studentApplyEnd, "fileUrl" to filesJson(e.files), "schoolCalendarId" to e.schoolCalendarId,
                "studentYearName" to e.studentYearName, "termId" to e.termId, "termName" to e.termName)
        }
        r.get("mmkt-course/gd_time_setting/queryGdTimeSettingMsgDetail") { c ->
            val s = selectNotices.find { it.id == c.needLong("timeSettingId") } ?: refuse("通知不存在")
            mapOf("timeSettingId" to s.id, "noticeTitle" to s.noticeTitle, "notes" to s.notes, "publishTime" to s.publishTime,
                "inputStartTime" to s.inputStartTime, "inputEndTime" to s.inputEndTime, "chooseStartTime" to s.chooseStartTime,
                "chooseEndTime" to s.chooseEndTime, "gdNoticeAnnexBOList" to files(s.files))
        }
        r.get("mmkt-course/gd_reply_notice/queryGdReplyNoticeMsgDetail") { c ->
            val s = replyNotices.find { it.id == c.needLong("replyNoticeId") } ?: refuse("通知不存在")
            mapOf("noticeTitle" to s.noticeTitle, "notes" to s.notes, "publishTime" to s.publishTime,
                "gdReplyNoticeAnnexBOList" to files(s.files))
        }
        // ---- messages ----
        r.get("mmkt-msg/message/app/classification") { c ->
            val userType = c.needInt("userType")
            classifications.filter { userType in it.userTypes }.map { k ->
                mapOf("classification" to k.classification, "classificationName" to k.classificationName,
                    "noReadCount" to messagesOf(c, userType, k.classification).count { it.readState == 0 })
            }
        }
        r.get("mmkt-msg/message/app/msg-list") { c ->
            c.page(messagesOf(c, c.needInt("userType"), c.needInt("classification")).sortedByDescending { it.pushTime }.map {
                mapOf("messageId" to it.messageId, "classification" to it.classification, "type" to it.type,
                    "content" to it.content.toString(), "pushTime" to it.pushTime, "readState" to it.readState)
            })
        }
        // answers how many messages of that classification are still unread
        r.post("mmkt-msg/message/app/read") { c ->
            val m = messages.find { it.messageId == c.needLong("messageId") && it.userId == c.userId } ?: refuse("消息不存在")
            m.readState = 1
            messagesOf(c, m.userType, m.classification).count { it.readState == 0 }
        }
        r.post("mmkt-msg/message/app/read-all") { c ->
            messagesOf(c, c.needInt("userType"), c.needInt("classification")).forEach { it.readState = 1 }
            true
        }
        // ---- the app package a version record names (packageUrl "mmkt-system/version/package/<name>") ----
        r.get("mmkt-system/version/package/{name}", open = true) { c ->
            packages.find { it.name == c.path("name") }
                ?.let { RawAnswer(200, Base64.getDecoder().decode(it.base64), mapOf("Content-Type" to "application/vnd.android.package-archive")) }
                ?: RawAnswer(404, "no such file".toByteArray())
        }
        // ---- the user's own names ----
        r.put("mmkt-system/user") { c ->
            val u = AccountEndpoints.user(c)
            val b = c.json
            fun s(k: String) = b.get(k)?.takeIf { !it.isJsonNull }?.asString?.trim()?.takeIf { it.isNotEmpty() }
            val userName = s("userName")
            val first = s("firstName")
            val second = s("secondName")
            val last = s("lastName")
            if (listOfNotNull(userName, first, second, last).any { it.length < 2 } ||
                (userName == null && (first == null || last == null))
            ) refuse("请填写姓名（至少2个字符）", result = false)
            u.userName = userName
            u.firstName = first
            u.secondName = second
            u.lastName = last
            u.fullName = s("fullName") ?: userName ?: listOfNotNull(first, second, last).joinToString(" ")
            true
        }
    }
}
