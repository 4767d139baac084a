/*
 * Stand-in for the school's server: the archive side (student status and staff archive: the records, bank card,
 * family, certificates, field display rules, the edit switch and time window, the dictionaries these screens read, and
 * the review requests that a submitted change waits in) over the records of stubs/data/archive.json. Classes, class
 * posts and instructors are ManageEndpoints' records; certificate types of documents are SettingsEndpoints'.
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object ArchiveEndpoints : StubModule("archive") {
    /**
     * A person's archive (userType 0 student, 1 staff), keyed by the userInfoId of AccountEndpoints.members.
     * sections: the app's section objects by name (sysPersonalInformationBO, sysStudentStatusInformationBO,
     * sysOtherInformationBO, sysEnrollmentInformationBO, sysGraduationInformationBO, sysEmploymentInformationBO);
     * bank, family and certificates as the app's SysBankInfo / SysFamily / SysCertificate objects.
     */
    class Archive(
        var userInfoId: Long = 0, var userId: Long = 0, var deptId: Long = 0, var userType: Int = 0,
        var sections: JsonObject = JsonObject(), var bank: JsonObject? = null, var family: JsonArray = JsonArray(),
        var certificates: JsonArray = JsonArray(), var tagIds: List<Long> = listOf(), var posts: List<Post> = listOf(),
    )

    /** A staff post; classIds: the classes (ManageEndpoints.classes) it is held in (StaffPost.deptClassTreeBOList). */
    class Post(var postId: Int = 0, var postName: String = "", var deptId: Long = 0, var deptName: String = "", var classIds: List<Long> = listOf())

    /** Which fields a school shows to a user type: the listed fields are shown, with these modify/required codes. */
    class FieldRule(var deptId: Long = 0, var userType: Int = 0, var fields: String = "", var modifyStatus: Int = 0, var defaultStatus: Int = 0)

    /** The archive edit switch of a school for a user type (the app's ModifySwitch). */
    class Switch(
        var archivalInformationFunctionalControlId: Int = 0, var deptId: Long = 0, var userType: Int = 0, var state: Int = 0,
        var timeLimitState: Int = 0, var startTime: Long = 0, var endTime: Long = 0, var auditProcess: Int = 0,
        var noInstructor: Int = 0, var auditInstructor: String? = null,
    )

    /** A dictionary entry; parentId makes trees (regions, charge categories); deptId null: every school. */
    class Dict(var type: String = "", var id: Long = 0, var name: String = "", var code: String? = null,
               var parentId: Long? = null, var deptId: Long? = null, var majorId: Long? = null)

    /**
     * A submitted archive change waiting for review (the app's WaitAuditUserInfo / SysNopass). auditStatus:
     * 0 pending, 1 second review, 2 passed, 3 not passed. request: the submitted ReqUserInfo; snapshot: the
     * before/after field lists (the app's Snapshot) as JSON text. reviewerId: userInfoId of who decided.
     */
    class Review(
        var archivalInformationAuditId: Long = 0, var userInfoId: Long = 0, var userType: Int = 0, var deptId: Long = 0,
        var instructorId: Long? = null, var auditProcess: Int = 0, var auditStatus: Int = 0,
        var instructorAuditStatus: Int? = null, var instructorAuditTime: Long? = null, var adminId: Long? = null,
        var adminAuditStatus: Int? = null, var adminAuditTime: Long? = null, var auditStartTime: Long? = null,
        var auditEndTime: Long? = null, var remark: String? = null, var snapshot: String? = null,
        var createTime: Long = 0, var updateTime: Long? = null, var reviewerId: Long? = null, var request: JsonObject = JsonObject(),
    )

    val archives = table<Archive>("archives") { it.userInfoId }
    val fieldRules = table<FieldRule>("fieldRules")
    val switches = table<Switch>("switches") { it.archivalInformationFunctionalControlId.toLong() }
    val dicts = table<Dict>("dicts") { it.id }
    val reviews = table<Review>("reviews") { it.archivalInformationAuditId }

    private val sectionNames = listOf("sysPersonalInformationBO", "sysStudentStatusInformationBO", "sysOtherInformationBO",
        "sysEnrollmentInformationBO", "sysGraduationInformationBO", "sysEmploymentInformationBO")

    // ---- helpers (also for the class-management approval) ----

    fun archive(userInfoId: Long?): Archive? = archives.find { it.userInfoId == userInfoId }

    /** Names of a person: from the archive's personal section, else from the account identity. */
    fun names(userInfoId: Long?): Pair<String?, String?> {
        val p = archive(userInfoId)?.sections?.getAsJsonObject("sysPersonalInformationBO")
        if (p != null) return str(p.get("userName")) to str(p.get("fullName"))
        val m = AccountEndpoints.members.find { it.userInfoId == userInfoId }
        return m?.userName to m?.fullName
    }

    private fun classRow(cls: ManageEndpoints.Cls) = mapOf("deptId" to cls.deptId, "deptName" to cls.deptName, "deptType" to cls.classType,
        "gradeName" to cls.gradeName, "facultyName" to cls.facultyName, "majorName" to cls.majorName, "majorId" to cls.majorId)

    /** The instructors of a student: one row per class the student is in (the class's fields and its instructor's). */
    fun instructorsOf(userInfoId: Long): List<Map<String, Any?>> = ManageEndpoints.classesOf(userInfoId).map { cls ->
        val (userName, fullName) = names(cls.instructorId)
        val post = ManageEndpoints.holdings.filter { it.deptId == cls.deptId && it.userInfoId == userInfoId }
            .mapNotNull { h -> ManageEndpoints.posts.find { it.postId == h.postId } }.firstOrNull()
        classRow(cls) + mapOf("postId" to post?.postId, "postName" to post?.postName, "userInfoId" to cls.instructorId,
            "userName" to userName, "fullName" to fullName)
    }

    fun switchOf(deptId: Long, userType: Int): Switch? = switches.find { it.deptId == deptId && it.userType == userType }

    /** Editing is open: switch on and, with a time limit, now inside the window (as the app's canModify). */
    fun open(s: Switch?): Boolean = s != null && s.state == 1 &&
        (s.timeLimitState == 0 || s.timeLimitState == 1 && System.currentTimeMillis() in s.startTime..s.endTime)

    fun pending(userInfoId: Long): Review? = reviews.filter { it.userInfoId == userInfoId && it.auditStatus in 0..1 }
        .maxByOrNull { it.archivalInformationAuditId }

    /** Writes the reviewed request of [r] into its archive (call when a review passes). */
    fun apply(r: Review) {
        val a = archive(r.userInfoId) ?: return
        val req = r.request
        sectionNames.forEach { name -> req.getAsJsonObject(name)?.let { a.sections.add(name, merge(a.sections.getAsJsonObject(name), it)) } }
        req.getAsJsonObject("sysBankCardInformationBO")?.let { a.bank = merge(a.bank, it).apply { addProperty("userInfoId", a.userInfoId) } }
        req.getAsJsonArray("sysFamilyMemberBOS")?.let { a.family = mergeList(a.family, it, "familyMemberId", a.userInfoId) }
        req.getAsJsonArray("sysQualificationCertificateInfoBOS")?.let {
            a.certificates = mergeList(a.certificates, it, "qualificationCertificateInfoId", a.userInfoId)
        }
    }

    /** A reviewer's decision on [r]: status 2 passed (its request written into the archive) or 3 not passed. */
    fun decide(r: Review, pass: Boolean, remark: String?, reviewerId: Long) {
        val now = System.currentTimeMillis()
        r.auditStatus = if (pass) 2 else 3
        r.instructorAuditStatus = r.auditStatus
        r.remark = remark
        r.reviewerId = reviewerId
        r.instructorAuditTime = now
        r.auditEndTime = now
        r.updateTime = now
        if (pass) apply(r)
    }

    private fun str(e: JsonElement?): String? = if (e == null || e.isJsonNull) null else e.asString

    private fun merge(old: JsonObject?, new: JsonObject): JsonObject =
        (old?.deepCopy() ?: JsonObject()).also { o -> new.entrySet().forEach { (k, v) -> if (k != "visible") o.add(k, v) } }

    /** Rows of [new] update the row with the same id, add a row (new id) or, with delFlag 2, remove it. */
    private fun mergeList(old: JsonArray, new: JsonArray, idKey: String, userInfoId: Long): JsonArray {
        val rows = old.map { it.asJsonObject.deepCopy() }.toMutableList()
        var next = (rows.maxOfOrNull { it.get(idKey).asLong } ?: (userInfoId * 10)) + 1
        new.forEach { e ->
            val n = e.asJsonObject
            val id = str(n.get(idKey))?.toLong()
            val i = rows.indexOfFirst { it.get(idKey).asLong == id }
            when {
                n.get("delFlag")?.takeIf { !it.isJsonNull }?.asInt == 2 -> if (i >= 0) rows.removeAt(i)
                i >= 0 -> rows[i] = merge(rows[i], n)
                else -> rows.add(merge(null, n).apply { addProperty(idKey, next++); addProperty("userInfoId", userInfoId); remove("localId") })
            }
        }
        return JsonArray().apply { rows.forEach { add(it) } }
    }

    /** The field lists of a section before and after a change: [{field, fieldName, update, value}]. */
    private fun fieldLists(before: JsonObject?, after: JsonObject?): Pair<List<Map<String, Any?>>, List<Map<String, Any?>>> {
        val keys = ((before?.keySet() ?: setOf()) + (after?.keySet() ?: setOf())) - "visible" - "localId"
        fun v(o: JsonObject?, k: String) = o?.get(k)?.takeIf { !it.isJsonNull }
        val changed = keys.filter { v(before, it) != v(after, it) && !(v(before, it) == null && str(v(after, it)).isNullOrEmpty()) }.toSet()
        fun list(o: JsonObject?) = keys.map { mapOf("field" to it, "fieldName" to it, "update" to (it in changed), "value" to str(v(o, it))) }
        return list(before) to (if (after == null) listOf() else list(after))
    }

    /** The app's Snapshot of [req] against [a], and whether anything changed. */
    private fun snapshot(a: Archive, req: JsonObject): Pair<Map<String, Any>, Boolean> {
        val snap = linkedMapOf<String, Any>()
        var changed = false
        fun section(name: String, before: JsonObject?, after: JsonObject?) {
            if (after == null) return
            val (b, n) = fieldLists(before, after)
            snap["before$name"] = b
            snap["after$name"] = n
            changed = changed || n.any { it["update"] == true }
        }
        sectionNames.forEach { section(it.removePrefix("sys"), a.sections.getAsJsonObject(it), req.getAsJsonObject(it)) }
        section("BankCardInformationBO", a.bank, req.getAsJsonObject("sysBankCardInformationBO"))
        fun rows(old: JsonArray, new: JsonArray?, idKey: String): List<Map<String, Any>> = new.orEmpty().mapNotNull { e ->
            val n = e.asJsonObject
            val o = old.map { it.asJsonObject }.find { it.get(idKey).asLong == str(n.get(idKey))?.toLong() }
            val (b, f) = fieldLists(o, n)
            if (f.none { it["update"] == true }) null else mapOf("before" to b, "after" to f).also { changed = true }
        }
        rows(a.family, req.getAsJsonArray("sysFamilyMemberBOS"), "familyMemberId").let { list ->
            snap["sysFamilyMemberBOS"] = list.map { mapOf("beforeFamilyMemberBO" to it["before"], "afterFamilyMemberBO" to it["after"]) }
        }
        rows(a.certificates, req.getAsJsonArray("sysQualificationCertificateInfoBOS"), "qualificationCertificateInfoId").let { list ->
            snap["sysQualificationCertificateInfoBOS"] = list.map { mapOf("beforeQualificationCertificateInfoBO" to it["before"],
                "afterQualificationCertificateInfoBO" to it["after"]) }
        }
        return snap to changed
    }

    private fun JsonArray?.orEmpty(): JsonArray = this ?: JsonArray()

    /** The archive of [userInfoId] if the caller may read it: their own, or a staff member of its school. */
    private fun readable(c: Call, userInfoId: Long): Archive {
        val a = archive(userInfoId) ?: refuse("档案不存在")
        val u = AccountEndpoints.user(c)
        if (a.userId == u.userId) return a
        val me = AccountEndpoints.me(c)
        if (me.identityType != 1 || me.deptId != a.deptId) refuse("无权查看该档案")
        return a
    }

    private fun record(a: Archive, vararg extra: Pair<String, Any?>): JsonObject = a.sections.deepCopy().apply {
        addProperty("deptId", a.deptId); addProperty("userId", a.userId); addProperty("userInfoId", a.userInfoId)
        extra.forEach { (k, v) -> add(k, StubServer.gson.toJsonTree(v)) }
    }

    /** Submits the caller's changed archive (the app's ReqUserInfo) for review. */
    private fun submit(c: Call, userType: Int): Boolean {
        val me = AccountEndpoints.me(c)
        if (me.identityType != userType) refuse(if (userType == 0) "当前身份不是学生" else "当前身份不是教职工", result = false)
        val a = archives.find { it.userInfoId == me.userInfoId && it.userType == userType } ?: refuse("档案不存在", result = false)
        val s = switchOf(me.deptId, userType)
        if (!open(s)) refuse("当前不在档案修改时间内", result = false)
        if (pending(a.userInfoId) != null) refuse("修改申请正在审核中", result = false)
        val req = c.json
        val instructorId = req.get("instructorId")?.takeIf { !it.isJsonNull }?.asLong
        if (userType == 0 && s!!.noInstructor != 1 && instructorsOf(a.userInfoId).none { it["userInfoId"] == instructorId })
            refuse("请选择辅导员", result = false)
        val required = fieldRules.filter { it.deptId == me.deptId && it.userType == userType && it.defaultStatus == 1 }
            .flatMap { it.fields.split(',') }
        (sectionNames + "sysBankCardInformationBO").mapNotNull { req.getAsJsonObject(it) }.forEach { o ->
            required.firstOrNull { o.has(it) && str(o.get(it)).isNullOrBlank() }?.let { refuse("存在必填项未填写：$it", result = false) }
        }
        val (snap, changed) = snapshot(a, req)
        if (!changed) refuse("没有修改的内容", result = false)
        val now = System.currentTimeMillis()
        reviews.add(Review(reviews.nextId(), a.userInfoId, userType, me.deptId, instructorId, s!!.auditProcess, 0,
            auditStartTime = now, createTime = now, updateTime = now, snapshot = StubServer.gson.toJson(snap), request = req))
        return true
    }

    private fun dict(c: Call, type: String) =
        dicts.filter { it.type == type && (it.deptId == null || it.deptId == c.long("deptId")) }

    private fun tree(all: List<Dict>, parent: Long?): List<Map<String, Any?>> = all.filter { it.parentId == parent }.map {
        mapOf("id" to it.id, "name" to it.name, "code" to it.code, "parentId" to it.parentId, "children" to tree(all, it.id))
    }

    override fun routes(r: Routes) {
        // ---- rules, switch, review state ----
        r.get("mmkt-system/user_info_field_display/selectSysUserInfoFieldDisplayListByDeptId") { c ->
            val deptId = c.needLong("deptId")
            val type = c.needInt("userType")
            var n = 0
            fieldRules.filter { it.deptId == deptId && it.userType == type }.flatMap { rule ->
                rule.fields.split(',').map {
                    mapOf("userInfoFieldDisplayId" to ++n, "deptId" to deptId, "userType" to type, "field" to it, "fieldName" to it,
                        "studentDisplayStatus" to 1, "modifyStatus" to rule.modifyStatus, "defaultStatus" to rule.defaultStatus,
                        "defaultModificationStatus" to rule.modifyStatus, "studentDisplayModificationStatus" to rule.modifyStatus, "delFlag" to 0)
                }
            }
        }
        r.get("mmkt-system/archival_information_functional_control/getByStudent") { c -> switchOf(c.needLong("deptId"), 0) }
        r.get("mmkt-system/archival_information_functional_control/getByTeacher") { c -> switchOf(c.needLong("deptId"), 1) }
        r.get("mmkt-system/archival_information_audit/getNotPassedInfo") { c ->
            val a = readable(c, c.needLong("userInfoId"))
            reviews.filter { it.userInfoId == a.userInfoId }.maxByOrNull { it.archivalInformationAuditId }?.let {
                val (userName, fullName) = names(it.reviewerId)
                mapOf("archivalInformationAuditId" to it.archivalInformationAuditId, "auditStatus" to it.auditStatus,
                    "remark" to it.remark, "createTime" to it.createTime, "updateTime" to it.updateTime,
                    "userName" to userName, "fullName" to fullName, "userId" to it.reviewerId)
            }
        }
        r.get("mmkt-system/archival_information_audit/getUnauditedByUserInfoId") { c -> pending(readable(c, c.needLong("userInfoId")).userInfoId) == null }
        r.get("mmkt-system/archival_information_audit/getByUserInfoId") { c ->
            pending(readable(c, c.needLong("userInfoId")).userInfoId)?.let { StubServer.gson.toJsonTree(it).asJsonObject.apply { remove("request"); remove("reviewerId") } }
        }
        r.post("mmkt-system/archival_information_audit/addStudent") { c -> submit(c, 0) }
        r.post("mmkt-system/archival_information_audit/addTeacher") { c -> submit(c, 1) }

        // ---- records ----
        r.get("mmkt-system/user_info/getInfoByStudent") { c -> record(readable(c, c.needLong("userInfoId"))) }
        r.get("mmkt-system/user_info/getInfoByTeacherApp") { c -> readable(c, c.needLong("userInfoId")).let { record(it, "bankInfoBOS" to it.bank) } }
        r.get("mmkt-system/bank_card_information/getInfoByStudentApp") { c -> readable(c, c.needLong("userInfoId")).bank }
        r.get("mmkt-system/family_member/listByStudentApp") { c -> readable(c, c.needLong("userInfoId")).family.let { mapOf("rows" to it, "total" to it.size()) } }
        r.get("mmkt-system/family_member/listByTeacherApp") { c -> readable(c, c.needLong("userInfoId")).family.let { mapOf("rows" to it, "total" to it.size()) } }
        r.get("mmkt-system/qualification_certificate_info/list") { c ->
            readable(c, c.needLong("userInfoId")).certificates.let { mapOf("rows" to it, "total" to it.size()) }
        }
        r.get("mmkt-system/user_tag_info/selectUserTagNameAndId") { c ->
            val a = readable(c, c.needLong("userInfoId"))
            dicts.filter { it.type == "userTag" && it.id in a.tagIds }.map { mapOf("id" to it.id, "name" to it.name, "code" to it.code) }
        }
        // one path, two readers: the instructors (SysInstructor) and, with deptId, the classes (SysClassPost)
        r.get("mmkt-system/dept_user/getInstructorByStudent") { c -> instructorsOf(readable(c, c.needLong("userInfoId")).userInfoId) }
        r.get("mmkt-system/postUser/selectPostByDeptIdAndUserId") { c ->
            instructorsOf(readable(c, c.needLong("userInfoId")).userInfoId).filter { it["postName"] != null }
                .map { mapOf("id" to it["postId"], "name" to it["postName"]) }
        }
        r.get("mmkt-system/postUser/selectPostAndClassByDeptIdAndUserId") { c ->
            val a = readable(c, c.needLong("userInfoId"))
            (if (a.deptId == c.needLong("deptId")) a.posts else listOf()).map { p ->
                mapOf("postId" to p.postId, "postName" to p.postName, "deptId" to p.deptId, "deptName" to p.deptName,
                    "deptClassTreeBOList" to ManageEndpoints.classes.filter { it.deptId in p.classIds }.map { classRow(it) })
            }
        }
        r.get("mmkt-system/deptClass/selectAncestorsByClassId") { c ->
            ManageEndpoints.classes.find { it.deptId == c.long("deptId") }?.let {
                classRow(it) + mapOf("parentId" to it.schoolId, "ancestors" to "0,${it.schoolId},${it.deptId}")
            }
        }

        // ---- dictionaries ----
        fun list(path: String, type: String) = r.get(path) { c -> dict(c, type).map { mapOf("id" to it.id, "name" to it.name, "code" to it.code) } }
        list("mmkt-system/dict/comm/getNationListByDeptId", "nation")
        list("mmkt-system/dict/comm/getPoliticalOutlookListByDeptId", "political")
        list("mmkt-system/dict/comm/getFaithListByDeptId", "faith")
        list("mmkt-system/dict/comm/getAreaListByDeptId", "country")
        list("mmkt-system/dict/user_tag/selectStudent", "userTag")
        list("mmkt-system/dict/major_direction/select", "majorDirection")
        list("mmkt-system/dict/student_status/select", "studentStatus")
        list("mmkt-system/dict/type_of_schooling/select", "schooling")
        list("mmkt-system/dict/comm/selectTrainingModeNameAndId", "trainingMode")
        list("mmkt-system/dict/training_level/select", "trainingLevel")
        list("mmkt-system/dict/comm/selectSpecialStudentTypesNameAndId", "specialStudent")
        list("mmkt-system/dict/comm/selectLanguagesNameAndId", "language")
        list("mmkt-system/dict/comm/selectExamineesNameAndId", "examinee")
        list("mmkt-system/dict/comm/selectAdmissionCategoryNameAndId", "admissionCategory")
        list("mmkt-system/dict/comm/selectAcademicDegreeNameAndId", "degree")
        list("mmkt-system/dict/comm/selectEngageTypeNameAndId", "engageType")
        list("mmkt-system/dict/comm/selectDiplomaNameAndId", "education")
        list("mmkt-system/dict/comm/selectProfessionalNameAndId", "professional")
        list("mmkt-system/dict/comm/selectQualificationNameAndId", "qualification")
        list("mmkt-system/deptClass/selectAdministrativeAttributionTreeList", "adminDept")
        r.get("mmkt-system/dict/examination_area/list") { c -> c.page(dict(c, "examArea").map { mapOf("id" to it.id, "name" to it.name, "code" to it.code) }) }
        r.get("mmkt-system/dict/administrative_region/tree") { c -> tree(dict(c, "region"), null) }
        r.get("mmkt-system/dict/comm/selectDictChargeCategorTree") { c -> tree(dict(c, "charge"), null) }
        r.get("mmkt-system/deptClass/list-grade-select") { c -> dict(c, "grade").map { mapOf("gradeId" to it.id, "gradeName" to it.name) } }
        r.get("mmkt-system/kinship/list") { c -> c.page(dicts.filter { it.type == "kinship" }.map { mapOf("kinshipId" to it.id, "kinshipName" to it.name, "delFlag" to 0) }) }
        fun byMajor(path: String, type: String) = r.get(path) { c ->
            dicts.find { it.type == type && it.majorId == c.long("majorId") }?.let { mapOf("id" to it.id, "name" to it.name, "code" to it.code) }
        }
        byMajor("mmkt-system/dict/comm/selectSubjectTypeNameByMajorId", "subjectType")
        byMajor("mmkt-system/dict/comm/selectSubjectNameByMajorId", "subjectName")
    }
}
