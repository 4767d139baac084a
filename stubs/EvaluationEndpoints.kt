/*
 * Stand-in for the school's server: teaching evaluation (rounds, the courses a student or a teacher evaluates in a
 * round, the questions, submitted answers, and the results a teacher receives), over the records of
 * stubs/data/evaluation.json.
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Serves teaching-evaluation routes from four tables (rounds, courses, questions, answers): each
 * call first finds the caller's student (0) or staff (1) identity in the current school through
 * AccountEndpoints, then lists the round's courses whose students or evaluators include that
 * identity. A course counts as done once any answer exists for its round, course and evaluator. So
 * submit takes one whole set: it checks that the round is open and not yet answered, matches each
 * question of the course type to an option key, and stores one Answer scored with that option's
 * val. A teacher's averageScore divides the summed scores by the number of distinct evaluators.
 */
object EvaluationEndpoints : StubModule("evaluation") {
    /** A round of a term. subject 1: students evaluate their teachers, 2: teachers evaluate colleagues. */
    class Round(
        var id: Int = 0, var termId: Int = 0, var name: String = "", var subject: Int = 1, var subjectName: String = "",
        var startTime: String = "", var endTime: String = "", var courseIds: List<Long> = listOf(),
    )

    /** A course taught by a teacher (teacherId = userInfoId); students take it, evaluators review it in teachers' rounds. */
    class Course(
        var theoryPracticeCourseId: Long = 0, var courseCode: String = "", var name: String = "", var courseTypeId: Long = 0,
        var courseTypeName: String = "", var teacherId: Long = 0, var teacherName: String = "", var teacherEmployeeNumber: String = "",
        var students: List<Long> = listOf(), var evaluators: List<Long> = listOf(),
    )

    /** A question of a round for one course type; options: the app's JSON list of {key, val} (val = the score). */
    class Question(
        var questionId: Long = 0, var roundId: Int = 0, var courseTypeId: Long = 0, var indexId: Long = 0, var indexName: String = "",
        var order: Int = 0, var title: String = "", var options: String = "[]",
    )

    /** One answer of an evaluator (userInfoId) to a question about a course in a round. */
    class Answer(
        var roundId: Int = 0, var courseId: Long = 0, var evaluatorId: Long = 0, var questionId: Long = 0,
        var answer: String = "", var score: Double = 0.0,
    )

    val rounds = table<Round>("rounds") { it.id.toLong() }
    val courses = table<Course>("courses") { it.theoryPracticeCourseId }
    val questions = table<Question>("questions") { it.questionId }
    val answers = table<Answer>("answers")

    private fun millis(t: String) = ManageEndpoints.millis(t)!!
    private fun open(r: Round) = System.currentTimeMillis() in millis(r.startTime)..millis(r.endTime)
    private fun done(r: Int, course: Long, who: Long) = answers.any { it.roundId == r && it.courseId == course && it.evaluatorId == who }

    /** The caller's identity of the given type (0 student, 1 staff) in the current school. */
    private fun me(c: Call, type: Int): Long {
        val u = AccountEndpoints.user(c)
        return AccountEndpoints.membersOf(u.userId, u.currentDeptId).find { it.identityType == type }?.userInfoId
            ?: refuse(if (type == 0) "当前学校没有学生身份" else "当前学校没有教职工身份")
    }

    private fun round(id: Int?) = rounds.find { it.id == id } ?: refuse("评价轮次不存在")

    /** The courses the caller evaluates in the round, filtered by name and state (0 not yet, 1 done), one page. */
    private fun list(c: Call, type: Int): Any {
        val who = me(c, type)
        val r = round(c.needInt("roundId"))
        val state = c.int("state")
        val rows = r.courseIds.mapNotNull { id -> courses.find { it.theoryPracticeCourseId == id } }
            .filter { who in (if (type == 0) it.students else it.evaluators) }
            .filter { c.q("theoryPracticeCourseName") == null || it.name.contains(c.q("theoryPracticeCourseName")!!) }
            .map { it to if (done(r.id, it.theoryPracticeCourseId, who)) 1 else 0 }
            .filter { state == null || it.second == state }
            .map { (co, status) ->
                mapOf("theoryPracticeCourseId" to co.theoryPracticeCourseId, "theoryPracticeCourseName" to co.name,
                    "courseCode" to co.courseCode, "courseTypeId" to co.courseTypeId, "courseTypeName" to co.courseTypeName,
                    "teacherId" to co.teacherId, "teacherName" to co.teacherName, "teacherEmployeeNumber" to co.teacherEmployeeNumber,
                    "roundId" to r.id, "status" to status)
            }
        return c.page(rows)
    }

    /** The round's questions for a course type grouped by first-level index, with [answered]'s answers if given. */
    private fun questionsOf(roundId: Int, courseTypeId: Long, answered: ((Long) -> String?)? = null) =
        questions.filter { it.roundId == roundId && it.courseTypeId == courseTypeId }.sortedBy { it.order }.groupBy { it.indexId }
            .map { (indexId, qs) ->
                mapOf("indexId" to indexId, "indexName" to qs[0].indexName, "list" to qs.map { q ->
                    mapOf("questionId" to q.questionId, "indexId" to q.indexId, "indexName" to q.indexName, "order" to q.order,
                        "title" to q.title, "options" to q.options, "roundIndexSetId" to q.roundId * 100L + q.indexId,
                        "answer" to answered?.invoke(q.questionId))
                })
            }

    private fun result(c: Call, type: Int): Any {
        val who = me(c, type)
        val r = round(c.needInt("roundId"))
        val co = courses.find { it.theoryPracticeCourseId == c.needLong("theoryPracticeCourseId") } ?: refuse("课程不存在")
        return questionsOf(r.id, co.courseTypeId) { q ->
            answers.find { it.roundId == r.id && it.courseId == co.theoryPracticeCourseId && it.evaluatorId == who && it.questionId == q }?.answer
        }
    }

    private fun options(q: Question): List<Map<String, String>> =
        JsonParser.parseString(q.options).asJsonArray.map { o -> o.asJsonObject.entrySet().associate { it.key to it.value.asString } }

    override fun routes(r: Routes) {
        r.get("mmkt-evaluation/round/select") { c ->
            val sign = c.int("studentSign")
            rounds.filter { it.termId == c.needInt("termId") && (sign !in listOf(1, 2) || it.subject == sign) }.map {
                mapOf("id" to it.id, "name" to it.name, "startTime" to millis(it.startTime), "endTime" to millis(it.endTime),
                    "state" to if (open(it)) 1 else 0, "subjectName" to it.subjectName)
            }
        }
        r.get("mmkt-evaluation/appStudent/list") { c -> list(c, 0) }
        r.get("mmkt-evaluation/appTeacher/list") { c -> list(c, 1) }
        r.get("mmkt-evaluation/appStudent/questionList") { c -> questionsOf(c.needInt("roundId"), c.needLong("courseTypeId")) }
        r.get("mmkt-evaluation/appTeacher/questionList") { c -> questionsOf(c.needInt("roundId"), c.needLong("courseTypeId")) }
        r.get("mmkt-evaluation/appStudent/questionResultList") { c -> result(c, 0) }
        r.get("mmkt-evaluation/appTeacher/questionResultList") { c -> result(c, 1) }
        r.post("mmkt-evaluation/question/submit") { c ->
            val items = c.body(JsonArray::class.java).map { it.asJsonObject }
            if (items.isEmpty()) refuse("请完成评价", result = false)
            fun num(o: JsonObject, k: String) = o.get(k)?.takeIf { !it.isJsonNull }?.asLong ?: refuse("缺少参数 $k", "400", false)
            val rd = round(num(items[0], "roundId").toInt())
            val co = courses.find { it.theoryPracticeCourseId == num(items[0], "theoryPracticeCourseId") } ?: refuse("课程不存在", result = false)
            if (items.any { num(it, "roundId") != rd.id.toLong() || num(it, "theoryPracticeCourseId") != co.theoryPracticeCourseId })
                refuse("一次只能评价一门课程", result = false)
            if (co.theoryPracticeCourseId !in rd.courseIds) refuse("该课程不在本轮评价中", result = false)
            val who = me(c, if (rd.subject == 1) 0 else 1)
            if (who !in (if (rd.subject == 1) co.students else co.evaluators)) refuse("你不能评价该课程", result = false)
            if (!open(rd)) refuse("不在评价时间内", result = false)
            if (done(rd.id, co.theoryPracticeCourseId, who)) refuse("已评价过该课程", result = false)
            val given = items.associate { num(it, "questionId") to it.get("answer")?.takeIf { a -> !a.isJsonNull }?.asString }
            val qs = questions.filter { it.roundId == rd.id && it.courseTypeId == co.courseTypeId }
            val chosen = qs.map { q -> q to options(q).find { it["key"] == given[q.questionId] } }
            if (chosen.any { it.second == null }) refuse("请完成全部题目", result = false)
            chosen.forEach { (q, o) ->
                answers.add(Answer(rd.id, co.theoryPracticeCourseId, who, q.questionId, o!!["key"]!!, o["val"]!!.toDouble()))
            }
            true
        }
        r.get("mmkt-evaluation/appTeacherResult") { c ->
            val me = me(c, 1)
            val roundId = c.int("roundId")
            val rows = rounds.filter { it.termId == c.needInt("termId") && (roundId == null || it.id == roundId) }.flatMap { rd ->
                rd.courseIds.mapNotNull { id -> courses.find { it.theoryPracticeCourseId == id && it.teacherId == me } }.map { co ->
                    val mine = answers.filter { it.roundId == rd.id && it.courseId == co.theoryPracticeCourseId }
                    val joins = mine.groupBy { it.evaluatorId }
                    mapOf("roundCourseRelationId" to rd.id * 10000L + co.theoryPracticeCourseId, "roundName" to rd.name,
                        "subjectName" to rd.subjectName, "theoryPracticeCourseId" to co.theoryPracticeCourseId,
                        "theoryPracticeCourseName" to co.name, "courseCode" to co.courseCode, "teacherName" to co.teacherName,
                        "teacherEmployeeNumber" to co.teacherEmployeeNumber, "employeeNumber" to co.teacherEmployeeNumber,
                        "userInfoId" to me, "joinCount" to joins.size,
                        "averageScore" to "%.2f".format(if (joins.isEmpty()) 0.0 else joins.values.sumOf { a -> a.sumOf { it.score } } / joins.size))
                }
            }
            c.page(rows)
        }
        r.get("mmkt-evaluation/appTeacherResultInfo") { c ->
            val rd = round(c.needInt("roundId"))
            val co = courses.find { it.theoryPracticeCourseId == c.needLong("theoryPracticeCourseId") } ?: refuse("课程不存在")
            if (co.teacherId != me(c, 1)) refuse("只能查看自己收到的评价")
            val mine = answers.filter { it.roundId == rd.id && it.courseId == co.theoryPracticeCourseId }
            questions.filter { it.roundId == rd.id && it.courseTypeId == co.courseTypeId }.sortedBy { it.order }.map { q ->
                val scores = mine.filter { it.questionId == q.questionId }.map { it.score }
                mapOf("questionId" to q.questionId, "indexName" to q.indexName, "title" to q.title,
                    "totalScore" to "%.2f".format(scores.sum()), "averageScore" to "%.2f".format(if (scores.isEmpty()) 0.0 else scores.average()))
            }
        }
    }
}
