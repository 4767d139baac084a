/*
 * Stand-in for the school's server: the practice-link endpoints (practice arrangements with their students, bases, day
 * plans, course-design titles and the evidence files students upload; graduation-design topics, students' choices, the
 * topics' approval history, topic changes and defence arrangements) over the records of stubs/data/practice.json.
 * Terms come from ScoreEndpoints.terms, classes from ManageEndpoints, names and student numbers from the archive and
 * account records, uploaded files from OssEndpoints.
 */
package stubs

import com.google.gson.JsonObject

object PracticeEndpoints : StubModule("practice") {
    /** A practice arrangement (arrangementsType 0 军训, 1 实习, 2 课程设计, 3 其他) in the app's LinkList names; teacherIds guide it. */
    class Arrangement(
        var arrangementsId: Long = 0, var arrangementsType: Int = 0, var deptId: Long = 0, var studentYearId: Long = 0,
        var termId: Long = 0, var schoolAreaId: Long = 0, var groupNumber: Int = 1, var practicalTacheId: Int = 0,
        var practicalTacheCode: String = "", var practicalTacheName: String = "", var tacheName: String? = null,
        var titleName: String? = null, var credit: Float = 0f, var siteName: String = "", var guidanceTeacherNames: String = "",
        var guidanceTeacherDates: String = "", var notes: String? = null, var courseDesignTitleId: Long = 0,
        var teacherIds: List<Long> = listOf(),
    )

    /** A student taking part in an arrangement (for internships: at which base, in which way). */
    class Participant(var arrangementsId: Long = 0, var userInfoId: Long = 0, var practicalBaseId: Long? = null, var practicalMethod: String? = null)

    /** One day of an arrangement's plan (the app's LinkItems). */
    class Item(
        var specificId: Long = 0, var arrangementsId: Long = 0, var practicalBaseId: Long = 0, var weeks: Int = 1,
        var dates: String = "", var items: String = "", var dateRemarks: String = "",
    )

    /** A practice base of a school (the app's PracticeBase). */
    class Base(
        var practicalBaseId: Long = 0, var deptId: Long = 0, var name: String = "", var code: String = "",
        var baseCategoryId: Int = 0, var baseCategoryName: String = "", var status: Int = 1, var remark: String = "",
    )

    /** A course-design title (the app's CourseDesignDetails). */
    class Title(var courseDesignTitleId: Long = 0, var titleName: String = "", var content: String = "", var remarks: String = "", var number: Int = 0)

    /** An evidence file a student uploaded; the files of one upload share a sortNumber and are withdrawn together. */
    class Certificate(
        var practiceCertificateId: Long = 0, var arrangementsId: Long = 0, var userInfoId: Long = 0, var sortNumber: Int = 1,
        var fileName: String = "", var fileFormat: Int = 3, var fileUrl: String = "", var updateTime: Long = 0,
        var revokeFlag: Int = 0, var revokeReason: String? = null, var revokeTime: Long? = null,
    )

    /** A graduation-design topic a teacher entered (approvalState 0 pending, 1 passed, 2 not passed, 3 cancelled). */
    class Topic(
        var titleId: Long = 0, var deptId: Long = 0, var studentYearId: Long = 0, var termId: Long = 0, var schoolAreaId: Long = 0,
        var teacherId: Long = 0, var serialNumber: Int = 0, var titleName: String = "", var englishTitleName: String = "",
        var content: String = "", var remarks: String = "", var credit: Double = 0.0, var optionalNumber: Int = 1,
        var practicalTacheId: Int = 0, var practicalTacheCode: String = "", var practicalTacheName: String = "",
        var tacheCategoryName: String = "", var titleTypeId: Int = 0, var titleTypeName: String = "", var titleSourceId: Int = 0,
        var titleSourceName: String = "", var professionalName: String = "", var administrativeAttribution: String = "",
        var submitTime: Long = 0, var approvalState: Int = 0, var approvalName: String? = null, var approvalTime: Long = 0,
        var approvalFailedReason: String? = null, var cancelReason: String? = null, var cancelTime: Long = 0,
    )

    /** One step of a topic's history: its entry, an approval, a cancellation. */
    class History(
        var titleHistoryId: Long = 0, var titleId: Long = 0, var submitTime: Long = 0, var approvalState: Int = 0,
        var approvalName: String? = null, var approvalTime: Long = 0, var approvalFailedReason: String? = null,
        var cancelReason: String? = null, var cancelTime: Long = 0,
    )

    class Selection(var selectedTopicId: Long = 0, var titleId: Long = 0, var userInfoId: Long = 0)

    /** A change of a student's chosen topic made by [operatorId]. */
    class Change(
        var selectedTopicRecordId: Long = 0, var selectedTopicId: Long = 0, var userInfoId: Long = 0, var operatorId: Long = 0,
        var beforeTitleId: Long = 0, var afterTitleId: Long = 0, var changeTime: Long = 0,
    )

    class ReplyStudent(var userInfoId: Long = 0, var titleId: Long = 0, var secondFlag: Int = 0, var rebuildFlag: Int = 0)

    /** A defence arrangement: its group of experts (leaders, secretaries) and its students. */
    class Reply(
        var replyArrangementsId: Long = 0, var deptId: Long = 0, var studentYearId: Long = 0, var termId: Long = 0,
        var schoolAreaId: Long = 0, var serialNumber: Int = 0, var gradeId: Int = 0, var gradeName: String = "",
        var departmentId: Int = 0, var departmentName: String = "", var startTime: Long = 0, var endTime: Long = 0,
        var replyArea: String = "", var expertIds: List<Long> = listOf(), var leaderIds: List<Long> = listOf(),
        var secretaryIds: List<Long> = listOf(), var students: List<ReplyStudent> = listOf(),
    )

    val arrangements = table<Arrangement>("arrangements") { it.arrangementsId }
    val participants = table<Participant>("participants")
    val items = table<Item>("items") { it.specificId }
    val bases = table<Base>("bases") { it.practicalBaseId }
    val titles = table<Title>("titles") { it.courseDesignTitleId }
    val certificates = table<Certificate>("certificates") { it.practiceCertificateId }
    val topics = table<Topic>("topics") { it.titleId }
    val history = table<History>("history") { it.titleHistoryId }
    val selections = table<Selection>("selections") { it.selectedTopicId }
    val changes = table<Change>("changes") { it.selectedTopicRecordId }
    val replies = table<Reply>("replies") { it.replyArrangementsId }

    private fun json(o: Any, vararg extra: Pair<String, Any?>): JsonObject =
        StubServer.gson.toJsonTree(o).asJsonObject.apply { extra.forEach { (k, v) -> add(k, StubServer.gson.toJsonTree(v)) } }

    private fun JsonObject.long(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asLong
    private fun JsonObject.text(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotBlank() }

    /** True when [filter] is unset or [value] contains it. */
    private fun like(value: String?, filter: String?) = filter == null || value.orEmpty().contains(filter)
    private fun eq(value: Long, filter: Long?) = filter == null || value == filter

    private fun name(id: Long) = ArchiveEndpoints.names(id).first ?: "-"
    private fun classOf(id: Long) = ManageEndpoints.classesOf(id).let { l -> l.find { it.classType == 19 } ?: l.firstOrNull() }
    private fun number(id: Long) = ArchiveEndpoints.archive(id)?.sections?.getAsJsonObject("sysStudentStatusInformationBO")
        ?.get("studentNumber")?.takeIf { !it.isJsonNull }?.asString

    /** A student as the app's ClassStudents / ReplyStudents rows name it. */
    private fun student(id: Long, vararg extra: Pair<String, Any?>): Map<String, Any?> = classOf(id).let { cls ->
        mapOf("userInfoId" to id, "involvedStudentId" to id, "userName" to name(id), "studentNumber" to number(id),
            "classId" to cls?.deptId, "className" to cls?.deptName) + extra
    }

    private fun linkList(a: Arrangement, me: Long) = json(a, "partInvolvedStudentCount" to participants.count { it.arrangementsId == a.arrangementsId },
        "certificateStatus" to if (certificates.any { it.arrangementsId == a.arrangementsId && it.userInfoId == me && it.revokeFlag == 0 }) 1 else 0)

    private fun topic(t: Topic, vararg extra: Pair<String, Any?>) = json(t, "guidanceTeacherName" to name(t.teacherId),
        "selectedNumber" to selections.count { it.titleId == t.titleId }, *extra)

    /** A topic's fields with the state of one step of its history. */
    private fun step(h: History) = topic(topics.first { it.titleId == h.titleId }).apply {
        listOf("approvalName", "approvalFailedReason", "cancelReason").forEach { remove(it) }
        json(h).entrySet().forEach { (k, v) -> add(k, v) }
        if (!has("approvalName")) addProperty("approvalName", "")
    }

    /** Topics of the body's school, term and campus. */
    private fun Topic.of(b: JsonObject) = eq(deptId, b.long("deptId")) && eq(studentYearId, b.long("studentYearId")) &&
        eq(termId, b.long("termId")) && eq(schoolAreaId, b.long("schoolAreaId"))

    private fun Reply.of(b: JsonObject) = eq(studentYearId, b.long("studentYearId")) && eq(termId, b.long("termId")) &&
        eq(schoolAreaId, b.long("schoolAreaId"))

    private fun reply(r: Reply) = json(r, "replyExpert" to r.expertIds.joinToString("、") { name(it) },
        "replyGroupLeader" to r.leaderIds.joinToString("、") { name(it) }, "replySecretary" to r.secretaryIds.joinToString("、") { name(it) },
        "replyStudentNum" to r.students.size)

    private fun fileUrl(url: String) = if (url.startsWith("http")) url else OssEndpoints.url(url)

    override fun routes(r: Routes) {
        r.get("mmkt-course/calendar/getTermSelect") { c ->
            val school = AccountEndpoints.me(c).deptId
            val current = ScoreEndpoints.currentTerm(school)
            ScoreEndpoints.terms.filter { it.schoolId == school }.sortedByDescending { it.startTime }.map {
                mapOf("termId" to it.termId, "termName" to it.zhName, "studentYearId" to it.studentYearId, "studentYearName" to it.studentYearName,
                    "schoolCarlendarId" to it.termId, "startTime" to ManageEndpoints.millis(it.startTime),
                    "endTime" to ManageEndpoints.millis(it.endTime), "checkNow" to (it === current))
            }
        }

        // ---- practice arrangements ----
        fun arrangementList(c: Call, mine: (Arrangement) -> Boolean) = c.page(arrangements.filter {
            mine(it) && eq(it.deptId, c.long("deptId")) && eq(it.studentYearId, c.long("studentYearId")) && eq(it.termId, c.long("termId")) &&
                eq(it.schoolAreaId, c.long("schoolAreaId")) && eq(it.arrangementsType.toLong(), c.long("arrangementsType")) &&
                like(it.tacheName, c.q("tacheName")) && like(it.practicalTacheName, c.q("practicalTacheName"))
        }.map { linkList(it, AccountEndpoints.me(c).userInfoId) })
        r.get("mmkt-course/arrangements/appStudentList") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            arrangementList(c) { a -> participants.any { it.arrangementsId == a.arrangementsId && it.userInfoId == me } }
        }
        r.get("mmkt-course/arrangements/appTeacherList") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            arrangementList(c) { me in it.teacherIds }
        }
        r.get("mmkt-course/practicalSpecific/list") { c -> c.page(items.filter { it.arrangementsId == c.needLong("arrangementsId") }) }
        r.get("mmkt-course/base_category/listPracticalBase") { c -> c.page(bases.filter { it.deptId == c.needLong("deptId") }) }
        r.get("mmkt-course/practicalTitle/info") { c ->
            titles.find { it.courseDesignTitleId == c.needLong("courseDesignTitleId") } ?: refuse("题目不存在")
        }
        r.get("mmkt-course/practicalStudent/selectClass") { c ->
            participants.filter { it.arrangementsId == c.needLong("arrangementsId") }.mapNotNull { classOf(it.userInfoId) }.distinctBy { it.deptId }
                .map { mapOf("id" to it.deptId, "name" to it.deptName) }
        }
        r.get("mmkt-course/practicalStudent/list") { c ->
            c.page(participants.filter { p ->
                p.arrangementsId == c.needLong("arrangementsId") && eq(classOf(p.userInfoId)?.deptId ?: 0, c.long("classId")) &&
                    like(name(p.userInfoId), c.q("studentName"))
            }.map { p ->
                student(p.userInfoId, "arrangementsId" to p.arrangementsId, "practicalMethod" to p.practicalMethod,
                    "practicalBaseId" to p.practicalBaseId, "practicalBaseName" to bases.find { it.practicalBaseId == p.practicalBaseId }?.name)
            })
        }

        // ---- evidence files ----
        r.get("mmkt-course/certificate/list") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val a = arrangements.find { it.arrangementsId == c.needLong("arrangementsId") } ?: refuse("环节不存在")
            val student = c.long("userInfoId") ?: me
            if (student != me && me !in a.teacherIds) refuse("无权查看该学生的实习证明")
            certificates.filter { it.arrangementsId == a.arrangementsId && it.userInfoId == student }.sortedByDescending { it.sortNumber }
                .groupBy { it.sortNumber.toString() }
                .mapValues { (_, l) -> l.map { json(it, "fileUrl" to fileUrl(it.fileUrl), "involvedStudentId" to it.userInfoId, "userName" to name(it.userInfoId)) } }
        }
        r.post("mmkt-course/certificate") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val files = c.body<Array<Certificate>>()
            if (files.isEmpty()) refuse("请选择要上传的文件", result = false)
            val batch = HashMap<Long, Int>()
            for (f in files) {
                if (f.userInfoId != me || participants.none { it.arrangementsId == f.arrangementsId && it.userInfoId == me }) refuse("你不在该实习环节中", result = false)
                val key = f.fileUrl.substringAfter("/mmkt-edu1/", "")
                if (f.fileName.isBlank() || OssEndpoints.objects[key] == null) refuse("文件未上传", result = false)
            }
            for (f in files) {
                f.sortNumber = batch.getOrPut(f.arrangementsId) {
                    (certificates.filter { it.arrangementsId == f.arrangementsId && it.userInfoId == me }.maxOfOrNull { it.sortNumber } ?: 0) + 1
                }
                f.practiceCertificateId = certificates.nextId(); f.updateTime = System.currentTimeMillis(); f.revokeFlag = 0
                certificates.add(f)
            }
            true
        }
        r.delete("mmkt-course/certificate") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val b = c.json
            val f = certificates.find { it.practiceCertificateId == b.long("practiceCertificateId") && it.userInfoId == me } ?: refuse("文件不存在", result = false)
            val reason = b.text("revokeReason") ?: refuse("请输入撤销原因", result = false)
            if (f.revokeFlag == 1) refuse("已撤销", result = false)
            certificates.filter { it.arrangementsId == f.arrangementsId && it.userInfoId == me && it.sortNumber == f.sortNumber }.forEach {
                it.revokeFlag = 1; it.revokeReason = reason; it.revokeTime = System.currentTimeMillis()
            }
            true
        }

        // ---- graduation design: topics ----
        r.post("mmkt-course/gd_select_topic/listCurrentSelectedGdTitleForStudent") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val b = c.json
            c.page(topics.filter { t ->
                t.of(b) && selections.any { it.titleId == t.titleId && it.userInfoId == me } && like(t.titleName, b.text("titleName")) &&
                    like(name(t.teacherId), b.text("teacherName"))
            }.map { topic(it) })
        }
        r.post("mmkt-course/gd_title/listNeedGuidanceGdTitleForTeacher") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val b = c.json
            c.page(topics.filter { it.of(b) && it.teacherId == me && it.approvalState == 1 && like(it.titleName, b.text("titleName")) }.map { topic(it) })
        }
        r.post("mmkt-course/gd_select_topic/listCurrentTimeGdTitleForStudent") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val b = c.json
            val word = b.text("condition")
            c.page(topics.filter { it.of(b) && it.approvalState == 1 && (like(it.titleName, word) || like(name(it.teacherId), word)) }
                .sortedBy { it.serialNumber }.map { t ->
                    val mine = selections.find { it.titleId == t.titleId && it.userInfoId == me }
                    topic(t, "chosenFlag" to if (mine != null) 1 else 0, "selectedTopicId" to (mine?.selectedTopicId ?: 0))
                })
        }
        r.post("mmkt-course/gd_select_topic/chooseTopicForStudent") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val b = c.json
            if (b.long("userInfoId") != me) refuse("只能为自己选题", result = false)
            val t = topics.find { it.titleId == b.long("titleId") && it.approvalState == 1 } ?: refuse("题目不可选", result = false)
            if (selections.any { s -> s.userInfoId == me && topics.any { it.titleId == s.titleId && it.termId == t.termId } })
                refuse("你已选择题目，请先退选", result = false)
            if (selections.count { it.titleId == t.titleId } >= t.optionalNumber) refuse("该题目可选人数已满", result = false)
            selections.add(Selection(selections.nextId(), t.titleId, me))
            true
        }
        r.post("mmkt-course/gd_select_topic/withdrawTopicForStudent") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val b = c.json
            if (selections.removeIf { it.selectedTopicId == b.long("selectedTopicId") && it.userInfoId == me && me == b.long("userInfoId") } == 0)
                refuse("未找到你的选题", result = false)
            true
        }
        r.get("mmkt-course/gd_select_topic/listGdClassByTitleId") { c ->
            selections.filter { it.titleId == c.needLong("titleId") }.mapNotNull { classOf(it.userInfoId) }.distinctBy { it.deptId }
                .map { mapOf("classId" to it.deptId, "className" to it.deptName) }
        }
        r.get("mmkt-course/gd_select_topic/listGdSelectStudentByTitleId") { c ->
            c.page(selections.filter {
                it.titleId == c.needLong("titleId") && eq(classOf(it.userInfoId)?.deptId ?: 0, c.long("classId")) && like(name(it.userInfoId), c.q("userName"))
            }.map { student(it.userInfoId) })
        }
        r.get("mmkt-course/gd_select_topic/querySelectedTopicMsgDetail") { c ->
            val ch = changes.find { it.selectedTopicRecordId == c.needLong("selectedTopicRecordId") } ?: refuse("记录不存在")
            val before = topics.first { it.titleId == ch.beforeTitleId }
            val after = topics.first { it.titleId == ch.afterTitleId }
            json(ch, "userName" to name(ch.operatorId), "beforeSerialNumber" to before.serialNumber, "beforeTitleName" to before.titleName,
                "afterSerialNumber" to after.serialNumber, "afterTitleName" to after.titleName)
        }

        // ---- graduation design: the teacher's entered topics ----
        r.post("mmkt-course/gd_title/listCurrentSubmitGdTitleForTeacher") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val b = c.json
            c.page(topics.filter {
                it.of(b) && it.teacherId == me && like(it.titleName, b.text("gdTitleName")) && eq(it.approvalState.toLong(), b.long("approvalState"))
            }.sortedByDescending { it.submitTime }.map { topic(it) })
        }
        r.get("mmkt-course/gd_title/listGdTitleDetailHistory") { c ->
            val t = topics.find { it.titleId == c.needLong("titleId") && it.teacherId == c.needLong("userInfoId") }
            history.filter { it.titleId == t?.titleId }.sortedByDescending { it.titleHistoryId }.map { step(it) }
        }
        r.post("mmkt-course/gd_title/cancelGdTitle") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val b = c.json
            val t = topics.find { it.titleId == b.long("titleId") && it.teacherId == me } ?: refuse("题目不存在", result = false)
            val reason = b.text("cancelReason") ?: refuse("请输入取消原因", result = false)
            if (t.approvalState != 0) refuse("只能取消待审核的题目", result = false)
            t.approvalState = 3; t.cancelReason = reason; t.cancelTime = System.currentTimeMillis()
            history.add(History(history.nextId(), t.titleId, t.submitTime, 3, cancelReason = reason, cancelTime = t.cancelTime))
            true
        }
        r.get("mmkt-course/gd_title/queryGdTitleApprovalMsgDetail") { c ->
            val h = history.find { it.titleHistoryId == c.needLong("titleHistoryId") } ?: refuse("记录不存在")
            val t = topics.first { it.titleId == h.titleId }
            step(h).apply {
                addProperty("submitName", name(t.teacherId)); addProperty("submitEnglishName", ""); addProperty("submitUserInfoId", t.teacherId)
            }
        }

        // ---- graduation design: defences ----
        r.post("mmkt-course/gd_reply_arrangement/listCurrentAsReplyStudentArrangementForStudent") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val b = c.json
            c.page(replies.filter { rp -> rp.of(b) && rp.students.any { it.userInfoId == me } }.map { reply(it) })
        }
        r.post("mmkt-course/gd_reply_arrangement/listCurrentAsReplyExpertArrangementForTeacher") { c ->
            val me = AccountEndpoints.me(c).userInfoId
            val b = c.json
            c.page(replies.filter { it.of(b) && me in it.expertIds + it.leaderIds + it.secretaryIds }.map { reply(it) })
        }
        r.get("mmkt-course/gd_reply_arrangement/listGdReplyStudentForBackground") { c ->
            val rp = replies.find { it.replyArrangementsId == c.needLong("replyArrangementId") } ?: refuse("答辩安排不存在")
            c.page(rp.students.map { s ->
                val t = topics.find { it.titleId == s.titleId }
                student(s.userInfoId, "replyArrangementsId" to rp.replyArrangementsId, "titleId" to s.titleId, "titleName" to t?.titleName,
                    "guidanceTeacherName" to t?.let { name(it.teacherId) }, "secondFlag" to s.secondFlag, "rebuildFlag" to s.rebuildFlag)
            })
        }
    }
}
