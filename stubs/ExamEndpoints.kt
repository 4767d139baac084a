/*
 * Stand-in for the school's server: examination management (a teacher's invigilation, patrol and in-class test duties
 * with their halls and students; a student's exam timetable; make-up (补考) and deferred (缓考) exam applications with
 * the window and rules each round publishes, cancelling, applying again and the approval history) over the records of
 * stubs/data/exam.json. Terms are the score module's (ScoreEndpoints.terms); students' names, numbers and classes come
 * from the archive and class records; proof pictures are uploaded to object storage (OssEndpoints) before applying.
 */
package stubs

import java.util.Calendar

object ExamEndpoints : StubModule("exam") {
    /** An exam round of a term (the app's schoolCalendarId is the term's id). */
    class Round(
        var id: Long = 0, var termId: Int = 0, var name: String = "", var code: String = "", var startTime: String = "",
        var endTime: String = "", var hideSeat: Int = 0,
    )
    /** A teacher invigilating a hall: type 1 main invigilator, 2 assistant. */
    class Duty(var userInfoId: Long = 0, var type: Int = 1)
    /** An exam sitting: a hall at one time of a round, its tasks, invigilators and patrolling teachers (userInfoIds). */
    class Hall(
        var examTimetableId: Long = 0, var roundId: Long = 0, var classroomId: Long = 0, var campusName: String? = null,
        var buildingName: String = "", var classroomName: String = "", var date: String = "", var start: String = "",
        var end: String = "", var taskIds: List<Long> = listOf(), var invigilators: List<Duty> = listOf(), var patrols: List<Long> = listOf(),
    )
    /** A course's exam in a round: kind "exam" (sat in halls), "class" (in-class test of teacherId) or "makeup" (with its fee). */
    class Task(
        var examTaskId: Long = 0, var roundId: Long = 0, var kind: String = "exam", var courseId: Long = 0, var courseCode: String = "",
        var courseName: String = "", var englishName: String = "", var teachTaskId: Long = 0, var teacherId: Long = 0,
        var placeId: Long = 0, var place: String? = null, var date: String = "", var start: String = "", var end: String = "",
        var amount: Double = 0.0, var payOrNot: Int = 0, var needSubmit: Int = 1, var delFlag: Int = 0,
    )
    /** A student of a task (in a hall for kind "exam"); its id is the examTaskStudentId / examSlowStudentId applied for. */
    class Seat(
        var id: Long = 0, var examTaskId: Long = 0, var examTimetableId: Long = 0, var userInfoId: Long = 0, var seatNumber: Int = 0,
        var studentDel: Int = 0,
    )
    /** What a round publishes for applying: type 0 make-up, 1 deferred; the window, and hours before the exam it closes. */
    class Rule(
        var examSlowId: Long = 0, var examRoundsId: Long = 0, var type: Int = 0, var title: String = "", var content: String = "",
        var startTime: String = "", var endTime: String = "", var needFile: Int = 0, var noApplyTime: Int = 0,
    )
    /** One application for a seat: state 0 pending, 1 passed, 2 not passed (content: the reason), 3 cancelled. */
    class Application(
        var applyId: Long = 0, var type: Int = 0, var seatId: Long = 0, var userInfoId: Long = 0, var state: Int = 0,
        var remake: String? = null, var url: String? = null, var fileName: String? = null, var createTime: String = "",
        var updateTime: String = "", var approUserInfoId: Long = 0, var approUserName: String? = null, var content: String? = null,
    )
    /** The app's ApplyReExam / ApplySlowExam body. */
    class Apply(
        var examTaskId: Long = 0, var examTaskStudentId: Long = 0, var examSlowStudentId: Long = 0, var userInfoId: Long = 0,
        var remake: String? = null, var url: String? = null, var fileName: String? = null,
    )

    val rounds = table<Round>("rounds") { it.id }
    val halls = table<Hall>("halls") { it.examTimetableId }
    val tasks = table<Task>("tasks") { it.examTaskId }
    val seats = table<Seat>("seats") { it.id }
    val rules = table<Rule>("rules") { it.examSlowId }
    val applications = table<Application>("applications") { it.applyId }

    private fun ms(time: String) = ManageEndpoints.millis(time)!!
    private fun ms(date: String, hm: String) = ms("$date $hm:00")
    private fun round(id: Long) = rounds.first { it.id == id }
    private fun task(id: Long) = tasks.first { it.examTaskId == id }
    private fun hall(id: Long) = halls.first { it.examTimetableId == id }
    private fun roundOf(s: Seat) = task(s.examTaskId).roundId
    fun rule(roundId: Long, type: Int) = rules.find { it.examRoundsId == roundId && it.type == type }
    fun latest(type: Int, seatId: Long) = applications.filter { it.type == type && it.seatId == seatId }.maxByOrNull { it.applyId }

    /** The caller's identity with the archive id the app sends. */
    private fun own(c: Call, id: Long?) =
        AccountEndpoints.members.find { it.userInfoId == id && it.userId == c.userId }?.userInfoId ?: refuse("无权查看")
    private fun me(c: Call) = AccountEndpoints.me(c).userInfoId

    /** The query's term and round filters (either may be absent). */
    private fun Call.picks(roundId: Long) = (int("schoolCalendarId") ?: round(roundId).termId) == round(roundId).termId &&
        (long("examRoundsId") ?: roundId) == roundId

    /** The terms of these rounds, oldest first, as the app's TermList. */
    private fun terms(roundIds: List<Long>) = roundIds.distinct().map { round(it).termId }.distinct()
        .mapNotNull { id -> ScoreEndpoints.terms.find { it.termId == id } }.sortedBy { it.startTime }.map {
            mapOf("id" to it.termId, "name" to it.studentYearName + it.zhName, "zhName" to it.zhName, "enName" to it.enName,
                "code" to it.code, "startTime" to ms(it.startTime), "endTime" to ms(it.endTime))
        }

    /** These rounds in term [termId], as the app's RoundsList. */
    private fun roundList(roundIds: List<Long>, termId: Int?) = rounds.filter { it.id in roundIds && (termId == null || it.termId == termId) }
        .sortedBy { it.startTime }.map {
            mapOf("id" to it.id, "name" to it.name, "code" to it.code, "startTime" to ms(it.startTime), "endTime" to ms(it.endTime),
                "hideSeat" to it.hideSeat)
        }

    /** Day, weekday (1 Monday .. 7 Sunday), teaching week of the term and times of an exam on [date]. */
    private fun times(roundId: Long, date: String, start: String, end: String): Map<String, Any> {
        val day = ms(date, "00:00")
        val weekday = Calendar.getInstance().apply { timeInMillis = day }.get(Calendar.DAY_OF_WEEK).let { if (it == 1) 7 else it - 1 }
        val termStart = ScoreEndpoints.terms.first { it.termId == round(roundId).termId }.startTime
        return mapOf("day" to day, "fullDate" to day, "dayWeek" to weekday, "weekNumber" to ((day - ms(termStart)) / 604_800_000L + 1),
            "startTime" to ms(date, start), "endTime" to ms(date, end))
    }

    /** A student's names, number and class, as the student lists read them. */
    private fun student(id: Long): Map<String, Any?> {
        val (userName, fullName) = ArchiveEndpoints.names(id)
        val number = ArchiveEndpoints.archive(id)?.sections?.getAsJsonObject("sysStudentStatusInformationBO")?.get("studentNumber")
        val cls = ManageEndpoints.classesOf(id).firstOrNull()
        return mapOf("userInfoId" to id, "userName" to userName, "fullName" to fullName, "studentNumber" to number?.asString,
            "classId" to cls?.deptId, "className" to cls?.deptName, "gradeName" to cls?.gradeName, "facultyName" to cls?.facultyName,
            "majorName" to cls?.majorName)
    }

    private fun course(t: Task) = mapOf("examTaskId" to t.examTaskId, "courseCode" to t.courseCode, "courseName" to t.courseName,
        "englishName" to t.englishName, "teachTaskId" to t.teachTaskId, "theoryPracticeCourseId" to t.courseId, "courseId" to t.courseId,
        "taskOrder" to 1)

    private fun deferred(s: Seat) = latest(1, s.id)?.state == 1

    /** A hall as the duty lists read it (ExaminationPlanPage), with the caller's invigilator type. */
    private fun hallRow(h: Hall, me: Long) = times(h.roundId, h.date, h.start, h.end) + mapOf(
        "examTimetableId" to h.examTimetableId, "classroomId" to h.classroomId, "campusName" to h.campusName,
        "buildingName" to h.buildingName, "classroomName" to h.classroomName, "type" to 1,
        "invigilatorType" to (h.invigilators.find { it.userInfoId == me }?.type ?: 0),
        "studentNumber" to seats.count { it.examTimetableId == h.examTimetableId },
        "taskList" to h.taskIds.map { course(task(it)) + ("examTimetableId" to h.examTimetableId) })

    /** An in-class test (TClassroomExam / StuClassroomExam); [s] the student's own seat, if any. */
    private fun testRow(t: Task, s: Seat?) = times(t.roundId, t.date, t.start, t.end) + mapOf("examTaskId" to t.examTaskId,
        "placeId" to t.placeId, "placeName" to t.place, "placeType" to 1, "type" to 1, "taskOrder" to 1,
        "studentTotal" to seats.count { it.examTaskId == t.examTaskId }, "theoryPracticeCourseCode" to t.courseCode,
        "theoryPracticeCourseId" to t.courseId, "theoryPracticeCourseName" to t.courseName,
        "userInfoId" to (s?.userInfoId ?: t.teacherId), "slowState" to if (s != null && deferred(s)) 2 else 0)

    private fun invigilated(me: Long) = halls.filter { h -> h.invigilators.any { it.userInfoId == me } }
    private fun patrolled(me: Long) = halls.filter { me in it.patrols }
    private fun tests(me: Long) = tasks.filter { it.kind == "class" && it.teacherId == me }
    private fun mySeats(me: Long, kind: String) = seats.filter { it.userInfoId == me && task(it.examTaskId).kind == kind }

    /** A student's seats open to applications: make-up seats (type 0), or exam seats of rounds with a deferral rule (type 1). */
    private fun candidates(me: Long, type: Int) =
        if (type == 0) mySeats(me, "makeup") else mySeats(me, "exam").filter { rule(roundOf(it), 1) != null }

    /** A make-up seat as ReExamPage, its state that of application [a]. */
    private fun makeupRow(s: Seat, a: Application?): Map<String, Any?> {
        val t = task(s.examTaskId)
        val r = round(t.roundId)
        val rule = rule(r.id, 0)
        val score = ScoreEndpoints.scores.filter { it.userInfoId == s.userInfoId && it.courseCode == t.courseCode }.maxByOrNull { it.termId }
        val scoreTerm = ScoreEndpoints.terms.find { it.termId == score?.termId }
        return course(t) + mapOf("examTaskStudentId" to s.id, "examRoundsId" to r.id, "examRoundsName" to r.name,
            "startTime" to ms(t.date, t.start), "endTime" to ms(t.date, t.end), "amount" to t.amount, "payOrNot" to t.payOrNot,
            "needSubmit" to t.needSubmit, "delFlag" to t.delFlag, "studentDel" to s.studentDel, "content" to rule?.content,
            "startApplyTime" to rule?.let { ms(it.startTime) }, "endApplyTime" to rule?.let { ms(it.endTime) },
            "noApplyTime" to rule?.noApplyTime, "schoolCalenderId" to r.termId, "termStudentYearName" to termName(r.termId),
            "state" to a?.state, "applyTime" to a?.let { ms(it.createTime) },
            "recordBO" to score?.let {
                mapOf("userInfoId" to it.userInfoId, "courseCode" to it.courseCode, "courseName" to it.courseName, "score" to it.totalScore,
                    "scoreResult" to it.totalScoreResult, "studyMode" to if (it.studyMode == 1) "重修" else "正常修读",
                    "exceptionalCase" to ScoreEndpoints.cases.find { k -> k.exceptionalCaseId == it.exceptionalCaseId }?.name,
                    "studentYearName" to scoreTerm?.studentYearName, "termName" to scoreTerm?.zhName)
            })
    }

    /** An exam seat as SlowExamPage: the exam's day, its times within the day, the round's deferral rule. */
    private fun slowRow(s: Seat, a: Application?): Map<String, Any?> {
        val t = task(s.examTaskId)
        val h = hall(s.examTimetableId)
        val r = round(t.roundId)
        val rule = rule(r.id, 1)!!
        val day = ms(h.date, "00:00")
        return course(t) + mapOf("examSlowStudentId" to s.id, "examRoundsId" to r.id, "examRoundsName" to r.name, "fullDate" to day,
            "startTime" to ms(h.date, h.start) - day, "endTime" to ms(h.date, h.end) - day, "examTime" to "${h.start}-${h.end}",
            "needFile" to rule.needFile, "noApplyTime" to rule.noApplyTime, "startApplyTime" to ms(rule.startTime),
            "endApplyTime" to ms(rule.endTime), "delFlag" to t.delFlag, "studentDel" to s.studentDel, "schoolCalenderId" to r.termId,
            "termStudentYearName" to termName(r.termId), "state" to a?.state, "applyTime" to a?.let { ms(it.createTime) })
    }

    private fun termName(termId: Int) = ScoreEndpoints.terms.find { it.termId == termId }?.let { it.studentYearName + it.zhName }

    /**
     * The caller's candidates of the query's term and round: exit 1 those open to apply (never applied, or cancelled), shown
     * unapplied; else those applied for, by the state and course name asked, with their latest application (newest first).
     */
    private fun applyList(c: Call, type: Int): Any {
        val state = c.int("state")
        val name = c.q("courseName")
        val rows = candidates(me(c), type).filter { c.picks(roundOf(it)) }.sortedByDescending { latest(type, it.id)?.applyId }.mapNotNull { s ->
            val a = latest(type, s.id)
            val t = task(s.examTaskId)
            val pick = if (c.needInt("exit") == 1) a == null || a.state == 3
            else a != null && (state == null || a.state == state) && (name == null || name in t.courseName || name in t.courseCode)
            if (!pick) null else if (type == 0) makeupRow(s, a.takeIf { c.int("exit") != 1 }) else slowRow(s, a.takeIf { c.int("exit") != 1 })
        }
        return c.page(rows)["rows"]!!
    }

    /** Stores a new pending application of the caller for seat [seatId] of task [taskId], if the round's rule allows it now. */
    private fun apply(c: Call, type: Int, seatId: Long, b: Apply): Boolean {
        val me = own(c, b.userInfoId)
        val s = seats.find { it.id == seatId && it.examTaskId == b.examTaskId && it.userInfoId == me && it in candidates(me, type) }
            ?: refuse("没有可申请的考试", result = false)
        val t = task(s.examTaskId)
        val rule = rule(t.roundId, type) ?: refuse("未获取到报名时段", result = false)
        val now = System.currentTimeMillis()
        val examStart = if (type == 0) ms(t.date, t.start) else hall(s.examTimetableId).let { ms(it.date, it.start) }
        when {
            now < ms(rule.startTime) -> refuse("尚未开始报名", result = false)
            now > ms(rule.endTime) -> refuse("报名已结束", result = false)
            rule.noApplyTime > 0 && now > examStart - rule.noApplyTime * 3_600_000L -> refuse("已截止报名时间", result = false)
            t.delFlag == 1 || s.studentDel == 2 -> refuse("考试已取消", result = false)
            latest(type, s.id)?.state in listOf(0, 1) -> refuse("已报名，请勿重复申请", result = false)
            b.url.isNullOrBlank() && (if (type == 0) t.payOrNot == 1 && t.needSubmit == 0 else rule.needFile == 1) ->
                refuse(if (type == 0) "请上传缴费凭证" else "请上传附件资料", result = false)
        }
        val time = StubServer.now()
        applications.add(Application(applications.nextId(), type, s.id, me, 0, b.remake, b.url?.takeIf { it.isNotBlank() },
            b.fileName?.takeIf { it.isNotBlank() }, time, time))
        return true
    }

    /** Cancels the caller's pending application for seat [seatId]. */
    private fun cancel(c: Call, type: Int, seatId: Long, b: Apply): Boolean {
        val me = own(c, b.userInfoId)
        val a = latest(type, seatId)?.takeIf { it.userInfoId == me && it.state == 0 } ?: refuse("没有待审核的申请", result = false)
        a.state = 3
        a.updateTime = StubServer.now()
        return true
    }

    override fun routes(r: Routes) {
        val none = mapOf("rows" to listOf<Any>(), "total" to 0)
        // ---- a teacher's duties: invigilation, patrol, in-class tests ----
        val tt = "mmkt-exam/timetable/teacher/"
        r.get("${tt}invigilatorSchoolCalendarSelect") { c -> terms(invigilated(me(c)).map { it.roundId }) }
        r.get("${tt}invigilatorExamRoundsSelect") { c -> roundList(invigilated(me(c)).map { it.roundId }, c.needInt("schoolCalendarId")) }
        r.get("${tt}appListInvigilatorExamTimeTable") { c ->
            val me = own(c, c.long("userInfoId"))
            c.page(invigilated(me).filter { c.picks(it.roundId) }.sortedBy { ms(it.date, it.start) }.map { hallRow(it, me) })
        }
        r.get("${tt}patrolSchoolCalendarSelect") { c -> terms(patrolled(me(c)).map { it.roundId }) }
        r.get("${tt}patrolExamRoundsSelect") { c -> roundList(patrolled(me(c)).map { it.roundId }, c.needInt("schoolCalendarId")) }
        // the times the teacher patrols, with the number of halls at each
        r.get("${tt}appListPatrolTime") { c ->
            val slots = patrolled(own(c, c.long("userInfoId"))).filter { c.picks(it.roundId) }.groupBy { listOf(it.date, it.start, it.end) }
            c.page(slots.values.map { hs -> times(hs[0].roundId, hs[0].date, hs[0].start, hs[0].end) + ("examCount" to hs.size) }
                .sortedBy { it["startTime"] as Long })
        }
        // the halls the teacher patrols at one time
        r.get("${tt}appListPatrolExamTimeTable") { c ->
            val me = own(c, c.long("userInfoId"))
            c.page(patrolled(me).filter {
                c.picks(it.roundId) && (c.long("day") ?: 0) == ms(it.date, "00:00") && (c.long("startTime") ?: 0) == ms(it.date, it.start) &&
                    (c.long("endTime") ?: 0) == ms(it.date, it.end)
            }.map { hallRow(it, me) })
        }
        // the students of one task in a hall the teacher invigilates or patrols
        r.get("mmkt-exam/timetable/pageExamTimetableStudent") { c ->
            val me = me(c)
            val h = (invigilated(me) + patrolled(me)).find { it.examTimetableId == c.long("examTimetableId") } ?: refuse("无权查看", result = none)
            c.page(seats.filter { it.examTimetableId == h.examTimetableId && (c.long("examTaskId") ?: it.examTaskId) == it.examTaskId }
                .sortedBy { it.seatNumber }.map { s ->
                    student(s.userInfoId) + course(task(s.examTaskId)) + mapOf("seatNumber" to s.seatNumber, "archivingStatus" to 0,
                        "examSlowState" to if (deferred(s)) 1 else 0)
                })
        }
        val tk = "mmkt-exam/task/task/"
        r.get("${tk}teacher/teacherSchoolCalendarList") { c -> terms(tests(me(c)).map { it.roundId }) }
        r.get("${tk}teacher/teacherExRoundsList") { c -> roundList(tests(me(c)).map { it.roundId }, c.needInt("schoolCalendarId")) }
        r.get("${tk}inClassTestAppTeacherList") { c ->
            c.page(tests(me(c)).filter { c.picks(it.roundId) }.sortedBy { ms(it.date, it.start) }.map { testRow(it, null) })
        }
        r.get("${tk}appListStudentListByExamTaskId") { c ->
            val t = tests(me(c)).find { it.examTaskId == c.long("examTaskId") } ?: refuse("无权查看", result = none)
            c.page(seats.filter { it.examTaskId == t.examTaskId }.map { s ->
                student(s.userInfoId) + mapOf("examTaskStudentId" to s.id, "applyState" to 0, "slowState" to if (deferred(s)) 2 else 0)
            })
        }
        // ---- a student's exam timetable and in-class tests ----
        val st = "mmkt-exam/timetable/student/"
        r.get("${st}schoolCalendarSelect") { c -> terms(mySeats(me(c), "exam").map(::roundOf)) }
        r.get("${st}examRoundsSelect") { c -> roundList(mySeats(me(c), "exam").map(::roundOf), c.needInt("schoolCalendarId")) }
        r.get("${st}appListExamTimeTable") { c ->
            c.page(mySeats(own(c, c.long("userInfoId")), "exam").filter { c.picks(roundOf(it)) }.map { s ->
                val h = hall(s.examTimetableId)
                times(h.roundId, h.date, h.start, h.end) + course(task(s.examTaskId)) + mapOf("examTimetableId" to h.examTimetableId,
                    "classroomId" to h.classroomId, "campusName" to h.campusName, "buildingName" to h.buildingName,
                    "classroomName" to h.classroomName, "seatNumber" to s.seatNumber, "hideSeat" to round(h.roundId).hideSeat,
                    "examSlowState" to if (deferred(s)) 1 else 0, "type" to 1)
            }.sortedBy { it["startTime"] as Long })
        }
        r.get("${tk}studentSchoolCalendarList") { c -> terms(mySeats(me(c), "class").map(::roundOf)) }
        r.get("${tk}studentExRoundsList") { c -> roundList(mySeats(me(c), "class").map(::roundOf), c.needInt("schoolCalendarId")) }
        r.get("${tk}inClassTestAppStudentList") { c ->
            c.page(mySeats(me(c), "class").filter { c.picks(roundOf(it)) }.map { testRow(task(it.examTaskId), it) })
        }
        // ---- make-up (type 0) and deferred (type 1) exam applications ----
        val ts = "mmkt-exam/task/task_student/"
        r.get("${ts}getTermListApp") { c -> terms(candidates(me(c), 0).map(::roundOf)) }
        r.get("${ts}getExamRoundsListApp") { c -> roundList(candidates(me(c), 0).map(::roundOf), c.int("schoolCalenderId")) }
        r.get("${ts}getSlowTermListApp") { c -> terms(candidates(me(c), 1).map(::roundOf)) }
        r.get("${ts}getExamSlowRoundsListApp") { c -> roundList(candidates(me(c), 1).map(::roundOf), c.int("schoolCalenderId")) }
        r.get("${ts}getStudentCouldApplyCourseListApp") { c -> applyList(c, 0) }
        r.get("mmkt-exam/task/slow/getListApp") { c -> applyList(c, 1) }
        // the rule a round publishes for one kind of application (none: no result)
        r.get("mmkt-exam/task/slow") { c ->
            rule(c.needLong("examRoundsId"), c.needInt("type"))?.let { u ->
                val rd = round(u.examRoundsId)
                mapOf("examSlowId" to u.examSlowId, "examRoundsId" to u.examRoundsId, "type" to u.type, "title" to u.title,
                    "content" to u.content, "startTime" to ms(u.startTime), "endTime" to ms(u.endTime), "needFile" to u.needFile,
                    "noApplyTime" to u.noApplyTime, "schoolCalendarId" to rd.termId, "releaseNotify" to 1, "delFlag" to 0,
                    "deptId" to ScoreEndpoints.terms.find { it.termId == rd.termId }?.schoolId)
            }
        }
        r.post("${ts}studentApplyApp") { c -> c.body<Apply>().let { apply(c, 0, it.examTaskStudentId, it) } }
        r.post("mmkt-exam/task/slow_student/addApp") { c -> c.body<Apply>().let { apply(c, 1, it.examSlowStudentId, it) } }
        r.post("${ts}studentCancelApplyApp") { c -> c.body<Apply>().let { cancel(c, 0, it.examTaskStudentId, it) } }
        r.post("mmkt-exam/task/slow_student/studentCancelApplyApp") { c -> c.body<Apply>().let { cancel(c, 1, it.examSlowStudentId, it) } }
        // the applications for one of the caller's seats, newest first
        r.get("mmkt-exam/task/appro_history/getDetailsApp") { c ->
            val type = c.needInt("type")
            val s = seats.find { it.id == c.needLong("id") && it.userInfoId == me(c) } ?: refuse("无权查看", result = listOf<Any>())
            applications.filter { it.type == type && it.seatId == s.id }.sortedByDescending { it.applyId }.map { a ->
                mapOf("applyId" to a.applyId, "type" to a.type, "approState" to a.state, "approUserInfoId" to a.approUserInfoId,
                    "approUserName" to a.approUserName, "content" to a.content, "remake" to a.remake, "url" to a.url,
                    "amount" to if (type == 0) task(s.examTaskId).amount else 0.0, "delFlag" to 0,
                    "createTime" to ms(a.createTime), "updateTime" to ms(a.updateTime))
            }
        }
    }
}
