package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the app's own servers, run on this machine for tests and tries: the REST APIs
 * (AppConstant's paths api/, ms/, empeo/, core/, mobile/, web/) and the identity server (identity/).
 * It is not the real backend; it keeps what it is given in memory:
 * - data: what a read answers, set through [put] (the server's own records) or by the app's writes;
 * - a POST, PUT or DELETE is logged in [calls]; its body becomes what the same path answers next,
 *   unless the server holds a record for that path already, which it answers instead;
 * - identity/connect/token issues and checks tokens for the users of [addUser] (grants password,
 *   refresh_token, device_token_authen, and ekyc for a web token of [ekycToken]); an access token is
 *   an unsigned JWT with the claims sub, scope, login_type and deviceToken; any other request whose
 *   Bearer token the server did not issue, or has replaced, gets 401.
 * AppConstant's default endpoints point at venio.server.url (port 8089 unless set), where [start] listens.
 */
object StubServer {

    class Call(val method: String, val path: String, val query: String?, val body: String, val headers: Map<String, String>)

    val calls = CopyOnWriteArrayList<Call>()
    private val data = ConcurrentHashMap<String, String>()
    private val statuses = ConcurrentHashMap<String, Int>()
    private val passwords = ConcurrentHashMap<String, String>()
    private val userIds = ConcurrentHashMap<String, String>()
    private val accessTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val deviceTokens = ConcurrentHashMap<String, String>()
    private val ekycTokens = ConcurrentHashMap<String, String>()
    private var server: HttpServer? = null

    @Synchronized
    fun start(port: Int = java.net.URI(System.getProperty("venio.server.url", "http://localhost:8089/")).port) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            start()
        }
    }

    fun reset() {
        listOf(calls, data, statuses, passwords, userIds, accessTokens, refreshTokens, deviceTokens, ekycTokens).forEach {
            if (it is MutableMap<*, *>) it.clear() else (it as MutableList<*>).clear()
        }
    }

    /** Sets the record that GET [path] (with its query, if it has one) answers; with a [status] other than
     *  200 the server refuses every request to that path with it (e.g. 409 for a record that exists),
     *  and with a 3xx status it redirects every request to the address [json] holds. */
    fun put(path: String, json: String, status: Int = 200) {
        data[path.trimStart('/')] = json
        if (status != 200) statuses[path.trimStart('/')] = status else statuses.remove(path.trimStart('/'))
    }

    fun addUser(username: String, password: String, userId: String) {
        passwords[username] = password
        userIds[username] = userId
    }

    /** Issues a token pair for a user, as a sign-in would. */
    fun signIn(username: String, scope: String = ""): Map<String, String> = issue(userIds.getValue(username), scope)

    /** The one-time token that the identity server's eKYC web pages hand to the app for a user. */
    fun ekycToken(username: String): String = UUID.randomUUID().toString().also { ekycTokens[it] = userIds.getValue(username) }

    fun callsTo(method: String, path: String): List<Call> = calls.filter { it.method == method && it.path == path.trimStart('/') }

    private fun issue(userId: String, scope: String = "", loginType: String = "password"): Map<String, String> {
        val device = deviceTokens.getOrPut(userId) { UUID.randomUUID().toString() }
        val claims = """{"sub":"$userId","scope":"$scope","login_type":"$loginType","deviceToken":"$device","jti":"${UUID.randomUUID()}"}"""
        val access = listOf("""{"alg":"none"}""", claims).joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        return mapOf("access_token" to access, "refresh_token" to refresh, "Token" to device, "token_type" to "Bearer", "expires_in" to "3600")
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trimStart('/')
        val query = exchange.requestURI.rawQuery
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val headers = exchange.requestHeaders.mapValues { it.value.joinToString(",") }
        val method = exchange.requestMethod
        if (method != "GET") calls += Call(method, path, query, body, headers)

        if (path.endsWith("connect/token")) return token(exchange, form(body))
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (bearer != null && !accessTokens.containsKey(bearer)) return send(exchange, 401, "")

        val key = if (query != null && data.containsKey("$path?$query")) "$path?$query" else path
        statuses[key]?.let {
            if (it in 300..399) exchange.responseHeaders.add("Location", data[key])
            return send(exchange, it, data[key].orEmpty())
        }
        when (method) {
            "GET" -> data[key]?.let { send(exchange, 200, it) } ?: send(exchange, 404, "")
            "DELETE" -> send(exchange, if (data.remove(key) != null) 200 else 404, "")
            else -> send(exchange, 200, data.getOrPut(key) { body.ifEmpty { "{}" } })
        }
    }

    private fun token(exchange: HttpExchange, form: Map<String, String>) {
        val grant = form["grant_type"]
        val userId = when (grant) {
            "password" -> form["username"]?.takeIf { passwords[it] == form["password"] }?.let { userIds[it] }
                ?: return send(exchange, 400, """{"error":"invalid_grant","error_description":"invalid_username_or_password"}""")
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])
                ?.also { user -> accessTokens.values.removeAll { it == user } }
            "device_token_authen" -> form["userId"]?.takeIf { deviceTokens[it] == form["deviceToken"] }
            "ekyc" -> ekycTokens.remove(form["auth_token"])
            else -> null
        } ?: return send(exchange, 400, """{"error":"invalid_grant"}""")
        val loginType = if (grant == "ekyc") "Ekyc" else "password"
        send(exchange, 200, issue(userId, form["scope"].orEmpty(), loginType).entries.joinToString(",", "{", "}") { "\"${it.key}\":\"${it.value}\"" })
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        val (name, value) = it.split('=', limit = 2)
        URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    private fun send(exchange: HttpExchange, status: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}
