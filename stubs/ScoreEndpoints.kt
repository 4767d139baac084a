/*
 * Stand-in for the school's server: the school's terms and students' scores (a student's own scores, a class teacher
 * viewing a student's scores, the special cases a score can carry), over the records of stubs/data/score.json.
 */
package stubs

import kotlin.math.roundToInt

/**
 * Serves term and score requests from in-memory tables of terms, scores and exceptional cases.
 * currentTerm picks the school's term flagged current, or else the one with the greatest startTime
 * string. Both score routes check access first, either the caller's own student identity or a
 * class-teacher link through ManageEndpoints, and then share scoreList. scoreList requires the
 * student to be in the given class, keeps scores from that class's school and the optional term,
 * and computes a credit-weighted GPA rounded to two decimals. For example, GPA 4.0 on 3 credits
 * and 2.0 on 1 credit gives (12+2)/4 = 3.5, while earned credit counts only passFlag 1 courses.
 */
object ScoreEndpoints : StubModule("score") {
    /** A term of a school, in a school year. */
    class Term(
        var termId: Int = 0, var schoolId: Long = 0, var studentYearId: Int = 0, var studentYearName: String = "",
        var zhName: String = "", var enName: String = "", var code: String? = null, var startTime: String = "", var endTime: String = "",
        var current: Boolean = false,
    )

    class Item(var itemizeName: String = "", var itemizeRatio: Float = 0f, var itemizeResult: String? = null)

    /** One course result of a student in a term. passFlag 1 passed; studyMode 0 normal, 1 repeat...; items: itemized parts. */
    class Score(
        var achievementId: Long = 0, var userInfoId: Long = 0, var termId: Int = 0, var courseCode: String = "",
        var courseName: String = "", var totalScore: Float = 0f, var totalScoreResult: String? = null, var gpaValue: Float = 0f,
        var courseCredit: Float = 0f, var passFlag: Int = 1, var courseNature: String = "", var courseCategory: String = "",
        var studyMode: Int = 0, var displayRepeatFlag: Int = 0, var exceptionalCaseId: Long = 0, var items: List<Item>? = null,
    )

    class Case(var exceptionalCaseId: Long = 0, var schoolId: Long = 0, var name: String = "", var englishName: String = "")

    val terms = table<Term>("terms") { it.termId.toLong() }
    val scores = table<Score>("scores") { it.achievementId }
    val cases = table<Case>("cases") { it.exceptionalCaseId }

    /** The school's current term (as the school set it), else its latest. */
    fun currentTerm(schoolId: Long): Term? =
        terms.filter { it.schoolId == schoolId }.let { mine -> mine.find { it.current } ?: mine.maxByOrNull { it.startTime } }

    private fun termMap(t: Term) = mapOf(
        "termId" to t.termId, "studentYearId" to t.studentYearId, "studentYearName" to t.studentYearName, "zhName" to t.zhName,
        "enName" to t.enName, "code" to t.code, "startTime" to ManageEndpoints.millis(t.startTime), "endTime" to ManageEndpoints.millis(t.endTime),
    )

    /** The student's scores of the class's school, of one term or all, with total earned credits and the GPA. */
    private fun scoreList(c: Call, student: Long): Map<String, Any?> {
        val cls = ManageEndpoints.classesOf(student).find { it.deptId == c.needLong("classId") } ?: refuse("该学生不在此班级")
        val termId = c.int("termId")
        val mine = scores.filter { s ->
            s.userInfoId == student && (termId == null || s.termId == termId) && terms.any { it.termId == s.termId && it.schoolId == cls.schoolId }
        }.sortedWith(compareBy({ it.termId }, { it.courseCode }))
        val credits = mine.sumOf { it.courseCredit.toDouble() }
        val gpa = if (credits == 0.0) 0.0 else mine.sumOf { it.gpaValue.toDouble() * it.courseCredit } / credits
        return mapOf(
            "credit" to mine.filter { it.passFlag == 1 }.sumOf { it.courseCredit.toDouble() },
            "gpa" to (gpa * 100).roundToInt() / 100.0,
            "achCourseAchievementStudentBOList" to mine.map { s ->
                val t = terms.find { it.termId == s.termId }
                mapOf("achievementId" to s.achievementId, "termName" to "${t?.studentYearName} ${t?.zhName}", "courseCode" to s.courseCode,
                    "courseName" to s.courseName, "totalScore" to s.totalScore, "totalScoreResult" to s.totalScoreResult,
                    "gpaValue" to s.gpaValue, "courseCredit" to s.courseCredit, "studentCredit" to if (s.passFlag == 1) s.courseCredit else 0f,
                    "courseNature" to s.courseNature, "courseCategory" to s.courseCategory, "studyMode" to s.studyMode,
                    "passFlag" to s.passFlag, "isVisible" to 1, "displayRepeatFlag" to s.displayRepeatFlag,
                    "itemizeViewFlag" to if (s.items.isNullOrEmpty()) 0 else 1, "exceptionalCaseId" to s.exceptionalCaseId,
                    "exceptionalCaseName" to cases.find { it.exceptionalCaseId == s.exceptionalCaseId }?.name,
                    "studentYearName" to t?.studentYearName,
                    "achAchievementItemizeBOList" to s.items?.mapIndexed { i, it ->
                        mapOf("achievementItemizeId" to s.achievementId * 10 + i, "achievementId" to s.achievementId,
                            "itemizeName" to it.itemizeName, "itemizeRatio" to it.itemizeRatio, "itemizeResult" to it.itemizeResult)
                    })
            },
        )
    }

    /** The caller's student userInfoId in the current school. */
    private fun student(c: Call): Long {
        val u = AccountEndpoints.user(c)
        return AccountEndpoints.membersOf(u.userId, u.currentDeptId).find { it.identityType == 0 }?.userInfoId ?: refuse("当前学校没有学生身份")
    }

    override fun routes(r: Routes) {
        r.get("mmkt-system/dict/term/getTermIdByDeptId") { c -> currentTerm(c.needLong("deptId"))?.termId }
        r.get("mmkt-system/dict/term/getYearTermSelect") { c ->
            terms.filter { it.schoolId == AccountEndpoints.user(c).currentDeptId }.sortedByDescending { it.startTime }
                .map { mapOf("id" to it.termId, "name" to "${it.studentYearName} ${it.zhName}", "code" to it.code) }
        }
        r.get("mmkt-achievement/exceptional_case/listAchExceptionalCase") { c ->
            val rows = cases.filter { it.schoolId == c.needLong("deptId") }
            mapOf("rows" to rows.map { mapOf("exceptionalCaseId" to it.exceptionalCaseId, "name" to it.name, "englishName" to it.englishName) },
                "total" to rows.size)
        }
        r.get("mmkt-system/student_status_information/listSysStudentClass") { c ->
            ManageEndpoints.classesOf(c.needLong("userInfoId")).map { mapOf("deptId" to it.deptId, "deptName" to it.deptName) }
        }
        r.get("mmkt-achievement/achievement/listStudentAchTermBO") { c ->
            val student = c.needLong("userInfoId")
            val school = c.needLong("deptId")
            val ids = scores.filter { it.userInfoId == student }.map { it.termId }.toSet()
            terms.filter { it.schoolId == school && it.termId in ids }.sortedByDescending { it.startTime }.map { termMap(it) }
        }
        r.post("mmkt-achievement/achievement/listCourseAchievementByStudentId") { c ->
            if (c.needLong("userInfoId") != student(c)) refuse("只能查看本人成绩")
            scoreList(c, c.needLong("userInfoId"))
        }
        r.post("mmkt-achievement/achievement/teacherListCourseAchievementByStudentId") { c ->
            val stu = c.needLong("userInfoId")
            if (!ManageEndpoints.instructs(ManageEndpoints.teacher(c).userInfoId, stu)) refuse("你不是该学生的班主任")
            scoreList(c, stu)
        }
    }
}
