// Stand-in for the app's document server, which can't be had here: its REST API (/v2/...), its
// OAuth sign-in (/authorize, /token) and its public-link pages (/<link id>), all on one port of
// 127.0.0.1. A small in-memory HTTP server (JDK HttpServer + Gson) that computes every answer
// from what it stores (StandInStore), seeded with StandInSeed. Started by the tests and by the
// start command; the app is pointed at baseUrl by the `centerdevice.server` system property.
package server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

class StandInServer private constructor(private var http: HttpServer) {

    val store = StandInStore().also { StandInSeed.fill(it) }

    /** e.g. http://127.0.0.1:41234 (no trailing slash) */
    val baseUrl: String = "http://127.0.0.1:${http.address.port}"
    private val port = http.address.port

    private val api = StandInApi(this)
    private val random = SecureRandom()
    private val codes = mutableMapOf<String, Grant>()
    private val accessTokens = mutableMapOf<String, Grant>()
    private val refreshTokens = mutableMapOf<String, Grant>()

    /** What a code or token stands for: a user (so a tenant), and for codes the client and redirect. */
    private class Grant(val userId: String, val expires: Long, val clientId: String? = null, val redirectUri: String? = null)

    fun stop() {
        http.stop(0)
        (http.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    /**
     * Stops answering, as when the phone loses its connection: calls to baseUrl are refused until
     * online(). The store stays as it is.
     */
    fun offline() = stop()

    /** Answers again on the same port. */
    fun online() {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).also { serve(it) }
    }

    private fun serve(http: HttpServer) {
        http.createContext("/") { handle(it) }
        http.executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "stand-in-server").apply { isDaemon = true } }
        http.start()
    }

    /** Makes every access token invalid, as when they expire; refresh tokens stay valid. */
    fun revokeAccessTokens() = synchronized(store) { accessTokens.clear() }

    /** The user an access token was issued for, or null if it is unknown or expired. */
    fun userOfToken(token: String): User? = synchronized(store) {
        accessTokens[token]?.takeIf { it.expires > System.currentTimeMillis() }?.let { store.users[it.userId] }
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val call = Call(exchange)
            synchronized(store) {
                val first = call.segments.firstOrNull()?.name
                when {
                    first == "v2" -> api.serve(call, call.segments.drop(1))
                    first == "authorize" && call.segments.size == 1 -> authorize(call)
                    first == "token" && call.segments.size == 1 -> token(call)
                    first != null -> api.publicLinkPage(call)
                    else -> throw HttpError(404, "Not found")
                }
            }
        } catch (error: HttpError) {
            error.reply
        } catch (error: Exception) {
            Reply.text(500, error.toString())
        }
        try {
            reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            reply.type?.let { exchange.responseHeaders.set("Content-Type", it) }
            if (reply.body.isEmpty() || exchange.requestMethod == "HEAD") {
                exchange.sendResponseHeaders(reply.status, -1)
            } else {
                exchange.sendResponseHeaders(reply.status, reply.body.size.toLong())
                exchange.responseBody.write(reply.body)
            }
        } finally {
            exchange.close()
        }
    }

    // ---- sign-in ----

    private fun authorize(call: Call): Reply {
        val params = if (call.method == "POST") call.form() else call.query
        val clientId = params["client_id"]
        val redirectUri = params["redirect_uri"]
        if (params["response_type"] != "code" || clientId.isNullOrEmpty() || redirectUri.isNullOrEmpty()) {
            throw HttpError(400, "invalid_request: response_type=code, client_id and redirect_uri are needed")
        }
        if (call.method != "POST") return loginPage(params, null)
        val location = signIn(params["login"] ?: "", params["password"] ?: "", clientId, redirectUri)
            ?: return loginPage(params, "Wrong login or password.", 401)
        return Reply(302, headers = listOf("Location" to location))
    }

    /**
     * What the login page does when its form is sent: for a known login and password, the
     * redirect URL with a new authorization code (?code=...), else null.
     */
    fun signIn(login: String, password: String, clientId: String, redirectUri: String): String? = synchronized(store) {
        val account = store.accounts[login]?.takeIf { it.password == password } ?: return null
        val user = store.usersOf(account.login).firstOrNull() ?: return null
        val code = secret()
        codes[code] = Grant(user.id, System.currentTimeMillis() + 10 * 60_000, clientId, redirectUri)
        val separator = if (redirectUri.contains("?")) "&" else "?"
        return "$redirectUri${separator}code=$code"
    }

    private fun loginPage(params: Map<String, String>, error: String?, status: Int = 200): Reply {
        fun esc(s: String?) = (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
        val hidden = listOf("client_id", "redirect_uri", "response_type")
            .joinToString("") { "<input type=\"hidden\" name=\"$it\" value=\"${esc(params[it])}\">" }
        val html = """<!DOCTYPE html><html><head><meta charset="utf-8"><title>Sign in</title></head><body>
            |<h1>Sign in</h1>${error?.let { "<p class=\"error\">${esc(it)}</p>" } ?: ""}
            |<form method="post" action="/authorize">$hidden
            |<label>Login <input name="login" type="email" value="${esc(params["login"])}"></label>
            |<label>Password <input name="password" type="password"></label>
            |<button type="submit">Sign in</button></form></body></html>""".trimMargin()
        return Reply(status, html.toByteArray(), "text/html; charset=utf-8")
    }

    private fun token(call: Call): Reply {
        if (call.method != "POST") throw HttpError(405, "Method not allowed")
        val form = call.form()
        val clientId = call.basicAuth()?.first ?: form["client_id"]
        val now = System.currentTimeMillis()
        val userId = when (form["grant_type"]) {
            "authorization_code" -> {
                val grant = codes.remove(form["code"] ?: "")
                if (grant == null || grant.expires < now) throw oauthError(400, "invalid_grant")
                if (clientId != null && clientId != grant.clientId) throw oauthError(400, "invalid_grant")
                if (pathOf(form["redirect_uri"]) != pathOf(grant.redirectUri)) throw oauthError(400, "invalid_grant")
                grant.userId
            }
            "refresh_token" -> refreshTokens[form["refresh_token"] ?: ""]?.userId ?: throw oauthError(400, "invalid_grant")
            "swap_token" -> {
                val current = form["access_token"]?.let { userOfToken(it) } ?: throw oauthError(400, "invalid_grant")
                val target = store.users[form["user_id"] ?: ""]
                    ?: throw oauthError(400, "invalid_grant")
                if (target.login != current.login) throw oauthError(403, "access_denied")
                target.id
            }
            else -> throw oauthError(400, "unsupported_grant_type")
        }
        val access = secret()
        val refresh = if (form["grant_type"] == "refresh_token") form["refresh_token"]!! else secret()
        accessTokens[access] = Grant(userId, now + EXPIRES_IN * 1000)
        refreshTokens[refresh] = Grant(userId, Long.MAX_VALUE)
        return Reply.json(200, jsonOf(
            "token_type" to "bearer", "expires_in" to EXPIRES_IN, "refresh_token" to refresh, "access_token" to access))
    }

    private fun oauthError(status: Int, error: String) = HttpError(Reply.json(status, jsonOf("error" to error)))

    /** Only the path of a redirect URL is compared: the hosts written in the app are placeholders. */
    private fun pathOf(url: String?): String? = url?.let { runCatching { java.net.URI(it).path }.getOrNull() }

    private fun secret(): String = ByteArray(20).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    companion object {
        const val EXPIRES_IN = 3600L

        /** Starts a server on a free port of 127.0.0.1 (or the port given). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): StandInServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = StandInServer(http)
            server.serve(http)
            return server
        }

        /** Runs the server alone, e.g. to try it with curl: prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            println(server.baseUrl)
        }
    }
}

/** One request: the path split into segments with their matrix parameters, the query, the body. */
class Call(private val exchange: HttpExchange) {
    class Segment(val name: String, val matrix: Map<String, String>)

    val method: String = exchange.requestMethod
    val segments: List<Segment> = exchange.requestURI.rawPath.split("/").filter { it.isNotEmpty() }.map { raw ->
        val parts = raw.split(";")
        Segment(decode(parts[0]), parts.drop(1).associate { decode(it.substringBefore("=")) to decode(it.substringAfter("=", "")) })
    }
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery ?: "")
    val body: ByteArray by lazy { exchange.requestBody.readBytes() }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun headers(name: String): List<String> = exchange.requestHeaders[name] ?: emptyList()

    fun json(): JsonObject = if (body.isEmpty()) JsonObject() else try {
        JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
    } catch (e: Exception) {
        throw HttpError(400, "Body is not a JSON object")
    }

    fun form(): Map<String, String> = parseForm(String(body, Charsets.UTF_8))

    fun bearer(): List<String> = headers("Authorization").filter { it.startsWith("Bearer ") }.map { it.removePrefix("Bearer ").trim() }

    fun basicAuth(): Pair<String, String>? = headers("Authorization").firstOrNull { it.startsWith("Basic ") }?.let {
        val text = String(Base64.getDecoder().decode(it.removePrefix("Basic ").trim()))
        decode(text.substringBefore(":")) to decode(text.substringAfter(":", ""))
    }

    /** The parts of a multipart/form-data body, by name. */
    fun multipart(): Map<String, Part> {
        val type = header("Content-Type") ?: ""
        val boundary = type.split(";").map { it.trim() }.firstOrNull { it.startsWith("boundary=") }
            ?.removePrefix("boundary=")?.trim('"') ?: throw HttpError(400, "Not a multipart body")
        val delimiter = "--$boundary".toByteArray()
        val parts = mutableMapOf<String, Part>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val headerStart = start + delimiter.size + 2 // after CRLF
            if (headerStart > body.size || body[start + delimiter.size] == '-'.code.toByte()) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), headerStart)
            if (headerEnd < 0) break
            val next = indexOf(body, "\r\n".toByteArray() + delimiter, headerEnd)
            if (next < 0) break
            val headers = String(body, headerStart, headerEnd - headerStart, Charsets.UTF_8).split("\r\n")
                .associate { it.substringBefore(":").trim().lowercase() to it.substringAfter(":").trim() }
            val disposition = headers["content-disposition"] ?: ""
            fun attribute(key: String) = Regex("$key=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            val name = attribute("name")
            if (name != null) {
                parts[name] = Part(attribute("filename"), headers["content-type"], body.copyOfRange(headerEnd + 4, next))
            }
            start = next + 2
        }
        return parts
    }

    class Part(val filename: String?, val contentType: String?, val bytes: ByteArray)

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        var i = from
        while (i <= data.size - pattern.size) {
            var j = 0
            while (j < pattern.size && data[i + j] == pattern[j]) j++
            if (j == pattern.size) return i
            i++
        }
        return -1
    }

    companion object {
        fun decode(s: String): String = URLDecoder.decode(s, "UTF-8")
        fun parseForm(s: String): Map<String, String> = s.split("&").filter { it.isNotEmpty() }
            .associate { decode(it.substringBefore("=")) to decode(it.substringAfter("=", "")) }
    }
}

class Reply(val status: Int, val body: ByteArray = ByteArray(0), val type: String? = null, val headers: List<Pair<String, String>> = emptyList()) {
    companion object {
        private val gson = Gson()
        fun json(status: Int, body: JsonElement, headers: List<Pair<String, String>> = emptyList()) =
            Reply(status, gson.toJson(body).toByteArray(), "application/json; charset=utf-8", headers)
        fun text(status: Int, text: String) = Reply(status, text.toByteArray(), "text/plain; charset=utf-8")
        fun empty(status: Int = 204) = Reply(status)
    }
}

class HttpError(val reply: Reply) : RuntimeException("HTTP ${reply.status}") {
    constructor(status: Int, text: String) : this(Reply.text(status, text))
}

// ---- JSON and dates ----

private val dateFormat = ThreadLocal.withInitial {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
}

fun formatDate(date: Date): String = dateFormat.get().format(date)

/** Reads the date forms the app sends, e.g. 2017-09-04T14:34:00.000+0200 or 2017-09-04T14:34Z. */
fun parseDate(text: String?): Date? {
    if (text.isNullOrBlank()) return null
    for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX",
        "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmX", "yyyy-MM-dd'T'HH:mm'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")) {
        val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC"); isLenient = false }
        val position = java.text.ParsePosition(0)
        val date = format.parse(text, position)
        if (date != null && position.index == text.length) return date
    }
    throw HttpError(400, "Unreadable date: $text")
}

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().also { o -> pairs.forEach { (k, v) -> o.add(k, toJson(v)) } }

fun toJson(value: Any?): JsonElement = when (value) {
    null -> com.google.gson.JsonNull.INSTANCE
    is JsonElement -> value
    is String -> com.google.gson.JsonPrimitive(value)
    is Number -> com.google.gson.JsonPrimitive(value)
    is Boolean -> com.google.gson.JsonPrimitive(value)
    is Date -> com.google.gson.JsonPrimitive(formatDate(value))
    is Map<*, *> -> JsonObject().also { o -> value.forEach { (k, v) -> o.add(k.toString(), toJson(v)) } }
    is Iterable<*> -> com.google.gson.JsonArray().also { a -> value.forEach { a.add(toJson(it)) } }
    else -> com.google.gson.JsonPrimitive(value.toString())
}

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean
fun JsonObject.int(key: String): Int? = get(key)?.takeIf { it.isJsonPrimitive }?.asInt
fun JsonObject.strings(key: String): List<String>? = get(key)?.takeIf { it.isJsonArray }?.asJsonArray
    ?.filter { it.isJsonPrimitive }?.map { it.asString }

fun urlEncode(s: String): String = URLEncoder.encode(s, "UTF-8")

