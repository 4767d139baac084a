/*
 * Stand-in for the school's server, which can't be had: a small HTTP server on 127.0.0.1 that the tests and the
 * start run in-process. It answers the app's endpoints in the app's WrapperRes shape from in-memory records that are
 * seeded from stubs/data/<module>.json. This file is the core: start/stop, routing, the token check, request and
 * answer helpers. The endpoints themselves live in one file per module (listed in Modules.kt).
 */
package stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors

object StubServer {
    /** The setting that points the app at this server (read by Config.HOST). */
    const val HOST_PROPERTY = "edu.host"
    const val TOKEN_MINUTES = 720L

    val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
    /** Handlers run holding this lock; hold it too when a test reads or changes records while the app may call. */
    val lock = Any()
    private var server: HttpServer? = null
    private val routes = mutableListOf<Route>()

    class Session(val userId: Long, var expiresAt: Long)
    private val sessions = HashMap<String, Session>()

    val url: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Starts the server once (later calls only return its url) and sets the app's host setting to it. */
    @JvmStatic
    fun start(): String = synchronized(lock) {
        if (server == null) {
            System.setProperty("java.awt.headless", "true")
            routes.clear()
            val r = Routes(routes)
            Modules.all.forEach { it.routes(r) }
            reset()
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { handle(it) }
                executor = Executors.newFixedThreadPool(4) { t -> Thread(t, "stub-server").apply { isDaemon = true } }
                start()
            }
        }
        System.setProperty(HOST_PROPERTY, url)
        url
    }

    @JvmStatic
    fun stop() = synchronized(lock) {
        server?.stop(0)
        server = null
    }

    /** Back to the seed: every table reloaded from its data file, tokens and module state forgotten. */
    @JvmStatic
    fun reset() = synchronized(lock) {
        sessions.clear()
        Records.reset()
        Modules.all.forEach { it.reset() }
    }

    // ---- test accessors ----

    /** A token such as app-login issues for this user, valid for [minutes] (negative: already expired). */
    @JvmStatic
    @JvmOverloads
    fun tokenFor(phone: String, minutes: Long = TOKEN_MINUTES): String = synchronized(lock) {
        val user = AccountEndpoints.users.find { it.phone == phone } ?: error("no user with phone $phone")
        issueToken(user.userId, minutes)
    }

    /** The last sms code sent to [phone], or null. */
    @JvmStatic
    fun lastSms(phone: String): String? = synchronized(lock) { AccountEndpoints.lastSms(phone) }

    /** The slide position (image pixels) drawn for a captcha token, or null. */
    @JvmStatic
    fun captchaX(token: String): Int? = synchronized(lock) { CaptchaEndpoints.answer(token) }

    /** The last captcha issued: its token and its slide position. */
    @JvmStatic
    fun lastCaptcha(): Pair<String, Int>? = synchronized(lock) { CaptchaEndpoints.last() }

    // ---- helpers for modules ----

    fun issueToken(userId: Long, minutes: Long = TOKEN_MINUTES): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = Session(userId, System.currentTimeMillis() + minutes * 60_000)
        return token
    }

    fun session(token: String?): Session? =
        sessions[token ?: ""]?.takeIf { it.expiresAt > System.currentTimeMillis() }

    fun endSession(token: String?) { sessions.remove(token) }

    /** Ends every session of a user (e.g. after the account is deleted). */
    fun endSessions(userId: Long) { sessions.values.removeIf { it.userId == userId } }

    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    // ---- the HTTP side ----

    private fun handle(ex: HttpExchange) {
        try {
            val path = URLDecoder.decode(ex.requestURI.rawPath, "UTF-8").trimStart('/')
            val method = ex.requestMethod.uppercase()
            val bytes = ex.requestBody.readBytes()
            val answer = synchronized(lock) {
                val found = routes.firstNotNullOfOrNull { r -> r.match(method, path)?.let { r to it } }
                if (found == null) {
                    System.err.println("[stub] no endpoint: $method $path")
                    return@synchronized 404 to mapOf("statusCode" to "404", "statusMessage" to "no endpoint: $method $path")
                }
                val (route, params) = found
                // a form body's fields count as query parameters, as the app's server reads them
                val form = ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")
                val c = Call(method, path, parseQuery(ex.requestURI.rawQuery) + (if (form) parseQuery(String(bytes)) else mapOf()), params, bytes,
                    ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim(), ex.requestHeaders)
                try {
                    if (!route.open) {
                        val s = session(c.token) ?: refuse("登录已过期，请重新登录", "401")
                        c.userId = s.userId
                    }
                    val result = route.handler(c)
                    if (result is RawAnswer) result.status to result else 200 to wrap("200", "success", result.takeIf { it != Unit })
                } catch (e: Refusal) {
                    200 to wrap(e.code, e.message, e.result)
                }
            }
            val a = answer.second
            if (a is RawAnswer) {
                a.headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
                ex.sendResponseHeaders(a.status, if (a.bytes.isEmpty()) -1 else a.bytes.size.toLong())
                ex.responseBody.use { it.write(a.bytes) }
            } else send(ex, answer.first, gson.toJson(a))
        } catch (e: java.io.IOException) {
            // the app hung up before the answer (its screen closed at the end of a test): no one to answer
        } catch (e: Throwable) {
            System.err.println("[stub] ${ex.requestMethod} ${ex.requestURI} failed:")
            e.printStackTrace()
            send(ex, 500, gson.toJson(wrap("500", "stub server error: $e", null)))
        } finally {
            ex.close()
        }
    }

    private fun wrap(code: String, message: String?, result: Any?) =
        linkedMapOf("statusCode" to code, "statusMessage" to message, "result" to result)

    private fun send(ex: HttpExchange, status: Int, body: String) {
        val out = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            val k = if (i < 0) it else it.substring(0, i)
            val v = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
}

/** A module's endpoints and records; its seed file is stubs/data/<name>.json. */
abstract class StubModule(val name: String) {
    abstract fun routes(r: Routes)

    /** Clears the module's own state that is not in tables (called by StubServer.reset()). */
    open fun reset() {}

    /** The table [key] of this module's seed file; [id] gives a row's id (for nextId()). */
    inline fun <reified T : Any> table(key: String, noinline id: (T) -> Long = { 0L }): Table<T> =
        Records.table(name, key, T::class.java, id)
}

class Route(val method: String, pattern: String, val open: Boolean, val handler: (Call) -> Any?) {
    val pattern = pattern.trim('/')
    private val parts = this.pattern.split('/')
    val literal = parts.none { it.startsWith("{") }

    fun match(method: String, path: String): Map<String, String>? {
        if (method != this.method) return null
        val segs = path.trim('/').split('/')
        if (segs.size != parts.size) return null
        val params = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = segs[i]
            else if (p != segs[i]) return null
        }
        return params
    }
}

class Routes(private val list: MutableList<Route>) {
    fun get(path: String, open: Boolean = false, h: (Call) -> Any?) = add("GET", path, open, h)
    fun post(path: String, open: Boolean = false, h: (Call) -> Any?) = add("POST", path, open, h)
    fun put(path: String, open: Boolean = false, h: (Call) -> Any?) = add("PUT", path, open, h)
    fun delete(path: String, open: Boolean = false, h: (Call) -> Any?) = add("DELETE", path, open, h)

    private fun add(method: String, path: String, open: Boolean, h: (Call) -> Any?) {
        val route = Route(method, path, open, h)
        require(list.none { it.method == method && it.pattern == route.pattern }) { "$method $path registered twice" }
        // literal paths are tried before patterns with {parameters}
        if (route.literal) list.add(0, route) else list.add(route)
    }
}

/** An answer sent as it is, not in the app's JSON wrapper (object storage: stubs/OssEndpoints.kt). */
class RawAnswer(val status: Int, val bytes: ByteArray = ByteArray(0), val headers: Map<String, String> = mapOf())

/** Stops a handler with a non-200 answer. */
class Refusal(override val message: String, val code: String, val result: Any?) : RuntimeException(message)

fun refuse(message: String, code: String = "500", result: Any? = null): Nothing = throw Refusal(message, code, result)

/** One request, as a handler sees it. */
class Call(
    val method: String,
    val pathText: String,
    val query: Map<String, String>,
    private val pathParams: Map<String, String>,
    val bytes: ByteArray,
    val token: String?,
    private val headers: Map<String, List<String>> = mapOf(),
) {
    /** A request header (any case), e.g. the app's language `ml`. */
    fun header(name: String): String? = headers.entries.find { it.key.equals(name, true) }?.value?.firstOrNull()

    /** The logged-in user (set by the token check; 0 on open routes). */
    var userId: Long = 0

    val text: String get() = String(bytes, Charsets.UTF_8)
    val json: JsonObject
        get() = try { JsonParser.parseString(text.ifBlank { "{}" }).asJsonObject } catch (e: Exception) { refuse("请求格式错误", "400") }

    inline fun <reified T> body(): T = body(T::class.java)
    fun <T> body(type: Class<T>): T =
        try { StubServer.gson.fromJson(text.ifBlank { "{}" }, type) } catch (e: Exception) { refuse("请求格式错误", "400") }

    fun q(name: String): String? = query[name]?.takeIf { it.isNotBlank() }
    fun need(name: String): String = q(name) ?: refuse("缺少参数 $name", "400")
    fun long(name: String): Long? = q(name)?.let { it.toLongOrNull() ?: refuse("参数 $name 格式错误", "400") }
    fun int(name: String): Int? = q(name)?.let { it.toIntOrNull() ?: refuse("参数 $name 格式错误", "400") }
    fun bool(name: String): Boolean? = q(name)?.toBoolean()
    fun needLong(name: String): Long = long(name) ?: refuse("缺少参数 $name", "400")
    fun needInt(name: String): Int = int(name) ?: refuse("缺少参数 $name", "400")

    fun path(name: String): String = pathParams[name] ?: error("no path parameter $name")
    fun pathLong(name: String): Long = path(name).toLongOrNull() ?: refuse("参数 $name 格式错误", "400")

    /** One page of [all] as the app's BaseResList reads it, by the pageNum (from 1) and pageSize query parameters. */
    fun <T> page(all: List<T>): Map<String, Any> {
        val size = (int("pageSize") ?: 10).coerceAtLeast(1)
        val num = (int("pageNum") ?: 1).coerceAtLeast(1)
        val from = ((num - 1).toLong() * size).coerceAtMost(all.size.toLong()).toInt()
        return mapOf("rows" to all.subList(from, minOf(all.size, from + size)), "total" to all.size)
    }
}
