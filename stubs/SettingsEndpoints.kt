/*
 * Stand-in for the school's server: the account settings side (avatar, change phone, change password, delete the
 * account, languages), feedback, and applications to join a school / identity checks with their document types, over
 * the records of stubs/data/settings.json and the users and identities of AccountEndpoints.
 */
package stubs

/**
 * Serves account settings, feedback and school-join requests by changing the tables here and the
 * users and members held by AccountEndpoints. When a check fails, a route calls refuse with result
 * = false. A password must be 6 to 20 letters and digits, with at least one of each. A new phone,
 * with "+" stripped from its area code or "86" by default, is accepted only if no user holds that
 * number and area code and the SMS code passes. Deleting an account removes its members and user,
 * then ends its sessions. Feedback lists are limited to the caller and paged. Both application
 * routes go through apply, which checks names, document type, number and identity type 0 or 1,
 * rejects an existing identity or a pending application, and stores the new one with state 1.
 */
object SettingsEndpoints : StubModule("settings") {
    /** A language the app offers; [names] by language id, so the list is named in the caller's language (`ml`). */
    class Language(var id: String = "", var names: Map<String, String> = mapOf())

    /** A document type (the app's SysCerType); deptId 0: offered by every school. */
    class DocumentType(var id: Int = 0, var code: String? = null, var name: String = "", var deptId: Long = 0)

    /** A feedback (the app's FeedbackRecord); state 0 waiting, 1 replied; times in epoch ms. */
    class Feedback(
        var feedbackId: Long = 0, var userId: Long = 0, var submitUserInfoId: Long? = null, var submitUserName: String? = null,
        var deptId: Long = -1, var type: Int = 0, var problemDesc: String = "", var problemUrl: String? = null,
        var state: Int = 0, var submitTime: Long = 0, var handleDesc: String = "", var handleTime: Long = 0,
        var handleUrl: String? = null,
    )

    /** An application to join a school or an identity check (the app's ResApplyJoin); state 1 pending, 2 passed, 3 refused. */
    class Application(
        var applicationId: Long = 0, var userId: Long = 0, var deptId: Long? = null, var deptName: String? = null,
        var documentTypeId: Int? = null, var idCardNumber: String? = null, var identityType: Int? = null,
        var userName: String? = null, var firstName: String? = null, var secondName: String? = null, var lastName: String? = null,
        var state: Int = 1, var handleTime: Long? = null, var handleUserInfo: String? = null, var reason: String? = null,
    )

    val languages = table<Language>("languages")
    val documentTypes = table<DocumentType>("documentTypes") { it.id.toLong() }
    val feedbacks = table<Feedback>("feedbacks") { it.feedbackId }
    val applications = table<Application>("applications") { it.applicationId }

    private fun validPassword(p: String?) = p != null && Regex("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,20}$").matches(p)

    /** Seeded picture addresses are kept relative to the object store; answers give them as the app stores them. */
    private fun urls(s: String?) = s?.split(",")?.joinToString(",") { if (it.startsWith("http")) it else OssEndpoints.url(it) }

    private fun answer(f: Feedback) = mapOf(
        "feedbackId" to f.feedbackId, "type" to f.type, "state" to f.state, "problemDesc" to f.problemDesc,
        "problemUrl" to urls(f.problemUrl), "submitTime" to f.submitTime, "handleDesc" to f.handleDesc,
        "handleTime" to f.handleTime, "handleUrl" to urls(f.handleUrl),
    )

    /** True if the user holds this identity in that school, or has an application for it waiting. */
    private fun exists(userId: Long, deptId: Long?, type: Int?) =
        AccountEndpoints.members.any { it.userId == userId && it.deptId == deptId && it.identityType == type } ||
            applications.any { it.userId == userId && it.deptId == deptId && it.identityType == type && it.state == 1 }

    /** Checks and stores an application (join a school, identity check) as pending. */
    private fun apply(c: Call): Boolean {
        val a = c.body<Application>()
        val dept = AccountEndpoints.depts.find { it.deptId == a.deptId } ?: refuse("请选择就读/就职的学校", result = false)
        val names = listOfNotNull(a.userName, a.firstName, a.secondName, a.lastName).filter { it.isNotBlank() }
        if (names.any { it.length < 2 } || (a.userName.isNullOrBlank() && (a.firstName.isNullOrBlank() || a.lastName.isNullOrBlank())))
            refuse("请填写姓名（至少2个字符）", result = false)
        if (documentTypes.none { it.id == a.documentTypeId }) refuse("请选择证件类型", result = false)
        if (a.idCardNumber.isNullOrBlank()) refuse("请填写证件号码", result = false)
        if (a.identityType !in listOf(0, 1)) refuse("请选择身份", result = false)
        if (exists(c.userId, a.deptId, a.identityType)) refuse("认证已存在", result = false)
        a.applicationId = applications.nextId()
        a.userId = c.userId
        a.deptName = dept.deptName
        a.state = 1
        a.handleTime = null; a.handleUserInfo = null; a.reason = null
        applications.add(a)
        return true
    }

    override fun routes(r: Routes) {
        // ---- settings ----
        r.post("mmkt-system/user/setAvatar") { c ->
            val avatar = c.json.get("avatar")?.takeIf { !it.isJsonNull }?.asString
            if (avatar.isNullOrBlank()) refuse("头像地址不能为空", result = false)
            AccountEndpoints.user(c).avatar = avatar
            true
        }
        r.post("mmkt-system/user/updatePasswordByApp") { c ->
            val u = AccountEndpoints.user(c)
            if (c.q("originPassword") != u.password) refuse("原密码错误", result = false)
            val password = c.q("password")
            if (!validPassword(password)) refuse("请输入6-20位数字与字母组合密码", result = false)
            if (password != c.q("twicePassword")) refuse("两次输入的密码不一致", result = false)
            u.password = password!!
            true
        }
        r.post("mmkt-auth/updatePhoneByApp") { c ->
            val u = AccountEndpoints.user(c)
            val newPhone = c.need("newPhone")
            val area = c.q("areaCode")?.removePrefix("+") ?: "86"
            if (c.q("phone") != u.phone) refuse("原手机号不正确", result = false)
            if (AccountEndpoints.users.any { it.phone == newPhone && it.areaCode == area }) refuse("该手机号已注册", result = false)
            if (!AccountEndpoints.checkSms(area, newPhone, "REPLACEPHONE", c.q("smsCode"))) refuse("短信验证码错误或已过期", result = false)
            u.phone = newPhone
            u.areaCode = area
            true
        }
        r.post("mmkt-system/user/deleteUserByTime") { c ->
            val u = AccountEndpoints.user(c)
            AccountEndpoints.members.removeIf { it.userId == u.userId }
            AccountEndpoints.users.removeIf { it.userId == u.userId }
            StubServer.endSessions(u.userId)
            true
        }
        r.get("mmkt-system/language/select") { c ->
            val ml = c.header("ml") ?: "zh-CN"
            languages.map { mapOf("id" to it.id, "name" to (it.names[ml] ?: it.names["zh-CN"] ?: it.id)) }
        }

        // ---- feedback ----
        r.post("mmkt-extra/problem_feedback/addMobile") { c ->
            val f = c.body<Feedback>()
            if (f.problemDesc.isBlank()) refuse("请填写问题描述", result = false)
            if (f.type !in 0..2) refuse("请选择问题类型", result = false)
            if ((f.problemUrl?.split(",")?.filter { it.isNotBlank() }?.size ?: 0) > 6) refuse("最多上传6张图片", result = false)
            val u = AccountEndpoints.user(c)
            feedbacks.add(Feedback(
                feedbackId = feedbacks.nextId(), userId = u.userId, submitUserInfoId = f.submitUserInfoId,
                submitUserName = f.submitUserName, deptId = u.currentDeptId ?: -1, type = f.type, problemDesc = f.problemDesc,
                problemUrl = f.problemUrl?.takeIf { it.isNotBlank() }, submitTime = System.currentTimeMillis(),
            ))
            true
        }
        r.get("mmkt-extra/problem_feedback/mobileList") { c ->
            val userInfoId = c.needLong("userInfoId")
            val deptId = c.needLong("deptId")
            val type = c.int("type")
            val state = c.int("state")
            c.page(feedbacks.filter {
                it.userId == c.userId && it.submitUserInfoId == userInfoId && it.deptId == deptId &&
                    (type == null || it.type == type) && (state == null || it.state == state)
            }.sortedByDescending { it.submitTime }.map { answer(it) })
        }
        r.get("mmkt-extra/problem_feedback/mobileListDetails") { c ->
            val id = c.needLong("feedbackId")
            answer(feedbacks.find { it.feedbackId == id && it.userId == c.userId } ?: refuse("反馈不存在"))
        }

        // ---- join a school, identity check ----
        r.get("mmkt-system/dict/comm/getDocumentTypeListByDeptId") { c ->
            val deptId = c.long("deptId")
            documentTypes.filter { it.deptId == 0L || it.deptId == deptId }
                .map { mapOf("id" to it.id, "code" to it.code, "name" to it.name) }
        }
        r.get("mmkt-system/authentication/app/getLatestOneAuthentication") { c ->
            applications.filter { it.userId == c.userId }.maxByOrNull { it.applicationId }
        }
        r.get("mmkt-system/authentication/checkUserAlreadyAuthentication") { c ->
            exists(c.needLong("userId"), c.needLong("deptId"), c.needInt("identityType"))
        }
        r.post("mmkt-system/authentication/app/joinUniversity") { c -> apply(c) }
        r.post("mmkt-system/authentication/app/authentication") { c -> apply(c) }
    }
}
