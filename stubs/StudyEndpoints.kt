/*
 * Stand-in for the school's server: the course-study endpoints (course selection: the pre-selection and formal selection
 * windows and limits of a term, the teaching tasks open for selection, students' pre-selections and choices, dropping,
 * quitting and changing class with their applications, a teacher's teaching tasks; course and link exemption
 * applications with their handling steps and cancelling; retakes: registering, paying the fee, the fee records, choosing
 * the class, link group and graduation-design topic of a registered retake) over the records of stubs/data/study.json.
 * Terms are ScoreEndpoints.terms (schoolCalendarId = termId), campuses ScheduleEndpoints.campuses, practice links and
 * graduation-design topics and choices PracticeEndpoints' records, names the archive and account records.
 */
package stubs

import com.google.gson.JsonObject

/**
 * Serves the course-study endpoints from in-memory tables, answering each request by filtering and
 * joining those tables and reshaping rows into JSON. Window times kept as date-time text become
 * milliseconds through ms(), where blank or missing gives 0, so open() never sees a window with
 * both ends blank as open. me() gives the caller's userInfoId and refuses requests naming another
 * student. Course selection moves tasks from the pre table into choices, each exemption
 * application logs its steps as Handle rows, and retake registrations advance Expense.auditStatus
 * as fees are paid. Handlers also add to and remove from PracticeEndpoints.selections, which
 * links() reads.
 */
object StudyEndpoints : StubModule("study") {
    /** A term's selection windows of a school, and how many courses a student may pre-select / choose in it. */
    class Period(
        var schoolId: Long = 0, var schoolCalendarId: Long = 0, var preselectionStart: String = "", var preselectionEnd: String = "",
        var formalSelectionStart: String = "", var formalSelectionEnd: String = "", var quitStart: String = "", var quitEnd: String = "",
        var changeStart: String = "", var changeEnd: String = "", var preLimit: Int = 0, var formalLimit: Int = 0,
    )
    class Teacher(var userInfoId: Long = 0, var classTime: String = "", var teachPlace: String = "")
    /** A teaching task open for selection (courseStatus 2 not started, 1 started, 0 cancelled); studentTotal is its capacity. */
    class Task(
        var teachTaskId: Long = 0, var schoolCalendarId: Long = 0, var campusId: Long = 0, var courseCode: String = "",
        var courseName: String = "", var taskOrder: Int = 1, var credit: Int = 0, var courseCategoryOneId: Int = 0,
        var courseCategoryOneName: String = "", var courseCategoryTwoId: Int = 0, var courseCategoryTwoName: String = "",
        var courseNatureId: Int = 0, var courseNatureName: String = "", var courseUnitDeptId: Int = 0, var courseUnitDeptName: String = "",
        var openLine: Int = 0, var studentTotal: Int = 0, var courseStatus: Int = 2, var cancelCourseReason: String? = null,
        var teachers: List<Teacher> = listOf(),
    )
    class Pre(var teachTaskId: Long = 0, var userInfoId: Long = 0)
    /** A student's course (chooseStatus 2 chosen, 4 quit) with the student's quit and change applications (1 pending, 2 passed, 3 not). */
    class Choice(
        var teachTaskId: Long = 0, var userInfoId: Long = 0, var chooseStatus: Int = 2, var selectTime: String = "",
        var quitStatus: Int? = null, var quitReason: String? = null, var quitApplyTime: Long = 0, var quitRejectReason: String = "",
        var quitTime: Long = 0, var changeStatus: Int? = null, var changeReason: String? = null, var changeApplyTime: Long = 0,
        var changeTo: Long? = null, var changeRejectReason: String = "",
    )
    class Reason(
        var exemptionReasonId: Long = 0, var schoolId: Long = 0, var code: String = "", var reason: String = "", var remark: String = "",
        var status: Int = 1, var deletable: Int = 0,
    )
    /** A course exemption application (checkStatus 1 pending, 2 passed, 3 not passed, 4 cancelled); fileUrl: its attachments. */
    class Exemption(
        var exemptionStudentApplyId: Long = 0, var userInfoId: Long = 0, var teachTaskId: Long = 0, var campusId: Long? = null,
        var exemptionReasonId: Long? = null, var exemptionReason: String = "", var remark: String = "", var fileUrl: String? = null,
        var checkStatus: Int = 1, var checkUserInfoId: Long? = null, var rejectReason: String = "", var createTime: String = "",
        var checkTime: String? = null,
    )
    /** A link exemption application: a practice arrangement, or (titleId) a graduation-design topic, of the student. */
    class LinkExemption(
        var exemptionTacheStudentApplyId: Long = 0, var userInfoId: Long = 0, var arrangementsId: Long = 0, var titleId: Long = 0,
        var tacheType: Int = 0, var campusId: Long? = null, var termId: Long = 0, var exemptionReasonId: Long? = null,
        var exemptionReason: String = "", var remark: String = "", var fileUrl: String? = null, var checkStatus: Int = 1,
        var checkUserInfoId: Long? = null, var rejectReason: String = "", var createTime: String = "", var checkTime: String? = null,
    )
    /** A step of an (link) exemption application: handleType 1 applied, 2 passed, 3 not passed, 4 cancelled. */
    class Handle(
        var id: Long = 0, var link: Boolean = false, var applyId: Long = 0, var handleType: Int = 1, var handleUserInfoId: Long = 0,
        var reason: String = "", var createTime: String = "",
    )
    class RetakeTime(
        var reEnrollmentTimeId: Long = 0, var schoolId: Long = 0, var campusId: Long = 0, var schoolCalendarId: Long = 0,
        var signUpStartTime: String = "", var signUpEndTime: String = "", var courseSelectionStartTime: String = "",
        var courseSelectionEndTime: String = "", var detailedInformation: String = "",
    )
    /** What a student may retake: a course or (kind link) a practice link; topics: a course-design title is chosen when registering. */
    class Retake(
        var reEnrollmentId: Long = 0, var userInfoId: Long = 0, var termId: Long = 0, var campusId: Long = 0, var kind: String = "course",
        var code: String = "", var name: String = "", var credit: Double = 0.0, var typeName: String = "", var typeCode: String = "",
        var categoryName: String = "", var unitName: String = "", var studyHours: Int = 0, var payTheFees: Int = 0,
        var practicalTacheId: Long = 0, var topics: Boolean = false, var enrolledTermName: String = "",
    )
    /**
     * A registration (auditStatus 0 to pay, 1 pending, 2 passed, 3 not passed); dataId: the title chosen when registering;
     * offerId/choice: the class, link group or topic taken.
     */
    class Expense(
        var reEnrollmentExpenseId: Long = 0, var reEnrollmentId: Long = 0, var userInfoId: Long = 0, var auditStatus: Int = 0,
        var dataId: Long? = null, var offerId: Long? = null, var choice: Long? = null, var createTime: String = "",
    )
    /** A fee payment of a student (userType 0) or an audit of the office (userType 1). */
    class Payment(
        var id: Long = 0, var reEnrollmentExpenseId: Long = 0, var userInfoId: Long = 0, var userType: Int = 0, var attachments: String? = null,
        var auditRemark: String? = null, var auditStatus: Int = 1, var createTime: String = "",
    )
    /** A class (teachTaskId dataId) or link group (arrangement dataId; type 2: a topic is chosen) a registered retake is taken in. */
    class Offer(
        var id: Long = 0, var reEnrollmentId: Long = 0, var dataId: Long = 0, var taskOrder: Int = 1, var groupFlag: Int = 1, var type: Int = 1,
        var teacherId: Long = 0, var teachMethodName: String = "", var weekNumber: String = "", var dayWeek: Int = 1, var start: String = "",
        var end: String = "", var placeName: String = "", var timeStr: String = "",
    )
    class GdSetting(
        var timeSettingId: Long = 0, var deptId: Long = 0, var termId: Long = 0, var schoolAreaId: Long = 0, var noticeTitle: String = "",
        var chooseStartTime: String = "", var chooseEndTime: String = "",
    )
    /** A practice link of a student that exemption can be applied for (computed from PracticeEndpoints' records). */
    class Link(
        val arrangementsId: Long, val titleId: Long, val tacheType: Int, val tacheCode: String, val tacheName: String, val groupFlag: Int,
        val titleName: String?, val serialNumber: String, val campusId: Long, val termId: Long,
    )

    val periods = table<Period>("periods")
    val tasks = table<Task>("tasks") { it.teachTaskId }
    val pre = table<Pre>("pre")
    val choices = table<Choice>("choices")
    val reasons = table<Reason>("reasons") { it.exemptionReasonId }
    val exemptions = table<Exemption>("exemptions") { it.exemptionStudentApplyId }
    val linkExemptions = table<LinkExemption>("linkExemptions") { it.exemptionTacheStudentApplyId }
    val handles = table<Handle>("handles") { it.id }
    val retakeTimes = table<RetakeTime>("retakeTimes") { it.reEnrollmentTimeId }
    val retakes = table<Retake>("retakes") { it.reEnrollmentId }
    val expenses = table<Expense>("expenses") { it.reEnrollmentExpenseId }
    val payments = table<Payment>("payments") { it.id }
    val offers = table<Offer>("offers") { it.id }
    val gdSettings = table<GdSetting>("gdSettings") { it.timeSettingId }

    private fun ms(t: String?) = ManageEndpoints.millis(t?.takeIf { it.isNotBlank() }) ?: 0L
    private fun open(from: String, to: String) = System.currentTimeMillis() in ms(from)..ms(to)
    private fun eq(value: Long?, filter: Long?) = filter == null || value == filter
    private fun like(value: String?, filter: String?) = filter == null || value.orEmpty().contains(filter)
    private fun name(id: Long?) = ArchiveEndpoints.names(id).first ?: ScheduleEndpoints.name(id ?: 0)
    private fun json(o: Any, vararg extra: Pair<String, Any?>): JsonObject =
        StubServer.gson.toJsonTree(o).asJsonObject.apply { extra.forEach { (k, v) -> add(k, StubServer.gson.toJsonTree(v)) } }

    /** The caller's userInfoId; a request naming another student is refused. */
    private fun me(c: Call, named: Long? = c.long("userInfoId")): Long = AccountEndpoints.me(c).userInfoId.also {
        if (named != null && named != it) refuse("只能办理本人的业务", result = false)
    }
    private fun school(c: Call) = AccountEndpoints.me(c).deptId
    private fun termOf(school: Long, term: Long) = ScoreEndpoints.terms.any { it.schoolId == school && it.termId.toLong() == term }

    // ---- course selection ----
    private fun task(id: Long?) = tasks.find { it.teachTaskId == id }
    private fun period(school: Long, term: Long?) = periods.find { it.schoolId == school && it.schoolCalendarId == term }
    private fun chosen(t: Task) = choices.count { it.teachTaskId == t.teachTaskId && it.chooseStatus != 4 }
    private fun choice(me: Long, id: Long?) = choices.find { it.userInfoId == me && it.teachTaskId == id && it.chooseStatus != 4 }

    /** The tasks of the caller's school filtered by the query's term, campus and course name. */
    private fun offered(c: Call) = tasks.filter {
        termOf(school(c), it.schoolCalendarId) && eq(it.schoolCalendarId, c.long("schoolCalendarId")) && eq(it.campusId, c.long("campusId")) &&
            like(it.courseName, c.q("courseName"))
    }

    /** A task as the app's SelectionCourse reads it, with the student's choice [ch] if any. */
    private fun course(t: Task, ch: Choice? = null): JsonObject = json(t, "selectCount" to chosen(t), "coursePlanElectiveId" to 0,
        "teacherTeachTaskList" to t.teachers.map {
            mapOf("userInfoId" to it.userInfoId, "userName" to name(it.userInfoId), "fullName" to name(it.userInfoId),
                "classTime" to it.classTime, "teachPlace" to it.teachPlace, "teachTaskId" to t.teachTaskId)
        }).apply {
        if (ch == null) return@apply
        addProperty("chooseStatus", ch.chooseStatus); addProperty("chooseType", 1)
        addProperty("selectTime", ms(ch.selectTime)); addProperty("quitTime", ch.quitTime)
        ch.quitStatus?.let {
            addProperty("studentQuitApplyStatus", it); addProperty("quitCourseReason", ch.quitReason)
            add("quitCourseStudentApply", json(mapOf("applyTime" to ch.quitApplyTime, "checkTime" to 0, "quitReason" to ch.quitReason,
                "rejectReason" to ch.quitRejectReason)))
        }
        ch.changeStatus?.let {
            addProperty("studentChangeApplyStatus", it)
            add("changeCourseStudentApply", json(mapOf("applyTime" to ch.changeApplyTime, "checkTime" to 0, "quitReason" to ch.changeReason,
                "rejectReason" to ch.changeRejectReason, "beforeTeachTask" to detail(t), "afterTeachTask" to task(ch.changeTo)?.let { a -> course(a) })))
        }
    }

    /** A task as the app's TSelectCourse reads it. */
    private fun detail(t: Task) = json(t, "selectCount" to chosen(t), "coursePlanElectiveId" to 0,
        "classTime" to t.teachers.joinToString("；") { it.classTime }, "classPlace" to t.teachers.joinToString("；") { it.teachPlace },
        "teacherName" to t.teachers.joinToString("、") { name(it.userInfoId) })

    private fun roundTime(c: Call) = period(school(c), c.long("schoolCalendarId"))?.let {
        mapOf("preselectionStart" to ms(it.preselectionStart), "preselectionEnd" to ms(it.preselectionEnd),
            "formalSelectionStart" to ms(it.formalSelectionStart), "formalSelectionEnd" to ms(it.formalSelectionEnd),
            "beforePreView" to 0, "beforeFormalView" to 0)
    }

    /** Chooses task [id] for student [me]; the reason it can't, or null when done. */
    private fun formal(school: Long, me: Long, id: Long?): String? {
        val t = task(id)?.takeIf { termOf(school, it.schoolCalendarId) } ?: return "课程不存在"
        val p = period(school, t.schoolCalendarId) ?: return "未设置选课时间"
        return when {
            !open(p.formalSelectionStart, p.formalSelectionEnd) -> "不在正选时间内"
            t.courseStatus != 2 -> "该课程不在选课阶段"
            choice(me, t.teachTaskId) != null -> "已选该课程"
            chosen(t) >= t.studentTotal -> "该课程人数已满"
            choices.count { it.userInfoId == me && it.chooseStatus != 4 && task(it.teachTaskId)?.schoolCalendarId == t.schoolCalendarId } >= p.formalLimit ->
                "已选课程已达上限${p.formalLimit}门"
            else -> {
                choices.add(Choice(t.teachTaskId, me, selectTime = StubServer.now()))
                pre.removeIf { it.userInfoId == me && it.teachTaskId == t.teachTaskId }
                null
            }
        }
    }

    /** The caller's chosen task named by a ReqCancelFormal body, in a term whose quit window is open. */
    private fun quitting(c: Call): Pair<Choice, Task> {
        val b = c.json
        val me = me(c, b.get("userInfoId")?.takeIf { !it.isJsonNull }?.asLong)
        val id = b.get("teachTaskId")?.takeIf { !it.isJsonNull }?.asLong
        val ch = choice(me, id) ?: refuse("未选该课程", result = false)
        val t = task(id)!!
        val p = period(school(c), t.schoolCalendarId)
        if (p == null || !open(p.quitStart, p.quitEnd)) refuse("不在退课时间内", result = false)
        return ch to t
    }

    // ---- exemption ----
    private fun exemptionMap(e: Exemption): Map<String, Any?> {
        val t = task(e.teachTaskId)
        return mapOf("exemptionStudentApplyId" to e.exemptionStudentApplyId, "userInfoId" to e.userInfoId, "teachTaskId" to e.teachTaskId,
            "schoolCalendarId" to t?.schoolCalendarId, "courseCode" to t?.courseCode, "courseName" to t?.courseName, "taskOrder" to t?.taskOrder,
            "taskType" to 1, "applyUserName" to name(e.userInfoId), "applyFullName" to name(e.userInfoId), "checkStatus" to e.checkStatus,
            "checkTime" to ms(e.checkTime), "checkUserInfoId" to (e.checkUserInfoId ?: 0), "checkUserName" to name(e.checkUserInfoId),
            "checkUserFullName" to name(e.checkUserInfoId), "createTime" to ms(e.createTime), "exemptionReason" to e.exemptionReason,
            "fileUrl" to e.fileUrl, "rejectReason" to e.rejectReason, "remark" to e.remark)
    }

    /** The student's practice links: arrangements taken part in (type 0 军训, 1 实习, 2 课程设计, 4 other) and chosen topics (3 毕业设计). */
    private fun links(me: Long): List<Link> = PracticeEndpoints.participants.filter { it.userInfoId == me }.mapNotNull { p ->
        PracticeEndpoints.arrangements.find { it.arrangementsId == p.arrangementsId }?.let { a ->
            Link(a.arrangementsId, 0, if (a.arrangementsType == 3) 4 else a.arrangementsType, a.practicalTacheCode, a.practicalTacheName,
                a.groupNumber, a.titleName, "", a.schoolAreaId, a.termId)
        }
    } + PracticeEndpoints.selections.filter { it.userInfoId == me }.mapNotNull { s ->
        PracticeEndpoints.topics.find { it.titleId == s.titleId }?.let { t ->
            Link(0, t.titleId, 3, t.practicalTacheCode, t.practicalTacheName, 1, t.titleName, t.serialNumber.toString(), t.schoolAreaId, t.termId)
        }
    }

    private fun linkMap(e: LinkExemption): JsonObject {
        val l = links(e.userInfoId).find { it.arrangementsId == e.arrangementsId && it.titleId == e.titleId }
        return json(e, "tacheCode" to l?.tacheCode, "tacheName" to l?.tacheName, "titleName" to l?.titleName, "groupFlag" to (l?.groupFlag ?: 1),
            "serialNumber" to l?.serialNumber.orEmpty(), "courseUnitDeptName" to "", "createTime" to ms(e.createTime))
    }

    private fun handleMaps(list: List<Handle>) = list.sortedBy { ms(it.createTime) }.map {
        mapOf("exemptionHandleRecordId" to it.id, "createTime" to ms(it.createTime), "handleType" to it.handleType,
            "handleUserInfoId" to it.handleUserInfoId, "handleUserName" to name(it.handleUserInfoId), "handleUserFullName" to name(it.handleUserInfoId),
            "reason" to it.reason)
    }

    private fun reason(school: Long, id: Long?) = reasons.find { it.exemptionReasonId == id && it.schoolId == school && it.status == 1 }
        ?: refuse("请选择免修原因", result = false)

    private fun handle(link: Boolean, applyId: Long, type: Int, who: Long, reason: String) =
        handles.add(Handle(handles.nextId(), link, applyId, type, who, reason, StubServer.now()))

    // ---- retake ----
    private fun retake(e: Expense) = retakes.first { it.reEnrollmentId == e.reEnrollmentId }
    private fun expense(me: Long, r: Retake) = expenses.find { it.userInfoId == me && it.reEnrollmentId == r.reEnrollmentId }
    private fun timeOf(school: Long, campus: Long?) = retakeTimes.find { it.schoolId == school && eq(it.campusId, campus) }
    private fun myExpense(c: Call, id: Long?) = expenses.find { it.reEnrollmentExpenseId == id && it.userInfoId == me(c) }
        ?: refuse("报名记录不存在", result = false)

    /** The caller's retakes of [kind] filtered by the query's term, campus and name ([nameKey]). */
    private fun myRetakes(c: Call, kind: String, nameKey: String) = retakes.filter {
        it.userInfoId == me(c) && it.kind == kind && eq(it.termId, c.long("termId") ?: c.long("schoolCalendarId")) &&
            eq(it.campusId, c.long("campusId")) && like(it.name, c.q(nameKey))
    }

    /** The passed registrations of the caller's retakes of [kind] with the offers (classes, groups) they can be taken in. */
    private fun offersOf(c: Call, kind: String, nameKey: String) = myRetakes(c, kind, nameKey).flatMap { r ->
        val e = expense(me(c), r)?.takeIf { it.auditStatus == 2 } ?: return@flatMap listOf()
        offers.filter { it.reEnrollmentId == r.reEnrollmentId }.map { Triple(r, e, it) }
    }

    private fun selectionWindow(c: Call, r: Retake) = timeOf(school(c), r.campusId)?.takeIf { open(it.courseSelectionStartTime, it.courseSelectionEndTime) }
        ?: refuse("不在重修选课时间内", result = false)

    private fun topicTitle(id: Long?) = PracticeEndpoints.topics.find { it.titleId == id }?.titleName

    /** The course-design titles of the practice arrangements of a link retake's code (chosen when registering). */
    private fun titles(r: Retake) = PracticeEndpoints.arrangements.filter { it.practicalTacheCode == r.code }
        .mapNotNull { a -> PracticeEndpoints.titles.find { it.courseDesignTitleId == a.courseDesignTitleId } }

    /** The title a registration names: its course-design title, else the graduation-design topic it took. */
    private fun titleOf(r: Retake, e: Expense) = titles(r).find { it.courseDesignTitleId == e.dataId }?.titleName ?: topicTitle(e.choice)

    private fun teachTask(r: Retake, o: Offer) = mapOf("courseTeacherName" to name(o.teacherId), "courseTeacherFullName" to name(o.teacherId),
        "teachMethodId" to 1, "teachMethodName" to o.teachMethodName, "teachTaskCourseId" to o.id, "teachTaskId" to o.dataId,
        "userInfoId" to o.teacherId, "weekNumber" to o.weekNumber, "enrolledTermName" to r.enrolledTermName,
        "reEnrollmentTeachTaskCourseTimeBOList" to listOf(mapOf("dayWeek" to o.dayWeek, "placeName" to o.placeName,
            "startLongTime" to ms("1970-01-01 ${o.start}:00"), "endLongTime" to ms("1970-01-01 ${o.end}:00"))))

    /** Registers the caller for the query's retake of [kind] (dataId: the course-design title chosen, for a link with titles). */
    private fun register(c: Call, kind: String, dataId: Long?): Boolean {
        val me = me(c)
        val r = retakes.find { it.reEnrollmentId == c.long("reEnrollmentId") && it.userInfoId == me && it.kind == kind }
            ?: refuse("没有可重修的课程", result = false)
        val time = timeOf(school(c), r.campusId) ?: refuse("未设置重修时间", result = false)
        if (!open(time.signUpStartTime, time.signUpEndTime)) refuse("不在报名时间内", result = false)
        if (expense(me, r) != null) refuse("已报名，请勿重复报名", result = false)
        if (r.topics && titles(r).none { it.courseDesignTitleId == dataId }) refuse("请选择题目", result = false)
        expenses.add(Expense(expenses.nextId(), r.reEnrollmentId, me, if (r.payTheFees == 1) 0 else 1, dataId.takeIf { r.topics },
            createTime = StubServer.now()))
        return true
    }

    override fun routes(r: Routes) {
        // ---- course selection: windows and lists ----
        r.get("mmkt-course/variable_period/getPreSelectTime") { c -> roundTime(c) }
        r.get("mmkt-course/variable_period/getFormalSelectTime") { c -> roundTime(c) }
        r.get("mmkt-course/variable_apply_period/verifyAllowStudentApplyQuitCourse") { c ->
            period(school(c), c.long("schoolCalendarId"))?.let { open(it.quitStart, it.quitEnd) } ?: false
        }
        r.get("mmkt-course/variable_apply_period/verifyAllowStudentApplyChangeCourse") { c ->
            period(school(c), c.long("schoolCalendarId"))?.let { open(it.changeStart, it.changeEnd) } ?: false
        }
        r.get("mmkt-course/variable_student/app/listStudentWaitPreSelectTeachTask") { c ->
            val me = me(c)
            c.page(offered(c).filter { t -> t.courseStatus == 2 && choice(me, t.teachTaskId) == null && pre.none { it.userInfoId == me && it.teachTaskId == t.teachTaskId } }
                .map { course(it) })
        }
        r.get("mmkt-course/variable_student/app/listStudentWaitFormalSelectTeachTask") { c ->
            val me = me(c)
            c.page(offered(c).filter { it.courseStatus == 2 && choice(me, it.teachTaskId) == null }.map { course(it) })
        }
        r.get("mmkt-course/variable_student/app/listStudentAlreadySelectTeachTask") { c ->
            val me = me(c)
            c.page(offered(c).mapNotNull { t -> choices.find { it.userInfoId == me && it.teachTaskId == t.teachTaskId }?.let { course(t, it) } })
        }
        r.get("mmkt-course/variable_student/app/listStudentPreSelectTeachTask") { c ->
            val me = me(c)
            c.page(offered(c).filter { t -> pre.any { it.userInfoId == me && it.teachTaskId == t.teachTaskId } }.map { course(it) })
        }
        r.get("mmkt-course/variable_student/app/countStudentPreSelectTeachTask") { c ->
            val me = me(c)
            offered(c).count { t -> pre.any { it.userInfoId == me && it.teachTaskId == t.teachTaskId } }
        }
        r.get("mmkt-course/variable_student/app/listTeacherTeachTask") { c ->
            val me = me(c)
            c.page(offered(c).filter { t -> t.teachers.any { it.userInfoId == me } }.map {
                mapOf("teachTaskId" to it.teachTaskId, "courseCode" to it.courseCode, "courseName" to it.courseName, "taskOrder" to it.taskOrder)
            })
        }
        r.get("mmkt-course/variable_student/app/detailTeacherTeachTask") { c ->
            detail(task(c.needLong("teachTaskId"))?.takeIf { termOf(school(c), it.schoolCalendarId) } ?: refuse("课程不存在"))
        }

        // ---- course selection: pre-selecting, choosing, dropping, quitting, changing ----
        r.post("mmkt-course/variable_student/app/preSelect") { c ->
            val me = me(c)
            val t = task(c.long("teachTaskId"))?.takeIf { termOf(school(c), it.schoolCalendarId) } ?: refuse("课程不存在", result = false)
            val p = period(school(c), t.schoolCalendarId) ?: refuse("未设置选课时间", result = false)
            when {
                !open(p.preselectionStart, p.preselectionEnd) -> refuse("不在预选时间内", result = false)
                t.courseStatus != 2 -> refuse("该课程不在选课阶段", result = false)
                choice(me, t.teachTaskId) != null -> refuse("已选该课程", result = false)
                pre.any { it.userInfoId == me && it.teachTaskId == t.teachTaskId } -> refuse("已预选该课程", result = false)
                pre.count { p2 -> p2.userInfoId == me && task(p2.teachTaskId)?.schoolCalendarId == t.schoolCalendarId } >= p.preLimit ->
                    refuse("预选课程已达上限${p.preLimit}门", result = false)
            }
            pre.add(Pre(t.teachTaskId, me))
            true
        }
        r.post("mmkt-course/variable_student/app/cancelPreSelect") { c ->
            val me = me(c)
            if (pre.removeIf { it.userInfoId == me && it.teachTaskId == c.long("teachTaskId") } == 0) refuse("未预选该课程", result = false)
            true
        }
        r.post("mmkt-course/variable_student/app/formalSelect") { c ->
            formal(school(c), me(c), c.long("teachTaskId"))?.let { refuse(it, result = false) }
            true
        }
        r.post("mmkt-course/variable_student/app/batchFormalSelect") { c ->
            val school = school(c)
            val me = me(c)
            val ids = c.body<Array<Long>>()
            val failed = ids.count { formal(school, me, it) != null }
            mapOf("successCount" to ids.size - failed, "failCount" to failed)
        }
        r.delete("mmkt-course/variable_student/app/studentQuitCourse") { c ->
            val (ch, t) = quitting(c)
            if (t.courseStatus != 2) refuse("课程已开课，请申请退课", result = false)
            choices.rows.remove(ch)
        }
        r.post("mmkt-course/variable_student/app/studentQuitCourseAfterStartCourse") { c ->
            val (ch, t) = quitting(c)
            val reason = c.json.get("quitReason")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            when {
                t.courseStatus != 1 -> refuse("课程未开课，请直接退选", result = false)
                reason.isBlank() -> refuse("请填写退课原因", result = false)
                ch.quitStatus == 1 -> refuse("退课申请审核中，请勿重复提交", result = false)
            }
            ch.quitStatus = 1; ch.quitReason = reason; ch.quitApplyTime = System.currentTimeMillis(); ch.quitRejectReason = ""
            true
        }
        r.get("mmkt-course/variable_student/app/listStudentCanChangeTeachTask") { c ->
            val me = me(c)
            c.page(offered(c).filter { it.courseStatus == 1 && choice(me, it.teachTaskId) == null && chosen(it) < it.studentTotal }.map {
                mapOf("teachTaskId" to it.teachTaskId, "courseCode" to it.courseCode, "courseName" to it.courseName, "taskOrder" to it.taskOrder)
            })
        }
        r.post("mmkt-course/variable_student_change_apply/app/studentApplyChangeCourse") { c ->
            val b = c.json
            fun long(k: String) = b.get(k)?.takeIf { !it.isJsonNull }?.asLong
            val me = me(c, long("userInfoId"))
            val ch = choice(me, long("beforeTeachTaskId")) ?: refuse("未选该课程", result = false)
            val before = task(ch.teachTaskId)!!
            val after = task(long("afterTeachTaskId"))
            val p = period(school(c), before.schoolCalendarId)
            when {
                p == null || !open(p.changeStart, p.changeEnd) -> refuse("不在换课时间内", result = false)
                b.get("reason")?.takeIf { !it.isJsonNull }?.asString.isNullOrBlank() -> refuse("请填写换课原因", result = false)
                ch.changeStatus == 1 -> refuse("换课申请审核中，请勿重复提交", result = false)
                after == null || after.schoolCalendarId != before.schoolCalendarId || after.courseStatus != 1 || choice(me, after.teachTaskId) != null ||
                    chosen(after) >= after.studentTotal -> refuse("不能换到该教学班", result = false)
            }
            ch.changeStatus = 1; ch.changeTo = after!!.teachTaskId; ch.changeReason = b.get("reason").asString
            ch.changeApplyTime = System.currentTimeMillis(); ch.changeRejectReason = ""
            true
        }

        // ---- exemption: courses ----
        r.get("mmkt-course/exemption_reason/app/select") { c ->
            reasons.filter { it.schoolId == school(c) && it.status == 1 }
        }
        r.get("mmkt-course/exemption_student/student/app/listTeachTask") { c ->
            val me = me(c)
            val term = ScoreEndpoints.currentTerm(school(c))?.termId?.toLong()
            c.page(tasks.filter { it.schoolCalendarId == term && choice(me, it.teachTaskId) != null && eq(it.campusId, c.long("campusId")) &&
                like(it.courseName, c.q("courseName")) }.map { t ->
                val mine = exemptions.filter { it.userInfoId == me && it.teachTaskId == t.teachTaskId }
                json(t, "taskType" to 1, "alreadyExemption" to mine.any { it.checkStatus == 2 }, "existWaitCheckExemption" to mine.any { it.checkStatus == 1 })
            })
        }
        r.post("mmkt-course/exemption_student/student/app/applyExemption") { c ->
            val b = c.body<Exemption>()
            val me = me(c, b.userInfoId)
            if (choice(me, b.teachTaskId) == null) refuse("只能申请本人所选课程", result = false)
            b.exemptionReason = reason(school(c), b.exemptionReasonId).reason
            if (exemptions.any { it.userInfoId == me && it.teachTaskId == b.teachTaskId && it.checkStatus in 1..2 }) refuse("该课程已申请免修", result = false)
            b.exemptionStudentApplyId = exemptions.nextId(); b.checkStatus = 1; b.createTime = StubServer.now(); b.checkTime = null
            b.fileUrl = b.fileUrl?.takeIf { it.isNotBlank() }; b.remark = b.remark.orEmpty(); b.rejectReason = ""
            exemptions.add(b)
            handle(false, b.exemptionStudentApplyId, 1, me, b.exemptionReason)
            true
        }
        r.get("mmkt-course/exemption_student/student/app/listApply") { c ->
            val me = me(c)
            c.page(exemptions.filter {
                val t = task(it.teachTaskId)
                it.userInfoId == me && eq(t?.schoolCalendarId, c.long("schoolCalendarId")) && eq(it.campusId, c.long("campusId")) &&
                    like(t?.courseName, c.q("courseName")) && eq(it.checkStatus.toLong(), c.long("checkStatus"))
            }.sortedByDescending { ms(it.createTime) }.map { exemptionMap(it) })
        }
        r.get("mmkt-course/exemption_student/app/studentDetailApply") { c ->
            val me = me(c)
            val ids = exemptions.filter {
                it.userInfoId == me && it.teachTaskId == c.long("teachTaskId") && eq(task(it.teachTaskId)?.schoolCalendarId, c.long("schoolCalendarId"))
            }.map { it.exemptionStudentApplyId }
            handleMaps(handles.filter { !it.link && it.applyId in ids })
        }
        // a course application (exemptionStudentApplyId) and a link one (exemptionTacheStudentApplyId) are cancelled apart
        fun cancel(path: String, link: Boolean) = r.post(path) { c ->
            val me = me(c)
            val id = c.needLong(if (link) "exemptionTacheStudentApplyId" else "exemptionStudentApplyId")
            val status = if (link) linkExemptions.find { it.exemptionTacheStudentApplyId == id && it.userInfoId == me }?.let { it::checkStatus }
            else exemptions.find { it.exemptionStudentApplyId == id && it.userInfoId == me }?.let { it::checkStatus }
            if (status == null) refuse("申请不存在", result = false)
            if (status.get() != 1) refuse("只能撤销待审核的申请", result = false)
            status.set(4)
            handle(link, id, 4, me, "学生撤销申请")
            true
        }
        cancel("mmkt-course/exemption_student/student/app/cancelApply", false)
        cancel("mmkt-course/exemption_tache_student_apply/student/app/cancelApply", true)

        // ---- exemption: links ----
        r.get("mmkt-course/exemption_tache_student/student/app/listTache") { c ->
            val me = me(c)
            c.page(links(me).filter { eq(it.campusId, c.long("campusId")) && eq(it.tacheType.toLong(), c.long("tacheType")) }.map { l ->
                val mine = linkExemptions.filter { it.userInfoId == me && it.arrangementsId == l.arrangementsId && it.titleId == l.titleId }
                json(l, "courseUnitDeptName" to "", "alreadyExemption" to mine.any { it.checkStatus == 2 },
                    "existWaitCheckExemption" to mine.any { it.checkStatus == 1 })
            })
        }
        r.post("mmkt-course/exemption_tache_student_apply/student/app/applyExemption") { c ->
            val b = c.body<LinkExemption>()
            val me = me(c, b.userInfoId)
            val l = links(me).find { it.arrangementsId == b.arrangementsId && it.titleId == b.titleId } ?: refuse("只能申请本人的实践环节", result = false)
            b.exemptionReason = reason(school(c), b.exemptionReasonId).reason
            if (linkExemptions.any { it.userInfoId == me && it.arrangementsId == l.arrangementsId && it.titleId == l.titleId && it.checkStatus in 1..2 })
                refuse("该环节已申请免修", result = false)
            b.exemptionTacheStudentApplyId = linkExemptions.nextId(); b.tacheType = l.tacheType; b.termId = l.termId; b.checkStatus = 1
            b.createTime = StubServer.now(); b.checkTime = null; b.fileUrl = b.fileUrl?.takeIf { it.isNotBlank() }; b.remark = b.remark.orEmpty()
            b.rejectReason = ""
            linkExemptions.add(b)
            handle(true, b.exemptionTacheStudentApplyId, 1, me, b.exemptionReason)
            true
        }
        r.get("mmkt-course/exemption_tache_student_apply/student/app/list") { c ->
            val me = me(c)
            val word = c.q("tacheName") ?: c.q("titleName")
            c.page(linkExemptions.filter {
                it.userInfoId == me && eq(it.termId, c.long("termId")) && eq(it.campusId, c.long("campusId")) &&
                    eq(it.tacheType.toLong(), c.long("tacheType")) && eq(it.checkStatus.toLong(), c.long("checkStatus"))
            }.map { linkMap(it) }.filter { word == null || like(it.get("tacheName")?.asString, word) || like(it.get("titleName")?.asString, word) }
                .sortedByDescending { it.get("createTime").asLong })
        }
        r.get("mmkt-course/exemption_tache_student_apply/student/detail") { c ->
            linkMap(linkExemptions.find { it.exemptionTacheStudentApplyId == c.long("exemptionTacheStudentApplyId") && it.userInfoId == me(c) }
                ?: refuse("申请不存在"))
        }
        r.get("mmkt-course/exemption_tache_handle_record/list") { c ->
            val ids = linkExemptions.filter {
                it.userInfoId == me(c, c.needLong("studentUserInfoId")) && eq(it.termId, c.long("termId")) &&
                    eq(it.arrangementsId, c.long("arrangementsId")) && eq(it.titleId, c.long("titleId"))
            }.map { it.exemptionTacheStudentApplyId }
            handleMaps(handles.filter { it.link && it.applyId in ids })
        }

        // ---- retake: registering ----
        r.get("mmkt-course/enrollment_time/selectReEnrollmentTime") { c ->
            timeOf(school(c), c.long("campusId"))?.let {
                json(it, "signUpStartTime" to ms(it.signUpStartTime), "signUpEndTime" to ms(it.signUpEndTime), "attachments" to "",
                    "courseSelectionStartTime" to ms(it.courseSelectionStartTime), "courseSelectionEndTime" to ms(it.courseSelectionEndTime),
                    "noticeValidityStartTime" to ms(it.signUpStartTime), "noticeValidityEndTime" to ms(it.signUpEndTime))
            }
        }
        r.get("mmkt-course/enrollment/selectReEnrollmentTheoryPracticeCourseBOListByUserInfoId") { c ->
            val me = me(c)
            c.page(myRetakes(c, "course", "courseName").map { rt ->
                val e = expense(me, rt)
                mapOf("reEnrollmentId" to rt.reEnrollmentId, "code" to rt.code, "name" to rt.name, "englishName" to "", "credit" to rt.credit,
                    "courseTypeId" to 1, "courseTypeName" to rt.typeName, "courseCategoryThreeId" to 1, "courseCategoryThreeName" to rt.categoryName,
                    "courseUnitDeptId" to 1, "courseUnitDeptName" to rt.unitName, "totalStudyHour" to rt.studyHours, "payTheFees" to rt.payTheFees,
                    "theoryPracticeCourseId" to rt.reEnrollmentId, "taskOrder" to "", "reEnrollmentTimeId" to timeOf(school(c), rt.campusId)?.reEnrollmentTimeId,
                    "reEnrollmentExpenseId" to (e?.reEnrollmentExpenseId ?: 0), "signUpState" to when (e?.auditStatus) { null -> 0; 2 -> 3; else -> 1 })
            })
        }
        r.get("mmkt-course/enrollment/selectReEnrollmentPracticalTacheBOListByUserInfoIdApp") { c ->
            val me = me(c)
            c.page(myRetakes(c, "link", "practicalTacheName").map { rt ->
                val e = expense(me, rt)
                mapOf("reEnrollmentId" to rt.reEnrollmentId, "code" to rt.code, "name" to rt.name, "englishName" to "", "credit" to "${rt.credit}",
                    "courseUnitDeptId" to 1, "courseUnitDeptName" to rt.unitName, "practicalTacheId" to rt.practicalTacheId, "payTheFees" to rt.payTheFees,
                    "tacheTypeCode" to rt.typeCode, "tacheCategoryId" to 1, "tacheCategoryCode" to rt.typeCode, "tacheCategoryName" to rt.typeName,
                    "reEnrollmentExpenseId" to (e?.reEnrollmentExpenseId ?: 0), "signUpState" to when (e?.auditStatus) { null -> 0; 2 -> 3; else -> 1 },
                    "dataId" to e?.dataId, "titleName" to e?.let { titleOf(rt, it) }.orEmpty(),
                    "boList" to if (!rt.topics) null else titles(rt).map { mapOf("tacheId" to rt.practicalTacheId, "titleName" to it.titleName,
                        "id" to it.courseDesignTitleId) })
            })
        }
        r.post("mmkt-course/enrollment_expense/addStudent") { c -> register(c, "course", null) }
        r.post("mmkt-course/enrollment_expense/addByStudentByApp") { c -> register(c, "link", c.long("dataId")) }
        r.post("mmkt-course/enrollment_expense/cancelRegistrationByApp") { c ->
            val e = myExpense(c, c.long("reEnrollmentExpenseId"))
            if (e.auditStatus == 2) refuse("报名已审核通过，不能取消", result = false)
            payments.removeIf { it.reEnrollmentExpenseId == e.reEnrollmentExpenseId }
            expenses.rows.remove(e)
        }

        // ---- retake: records, paying the fee ----
        r.get("mmkt-course/enrollment_expense/selectExamineRecordListByApp") { c ->
            val me = me(c)
            c.page(myRetakes(c, "course", "courseName").mapNotNull { rt -> expense(me, rt)?.let { rt to it } }
                .filter { eq(it.second.auditStatus.toLong(), c.long("auditStatus")) }.map { (rt, e) ->
                    val o = offers.find { it.id == e.offerId }
                    mapOf("reEnrollmentExpenseId" to e.reEnrollmentExpenseId, "auditStatus" to e.auditStatus, "cancelStatus" to 0, "code" to rt.code,
                        "courseName" to rt.name, "courseStatus" to 2, "credit" to rt.credit, "payTheFees" to rt.payTheFees, "remark" to "",
                        "studentName" to name(me), "studentEnglishName" to "", "taskOrder" to (o?.taskOrder ?: 0), "teachTaskId" to (o?.dataId ?: 0),
                        "teachTasks" to o?.let { listOf(teachTask(rt, it)) }, "userInfoId" to me)
                })
        }
        r.get("mmkt-course/enrollment_expense/selectExamineTacheRecordList") { c ->
            val me = me(c)
            c.page(myRetakes(c, "link", "courseName").mapNotNull { rt -> expense(me, rt)?.let { rt to it } }
                .filter { eq(it.second.auditStatus.toLong(), c.long("auditStatus")) }.map { (rt, e) ->
                    mapOf("reEnrollmentExpenseId" to e.reEnrollmentExpenseId, "auditStatus" to e.auditStatus, "credit" to "${rt.credit}",
                        "payTheFees" to rt.payTheFees, "tacheCode" to rt.code, "tacheId" to rt.practicalTacheId, "tacheName" to rt.name,
                        "tacheTypeName" to rt.typeName, "titleName" to titleOf(rt, e), "unitId" to 1, "unitName" to rt.unitName,
                        "enrolledTermName" to rt.enrolledTermName)
                })
        }
        r.get("mmkt-course/enrollment_expense_record/getInfoByApp") { c ->
            val e = myExpense(c, c.long("reEnrollmentExpenseId"))
            payments.filter { it.reEnrollmentExpenseId == e.reEnrollmentExpenseId }.sortedBy { ms(it.createTime) }.map {
                json(it, "createTime" to ms(it.createTime), "userName" to name(it.userInfoId), "englishName" to "", "deptName" to "")
            }
        }
        r.post("mmkt-course/enrollment_expense_record/payTheFeesByApp") { c ->
            val b = c.body<Payment>()
            val e = myExpense(c, b.reEnrollmentExpenseId)
            when {
                b.userInfoId != e.userInfoId -> refuse("只能办理本人的业务", result = false)
                retake(e).payTheFees != 1 -> refuse("该重修无需缴费", result = false)
                e.auditStatus != 0 && e.auditStatus != 3 -> refuse("缴费已提交，请等待审核", result = false)
                b.attachments.isNullOrBlank() -> refuse("请上传缴费凭证", result = false)
            }
            payments.add(Payment(payments.nextId(), e.reEnrollmentExpenseId, e.userInfoId, 0, b.attachments, b.auditRemark, 1, StubServer.now()))
            e.auditStatus = 1
            true
        }

        // ---- retake: choosing the class, the link group and the topic ----
        r.get("mmkt-course/enrollment/selectReEnrollmentTeachTaskInfoBOByStudent") { c ->
            c.page(offersOf(c, "course", "courseName").map { (rt, e, o) ->
                val time = timeOf(school(c), rt.campusId)
                mapOf("reEnrollmentExpenseId" to e.reEnrollmentExpenseId, "reEnrollmentStatusId" to o.id, "reEnrollmentStatus" to 0,
                    "auditStatus" to if (e.offerId == o.id) 1 else 4, "dataId" to o.dataId, "teachTaskId" to o.dataId, "code" to rt.code,
                    "courseName" to rt.name, "courseCategoryOneName" to rt.categoryName, "courseCategoryTwoName" to "", "courseNatureName" to rt.typeName,
                    "courseStatus" to 2, "credit" to rt.credit.toInt(), "taskOrder" to o.taskOrder, "type" to o.type,
                    "startTime" to ms(time?.courseSelectionStartTime), "endTime" to ms(time?.courseSelectionEndTime), "teachTasks" to listOf(teachTask(rt, o)))
            })
        }
        // the app sends the registration's reEnrollmentExpenseId in reEnrollmentId (RetakeSelectCourseFragment.applySelectCourse)
        r.post("mmkt-course/enrollment_expense/addByStudent") { c ->
            val e = myExpense(c, c.long("reEnrollmentId"))
            val rt = retake(e)
            val o = offers.find { it.reEnrollmentId == e.reEnrollmentId && it.dataId == c.long("dataId") } ?: refuse("教学班不存在", result = false)
            if (e.auditStatus != 2) refuse("重修报名未审核通过", result = false)
            selectionWindow(c, rt)
            if (e.offerId != null) refuse("已选择教学班，请先取消", result = false)
            e.offerId = o.id; e.choice = o.dataId
            true
        }
        r.post("mmkt-course/enrollment_expense/cancelRegistration") { c ->
            val e = myExpense(c, c.long("reEnrollmentExpenseId"))
            if (e.offerId == null) refuse("未选择教学班", result = false)
            selectionWindow(c, retake(e))
            e.offerId = null; e.choice = null
            true
        }
        r.get("mmkt-course/enrollment/selectReEnrollmentTacheInfoBOByStudent") { c ->
            c.page(offersOf(c, "link", "practicalTacheName").map { (rt, e, o) ->
                val mine = e.offerId == o.id
                mapOf("reEnrollmentExpenseId" to e.reEnrollmentExpenseId, "reEnrollmentStatusId" to o.id, "studentReEnrollmentStatusId" to 0,
                    "arrangementsId" to o.dataId, "dataId" to (if (mine) e.choice else o.dataId), "auditStatus" to e.auditStatus,
                    "credit" to rt.credit, "groupFlag" to o.groupFlag, "payTheFees" to rt.payTheFees, "placeId" to 0, "placeName" to o.placeName,
                    "state" to if (mine) 0 else 1, "tacheName" to rt.name, "tacheTypeCode" to rt.typeCode, "tacheTypeName" to rt.typeName,
                    "teacherName" to name(o.teacherId), "timeStr" to o.timeStr, "titleName" to (if (mine) topicTitle(e.choice) else null), "type" to o.type)
            })
        }
        r.post("mmkt-course/enrollment/sendRetakeTache") { c ->
            val me = me(c)
            val e = myExpense(c, c.long("reEnrollmentExpenseId"))
            val o = offers.find { it.id == c.long("reEnrollmentStatusId") && it.reEnrollmentId == e.reEnrollmentId } ?: refuse("环节分组不存在", result = false)
            val dataId = c.long("dataId")
            if (e.auditStatus != 2) refuse("重修报名未审核通过", result = false)
            selectionWindow(c, retake(e))
            when {
                e.offerId != null -> refuse("已选择，请先取消", result = false)
                o.type == 2 && PracticeEndpoints.selections.none { it.userInfoId == me && it.titleId == dataId } -> refuse("请先选择题目", result = false)
                o.type != 2 && dataId != o.dataId -> refuse("环节分组不存在", result = false)
            }
            e.offerId = o.id; e.choice = dataId
            true
        }
        r.post("mmkt-course/enrollment/cancelRetakeTache") { c ->
            val me = me(c)
            val e = myExpense(c, c.long("reEnrollmentExpenseId"))
            val o = offers.find { it.id == e.offerId } ?: refuse("未选择环节分组", result = false)
            selectionWindow(c, retake(e))
            if (o.type == 2) PracticeEndpoints.selections.removeIf { it.userInfoId == me && it.titleId == e.choice }
            e.offerId = null; e.choice = null
            true
        }
        r.get("mmkt-course/gd_time_setting/getGdTimeSetting") { c ->
            gdSettings.find { it.deptId == school(c) && eq(it.termId, c.long("termId")) && eq(it.schoolAreaId, c.long("campusId")) }?.let { s ->
                val term = ScoreEndpoints.terms.find { it.termId.toLong() == s.termId }
                json(s, "chooseStartTime" to ms(s.chooseStartTime), "chooseEndTime" to ms(s.chooseEndTime), "deleteFlag" to 0, "publishFlag" to 1,
                    "noticeFlag" to 1, "notes" to "", "gdNoticeAnnexBOList" to listOf<Any>(), "inputStartTime" to 0, "inputEndTime" to 0,
                    "publishTime" to ms(s.chooseStartTime), "validStartTime" to ms(s.chooseStartTime), "validEndTime" to ms(s.chooseEndTime),
                    "schoolAreaName" to ScheduleEndpoints.campuses.find { it.id == s.schoolAreaId }?.name, "studentYearId" to term?.studentYearId,
                    "studentYearName" to term?.studentYearName, "termName" to term?.zhName)
            }
        }
        r.post("mmkt-course/gd_select_topic/listStudentGdTitleForView") { c ->
            val b = c.json
            fun long(k: String) = b.get(k)?.takeIf { !it.isJsonNull }?.asLong
            c.page(PracticeEndpoints.topics.filter {
                it.approvalState == 1 && eq(it.deptId, long("deptId")) && eq(it.studentYearId, long("studentYearId")) && eq(it.termId, long("termId")) &&
                    eq(it.schoolAreaId, long("schoolAreaId")) && like(it.titleName, b.get("titleName")?.takeIf { !it.isJsonNull }?.asString?.ifBlank { null })
            }.sortedBy { it.serialNumber }.map { t ->
                json(t, "guidanceTeacherName" to name(t.teacherId), "selectedNumber" to PracticeEndpoints.selections.count { it.titleId == t.titleId })
            })
        }
        r.post("mmkt-course/gd_select_topic/addWebGdSelectedTopic") { c ->
            val b = c.json
            fun long(k: String) = b.get(k)?.takeIf { !it.isJsonNull }?.asLong
            val me = me(c, long("userInfoId"))
            val s = gdSettings.find { it.deptId == school(c) && it.termId == long("termId") && it.schoolAreaId == long("schoolAreaId") }
            if (s == null || !open(s.chooseStartTime, s.chooseEndTime)) refuse("不在选题时间内", result = false)
            val ids = b.getAsJsonArray("titleIdList")?.map { it.asLong }.orEmpty().ifEmpty { refuse("请选择题目", result = false) }
            ids.forEach { id ->
                val t = PracticeEndpoints.topics.find { it.titleId == id && it.approvalState == 1 } ?: refuse("题目不可选", result = false)
                if (PracticeEndpoints.selections.any { it.titleId == id && it.userInfoId == me }) refuse("已选择该题目", result = false)
                if (PracticeEndpoints.selections.count { it.titleId == id } >= t.optionalNumber) refuse("该题目可选人数已满", result = false)
            }
            ids.forEach { PracticeEndpoints.selections.add(PracticeEndpoints.Selection(PracticeEndpoints.selections.nextId(), it, me)) }
            true
        }
        // the app sends the topic's titleId as selectedTopicId (RetakeSelectQuesActivity → QuesDetailsActivity)
        r.get("mmkt-course/gd_title/queryStudentGdSelectTopicDetail") { c ->
            val t = PracticeEndpoints.topics.find { it.titleId == c.long("selectedTopicId") } ?: refuse("题目不存在")
            json(t, "guidanceTeacherName" to name(t.teacherId), "selectedNumber" to PracticeEndpoints.selections.count { it.titleId == t.titleId },
                "gdSelectedTopicStudentBOList" to listOf<Any>(), "gdGuidanceTeacherBOList" to listOf(mapOf("userInfoId" to t.teacherId,
                    "userName" to name(t.teacherId), "userEnglishName" to "", "guidanceTeacherId" to t.teacherId, "titleId" to t.titleId,
                    "deptId" to t.deptId, "deptName" to t.administrativeAttribution, "professionalName" to t.professionalName)))
        }
    }
}
