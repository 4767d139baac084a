/*
 * Stand-in for the school's server: the account side (log-in and tokens, sms codes, register, reset password,
 * schools, the user's schools and identities, user info, app permissions) over the records of stubs/data/account.json.
 */
package stubs

import kotlin.random.Random

object AccountEndpoints : StubModule("account") {
    /** A login account. currentDeptId/currentIdentity: the school and identity the user works in now. */
    class User(
        var userId: Long = 0, var phone: String = "", var areaCode: String = "86", var password: String = "",
        var userName: String? = null, var fullName: String? = null, var firstName: String? = null,
        var secondName: String? = null, var lastName: String? = null, var avatar: String? = null,
        var currentDeptId: Long? = null, var currentIdentity: Int? = null,
    )

    /** A school (the app's SysDept / SysSchool). */
    class Dept(
        var deptId: Long = 0, var code: String? = null, var deptName: String = "", var englishName: String? = null,
        var leader: String? = null, var phone: String? = null,
    )

    /** A user's identity in a school (0 student, 1 staff) with its archive id (userInfoId) and archive names. */
    class Member(
        var userInfoId: Long = 0, var userId: Long = 0, var deptId: Long = 0, var identityType: Int = 0, var roleId: Long = 0,
        var userName: String? = null, var fullName: String? = null, var firstName: String? = null,
        var secondName: String? = null, var lastName: String? = null,
    )

    class Perm(var perms: String = "", var children: List<Perm>? = null)

    /** identityType 2: the role of a registered user without a school identity. */
    class Role(var roleId: Long = 0, var name: String = "", var identityType: Int = 0, var perms: List<Perm> = listOf())

    val users = table<User>("users") { it.userId }
    val depts = table<Dept>("depts") { it.deptId }
    val members = table<Member>("members") { it.userInfoId }
    val roles = table<Role>("roles") { it.roleId }

    private class Sms(val code: String, val expiresAt: Long)
    private val sms = HashMap<String, Sms>()
    private val lastSms = HashMap<String, String>()
    private const val SMS_MINUTES = 5L

    override fun reset() {
        sms.clear()
        lastSms.clear()
    }

    fun lastSms(phone: String): String? = lastSms[phone]

    // ---- helpers for other modules ----

    fun user(c: Call): User = users.find { it.userId == c.userId } ?: refuse("用户不存在", "401")

    fun membersOf(userId: Long, deptId: Long?): List<Member> = members.filter { it.userId == userId && it.deptId == deptId }

    /** The identity the user works in now: the chosen one, else the first one held in the current school. */
    fun identityOf(u: User): Int? {
        val held = membersOf(u.userId, u.currentDeptId).map { it.identityType }
        return u.currentIdentity?.takeIf { it in held } ?: held.firstOrNull()
    }

    /** The caller's identity record in the current school (its userInfoId, deptId, identityType). */
    fun me(c: Call): Member {
        val u = user(c)
        val type = identityOf(u)
        return membersOf(u.userId, u.currentDeptId).find { it.identityType == type } ?: refuse("当前没有学校身份")
    }

    /** True (and the code used up) if [code] is the unexpired code sent to this phone for [client]. */
    fun checkSms(areaCode: String?, phone: String?, client: String, code: String?): Boolean {
        val key = smsKey(areaCode, phone, client)
        val s = sms[key] ?: return false
        if (s.code != code || s.expiresAt < System.currentTimeMillis()) return false
        sms.remove(key)
        return true
    }

    private fun area(a: String?) = a?.removePrefix("+")?.takeIf { it.isNotBlank() } ?: "86"
    private fun smsKey(areaCode: String?, phone: String?, client: String) = "${area(areaCode)}|$phone|$client"
    private fun findUser(areaCode: String?, phone: String?) = users.find { it.phone == phone && it.areaCode == area(areaCode) }
    /** The app's own rule: 6 to 20 letters and digits, with at least one of each. */
    private fun validPassword(p: String?) = p != null && Regex("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,20}$").matches(p)

    private fun names(u: User, m: Member?) = mapOf(
        "userId" to u.userId,
        "userName" to (m?.userName ?: u.userName), "fullName" to (m?.fullName ?: u.fullName),
        "firstName" to (m?.firstName ?: u.firstName), "secondName" to (m?.secondName ?: u.secondName),
        "lastName" to (m?.lastName ?: u.lastName),
    )

    private fun identities(u: User): Map<String, Any?> {
        val held = membersOf(u.userId, u.currentDeptId).map { it.identityType }.distinct()
        return if (held.isEmpty()) mapOf("currentSelect" to 2, "identityTypeList" to listOf(2))
        else mapOf("currentSelect" to identityOf(u), "identityTypeList" to held)
    }

    private fun userInfoId(c: Call, type: Int): Long {
        val u = user(c)
        return membersOf(u.userId, u.currentDeptId).find { it.identityType == type }?.userInfoId
            ?: refuse(if (type == 0) "当前学校没有学生身份" else "当前学校没有教职工身份")
    }

    override fun routes(r: Routes) {
        // ---- mmkt-auth ----
        r.post("mmkt-auth/app-login", open = true) { c ->
            val b = c.json
            val phone = b.get("phone")?.asString
            val password = b.get("password")?.asString
            if (phone.isNullOrBlank() || password.isNullOrBlank()) refuse("手机号和密码不能为空", "400")
            val u = findUser(b.get("areaCode")?.takeIf { !it.isJsonNull }?.asString, phone)
            if (u == null || u.password != password) refuse("账号或密码错误")
            mapOf("access_token" to StubServer.issueToken(u.userId), "expires_in" to StubServer.TOKEN_MINUTES)
        }
        r.post("mmkt-auth/refresh") { c ->
            StubServer.session(c.token)!!.expiresAt += StubServer.TOKEN_MINUTES * 60_000
            StubServer.TOKEN_MINUTES
        }
        r.delete("mmkt-auth/logout") { c ->
            StubServer.endSession(c.token)
            true
        }
        r.get("mmkt-auth/send-sms", open = true) { c ->
            val phone = c.need("phone")
            val client = c.need("client")
            when (client) {
                "REGISTER" -> if (findUser(c.q("areaCode"), phone) != null) refuse("该手机号已注册")
                "FORGET" -> if (findUser(c.q("areaCode"), phone) == null) refuse("该手机号未注册")
                // a new phone for the logged-in user (ModifyPhoneActivity sends no captcha, but its token)
                "REPLACEPHONE" -> {
                    StubServer.session(c.token) ?: refuse("登录已过期，请重新登录", "401")
                    if (findUser(c.q("areaCode"), phone) != null) refuse("该手机号已注册")
                }
                else -> refuse("不支持的短信类型 $client", "400")
            }
            if (client != "REPLACEPHONE" && !CaptchaEndpoints.useVerification(c.q("captchaVerification"))) refuse("请先完成滑块验证")
            val code = "%06d".format(Random.nextInt(1_000_000))
            sms[smsKey(c.q("areaCode"), phone, client)] = Sms(code, System.currentTimeMillis() + SMS_MINUTES * 60_000)
            lastSms[phone] = code
            mapOf("phone" to phone, "captchaTimeout" to "${SMS_MINUTES * 60}", "repetitionTimeout" to "120")
        }
        r.post("mmkt-auth/register", open = true) { c ->
            val f = c.json
            fun s(k: String) = f.get(k)?.takeIf { !it.isJsonNull }?.asString?.trim()?.takeIf { it.isNotEmpty() }
            val phone = s("phone") ?: refuse("请输入注册手机号码", result = false)
            val userName = s("userName")
            val first = s("firstName")
            val last = s("lastName")
            if (listOfNotNull(userName, first, last).any { it.length < 2 } ||
                (userName == null && (first == null || last == null))
            ) refuse("请填写姓名（至少2个字符）", result = false)
            if (!validPassword(s("password"))) refuse("请输入6-20位数字与字母组合密码", result = false)
            if (findUser(s("areaCode"), phone) != null) refuse("该手机号已注册", result = false)
            if (!checkSms(s("areaCode"), phone, "REGISTER", s("smsCode"))) refuse("短信验证码错误或已过期", result = false)
            users.add(User(
                userId = users.nextId(), phone = phone, areaCode = area(s("areaCode")), password = s("password")!!,
                userName = userName, firstName = first, secondName = s("secondName"), lastName = last,
                fullName = s("fullName") ?: userName ?: listOfNotNull(first, s("secondName"), last).joinToString(" "),
            ))
            true
        }
        r.post("mmkt-auth/forgetPasswordByApp", open = true) { c ->
            val u = findUser(c.q("areaCode"), c.q("phone")) ?: refuse("该手机号未注册", result = false)
            val password = c.q("password")
            if (!validPassword(password)) refuse("请输入6-20位数字与字母组合密码", result = false)
            if (password != c.q("twicePassword")) refuse("两次输入的密码不一致", result = false)
            if (!checkSms(c.q("areaCode"), u.phone, "FORGET", c.q("smsCode"))) refuse("短信验证码错误或已过期", result = false)
            u.password = password!!
            true
        }

        // ---- mmkt-system: the user's schools, identities, info and permissions ----
        r.get("mmkt-system/dept/get") { c ->
            val u = user(c)
            members.filter { it.userId == u.userId }.map { it.deptId }.distinct().mapNotNull { id ->
                depts.find { it.deptId == id }?.let { d ->
                    mapOf("deptId" to d.deptId, "code" to d.code, "deptName" to d.deptName,
                        "label" to (d.deptId == u.currentDeptId), "leader" to d.leader, "phone" to d.phone)
                }
            }
        }
        r.get("mmkt-system/dept/set") { c ->
            val u = user(c)
            val deptId = c.needLong("deptId")
            if (membersOf(u.userId, deptId).isEmpty()) refuse("你不是该学校的成员")
            u.currentDeptId = deptId
            u.currentIdentity = null
            depts.find { it.deptId == deptId }?.deptName
        }
        r.get("mmkt-system/user/getIdentity") { c -> identities(user(c)) }
        r.post("mmkt-system/user/setIdentity") { c ->
            val u = user(c)
            val type = c.needInt("identityType")
            if (membersOf(u.userId, u.currentDeptId).none { it.identityType == type }) refuse("你在当前学校没有该身份")
            u.currentIdentity = type
            listOf(identities(u))
        }
        r.get("mmkt-system/user/getUserBaseBO") { c ->
            val u = user(c)
            names(u, null) + mapOf("phone" to u.phone, "areaCode" to u.areaCode, "avatar" to u.avatar)
        }
        r.get("mmkt-system/user/getUserAppPermissions") { c ->
            val u = user(c)
            val type = c.needInt("identityType")
            val roleId = if (type == 2) roles.find { it.identityType == 2 }?.roleId
            else membersOf(u.userId, c.needLong("deptId")).find { it.identityType == type }?.roleId
            roles.find { it.roleId == roleId }?.perms ?: listOf<Perm>()
        }
        r.get("mmkt-system/user_info/getStudentUserInfoIdApp") { c -> userInfoId(c, 0) }
        r.get("mmkt-system/user_info/getTeacherUserInfoIdApp") { c -> userInfoId(c, 1) }
        r.get("mmkt-system/personal_information/getNameByUserInfoId") { c ->
            val m = members.find { it.userInfoId == c.needLong("userInfoId") } ?: refuse("档案不存在")
            names(users.find { it.userId == m.userId }!!, m)
        }
        r.get("mmkt-system/deptSchool/listSysDeptSchool") { _ ->
            depts.map { mapOf("deptId" to it.deptId, "code" to it.code, "deptName" to it.deptName, "englishName" to it.englishName) }
        }
    }
}
