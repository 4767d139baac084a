/*
 * Stand-in for the school's server: class management (a teacher's classes, their students and class posts), the class
 * teacher's review of students' archive changes (over ArchiveEndpoints' reviews and archives), and the student
 * handbook, over the records of stubs/data/manage.json.
 */
package stubs

import com.google.gson.JsonObject
import java.text.SimpleDateFormat

object ManageEndpoints : StubModule("manage") {
    /** A class of a school. classType 19 regular, 20 special, 21 combined; instructorId: the teacher's userInfoId. */
    class Cls(
        var deptId: Long = 0, var schoolId: Long = 0, var deptName: String = "", var classType: Int = 19,
        var classStatus: String? = null, var gradeName: String? = null, var facultyName: String? = null,
        var majorName: String? = null, var majorDirections: String? = null, var instructorId: Long = 0, var majorId: Long? = null,
    )

    /** A student (userInfoId) in a class (deptId). */
    class InClass(var deptId: Long = 0, var userInfoId: Long = 0)

    /** A post a student can hold in a class (班长...), and who holds which. */
    class Post(var postId: Int = 0, var schoolId: Long = 0, var postName: String = "", var postStudentRange: Int = 1)
    class Holding(var deptId: Long = 0, var userInfoId: Long = 0, var postId: Int = 0)

    class Handbook(
        var studentHandbookId: Int = 0, var deptId: Long = 0, var title: String = "", var synopsis: String = "",
        var studentHandbookName: String = "", var key: String = "", var frontCover: String? = null, var issue: Int = 1,
        var status: Int = 1, var createTime: String = "",
    )

    val classes = table<Cls>("classes") { it.deptId }
    val inClass = table<InClass>("inClass")
    val posts = table<Post>("posts") { it.postId.toLong() }
    val holdings = table<Holding>("holdings")
    val handbooks = table<Handbook>("handbooks") { it.studentHandbookId.toLong() }

    fun millis(time: String?): Long? = time?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(it)?.time }

    /** The caller's staff identity in the current school (the teacher userInfoId the app sends as instructorId). */
    fun teacher(c: Call): AccountEndpoints.Member {
        val u = AccountEndpoints.user(c)
        return AccountEndpoints.membersOf(u.userId, u.currentDeptId).find { it.identityType == 1 } ?: refuse("当前学校没有教职工身份")
    }

    fun studentsOf(deptId: Long): List<Long> = inClass.filter { it.deptId == deptId }.map { it.userInfoId }

    /** The classes a student is in (regular first). */
    fun classesOf(userInfoId: Long): List<Cls> =
        inClass.filter { it.userInfoId == userInfoId }.mapNotNull { m -> classes.find { it.deptId == m.deptId } }.sortedBy { it.classType }

    /** True if the teacher (userInfoId) is the instructor of one of the student's classes. */
    fun instructs(teacherId: Long, studentId: Long) = classesOf(studentId).any { it.instructorId == teacherId }

    private fun myClass(c: Call, type: Int?): Cls {
        val cls = classes.find { it.deptId == c.needLong("deptId") } ?: refuse("班级不存在")
        if (cls.instructorId != teacher(c).userInfoId) refuse("你不是该班级的班主任")
        if (type != null && cls.classType != type) refuse("班级类型不符")
        return cls
    }

    private fun JsonObject?.s(k: String): String? = this?.get(k)?.takeIf { !it.isJsonNull }?.asString
    private fun section(id: Long, name: String) = ArchiveEndpoints.archive(id)?.sections?.getAsJsonObject(name)

    private fun students(cls: Cls) = mapOf("total" to studentsOf(cls.deptId).size, "rows" to studentsOf(cls.deptId).map { id ->
        val p = section(id, "sysPersonalInformationBO")
        val st = section(id, "sysStudentStatusInformationBO")
        mapOf(
            "userInfoId" to id, "userName" to ArchiveEndpoints.names(id).first, "sex" to p.s("sex"),
            "studentNumber" to st.s("studentNumber"), "atSchool" to st.s("atSchool")?.toIntOrNull(),
            "studentStatus" to ArchiveEndpoints.dicts.find { it.type == "studentStatus" && it.id.toString() == st.s("studentStatusId") }?.name,
            "post" to holdings.filter { it.deptId == cls.deptId && it.userInfoId == id }
                .mapNotNull { h -> posts.find { it.postId == h.postId } }.map { mapOf("postId" to it.postId, "postName" to it.postName) },
        )
    })

    /** The reviews waiting for the class teacher [instructorId] (chosen by the student, or teaching the student's class) in school [deptId]. */
    private fun pending(c: Call): List<ArchiveEndpoints.Review> {
        val instructorId = c.needLong("instructorId")
        if (instructorId != teacher(c).userInfoId) refuse("无权查看")
        val deptId = c.needLong("deptId")
        return ArchiveEndpoints.reviews.filter {
            it.auditStatus == 0 && it.userType == 0 && it.deptId == deptId &&
                (it.instructorId == instructorId || it.instructorId == null && instructs(instructorId, it.userInfoId))
        }.sortedBy { it.createTime }
    }

    private fun review(c: Call, id: Long?): ArchiveEndpoints.Review {
        val r = ArchiveEndpoints.reviews.find { it.archivalInformationAuditId == id } ?: refuse("审核记录不存在", result = false)
        val me = teacher(c).userInfoId
        if (r.instructorId != me && !(r.instructorId == null && instructs(me, r.userInfoId))) refuse("无权审核", result = false)
        return r
    }

    override fun routes(r: Routes) {
        // ---- my classes ----
        r.get("mmkt-system/classManage/list") { c ->
            val me = teacher(c)
            val mine = classes.filter {
                it.instructorId == me.userInfoId && it.schoolId == me.deptId &&
                    (c.q("deptName") == null || it.deptName.contains(c.q("deptName")!!)) &&
                    (c.q("classStatus") == null || it.classStatus == c.q("classStatus"))
            }
            val rows = mine.map {
                mapOf("deptId" to it.deptId, "deptName" to it.deptName, "classType" to it.classType, "classStatus" to it.classStatus,
                    "gradeName" to it.gradeName, "facultyName" to it.facultyName, "majorName" to it.majorName,
                    "majorDirections" to it.majorDirections, "classStudentCount" to studentsOf(it.deptId).size)
            }
            mapOf("countClass" to mine.size, "countStudent" to mine.sumOf { studentsOf(it.deptId).size },
                "list" to mapOf("rows" to rows, "total" to rows.size))
        }
        r.get("mmkt-system/classManage/classStudent") { c -> students(myClass(c, null)) }
        r.get("mmkt-system/classManage/specialStudent") { c -> students(myClass(c, 20)) }
        r.get("mmkt-system/classManage/combineStudent") { c -> students(myClass(c, 21)) }
        r.get("mmkt-system/deptClass/listStudentPlat") { c ->
            val school = AccountEndpoints.user(c).currentDeptId
            posts.filter {
                it.schoolId == school && (c.int("postStudentRange") == null || it.postStudentRange == c.int("postStudentRange")) &&
                    (c.q("name") == null || it.postName.contains(c.q("name")!!))
            }.map { mapOf("postId" to it.postId, "postName" to it.postName, "postStudentRange" to it.postStudentRange, "deptId" to it.schoolId) }
        }
        r.post("mmkt-system/app/classManage/setClassPost") { c ->
            val b = c.json
            val deptId = b.get("deptId")?.takeIf { !it.isJsonNull }?.asLong ?: refuse("缺少参数 deptId", "400", false)
            val stu = b.get("userInfoId")?.takeIf { !it.isJsonNull }?.asLong ?: refuse("缺少参数 userInfoId", "400", false)
            val cls = classes.find { it.deptId == deptId } ?: refuse("班级不存在", result = false)
            if (cls.instructorId != teacher(c).userInfoId) refuse("你不是该班级的班主任", result = false)
            if (stu !in studentsOf(deptId)) refuse("该学生不在本班", result = false)
            val ids = b.getAsJsonArray("bos")?.map { it.asJsonObject.get("postId").asInt }.orEmpty().distinct()
            if (ids.any { id -> posts.none { it.postId == id && it.schoolId == cls.schoolId } }) refuse("职务不存在", result = false)
            holdings.removeIf { it.deptId == deptId && it.userInfoId == stu }
            ids.forEach { holdings.add(Holding(deptId, stu, it)) }
            true
        }

        // ---- student-status reviews ----
        r.get("mmkt-system/archival_information_audit/selectStudentListByInstructorApp") { c ->
            val rows = pending(c).map { a ->
                val (userName, fullName) = ArchiveEndpoints.names(a.userInfoId)
                val cls = classesOf(a.userInfoId).firstOrNull()
                mapOf("archivalInformationAuditId" to a.archivalInformationAuditId, "userInfoId" to a.userInfoId,
                    "userName" to userName, "fullName" to fullName, "studentNumber" to section(a.userInfoId, "sysStudentStatusInformationBO").s("studentNumber"),
                    "className" to cls?.deptName, "gradeName" to cls?.gradeName, "facultyName" to cls?.facultyName, "majorName" to cls?.majorName,
                    "deptId" to a.deptId, "createTime" to a.createTime, "auditStatus" to false, "instructorAuditStatus" to false)
            }
            mapOf("rows" to rows, "total" to rows.size)
        }
        r.get("mmkt-system/archival_information_audit/selectIdsByInstructorApp") { c -> pending(c).map { it.archivalInformationAuditId } }
        r.get("mmkt-system/archival_information_audit/getInfoByStudent") { c ->
            StubServer.gson.toJsonTree(review(c, c.needLong("archivalInformationAuditId"))).asJsonObject.apply { remove("request"); remove("reviewerId") }
        }
        r.post("mmkt-system/archival_information_audit/passAuditByStudent") { c ->
            val b = c.json
            val r = review(c, b.get("archivalInformationAuditId")?.takeIf { !it.isJsonNull }?.asLong)
            val pass = b.get("passStatus")?.takeIf { !it.isJsonNull }?.asBoolean ?: refuse("缺少参数 passStatus", "400", false)
            val remark = b.get("remark")?.takeIf { !it.isJsonNull }?.asString?.trim()
            if (r.auditStatus != 0) refuse("该记录已审核", result = false)
            if (!pass && remark.isNullOrEmpty()) refuse("请填写拒绝原因", result = false)
            ArchiveEndpoints.decide(r, pass, remark, teacher(c).userInfoId)
            true
        }

        // ---- student handbook ----
        r.get("mmkt-extra/assistance/record/findStudentHandBook") { c ->
            val school = c.needLong("universityId")
            handbooks.filter { it.deptId == school && it.status == 1 }.maxByOrNull { it.issue }?.let {
                mapOf("studentHandbookId" to it.studentHandbookId, "deptId" to it.deptId, "title" to it.title,
                    "synopsis" to it.synopsis, "studentHandbookName" to it.studentHandbookName, "frontCover" to it.frontCover,
                    "studentHandbookUrl" to OssEndpoints.url(it.key), "issue" to it.issue, "status" to it.status,
                    "createTime" to millis(it.createTime))
            }
        }
    }
}
