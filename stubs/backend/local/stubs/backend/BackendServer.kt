/*
 * Backend stand-in (stubs/backend): a stand-in for the app's backend API and its update manifest,
 * which can't be had here. A small working server on 127.0.0.1 only, started as its own JVM:
 *   java -cp <test class path> local.stubs.backend.BackendServer --port 0 --port-file <file>
 *        [--seed stubs/backend/seed.json] [--update-version-code N]
 * It binds a free port, writes the MongoDB wire port to <file>.mongo and then the HTTP port to
 * <file> once ready. Only the routes the app's code calls are served (see the route list below).
 */
package local.stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mongodb.client.model.Filters
import com.mongodb.client.model.Updates
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.bson.Document
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.concurrent.Executors

/** One request: its parts, the caller's uid (after the bearer check) and its parsed body. */
class Call(val ex: HttpExchange) {
    val method: String = ex.requestMethod
    val path: String = ex.requestURI.rawPath
    val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "")
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }
    var uid: String = ""
    var claims: Map<String, String> = emptyMap()
    val bytes: ByteArray by lazy { ex.requestBody.readBytes() }
    val body: JsonObject by lazy {
        runCatching { JsonParser.parseString(String(bytes, Charsets.UTF_8)).asJsonObject }.getOrElse { JsonObject() }
    }
    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun s(key: String): String = body[key]?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString?.trim().orEmpty()
}

class Reply(
    val status: Int,
    val json: JsonElement? = null,
    val headers: Map<String, String> = emptyMap(),
    val raw: ByteArray? = null,
    val contentType: String = "application/json; charset=utf-8",
)

class Route(val method: String, pattern: String, val auth: Boolean, val handle: (Call, List<String>) -> Reply) {
    val regex = Regex("^" + pattern.replace(Regex("\\{[a-zA-Z]+}"), "([^/]+)") + "$")
}

class BackendServer(val store: Store, seedRoot: JsonObject, updateVersionCode: Int?) {
    lateinit var baseUrl: String
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    val update: JsonObject = seedRoot.getAsJsonObject("update") ?: JsonObject()
    val publishedVersionCode: Int = updateVersionCode ?: (update["versionCode"]?.asInt ?: 1)

    val routes: List<Route> = listOf(
        Route("POST", "/api/db-actions", true, ::dbActions),
        Route("POST", "/api/security/issue-nonce", true, ::issueNonce),
        // teams, invites, join requests
        Route("POST", "/api/teams", true, ::createTeam),
        Route("POST", "/api/teams/leave", true, ::leaveTeam),
        Route("GET", "/api/teams/users/search", true, ::searchUsers),
        Route("POST", "/api/teams/invites/respond", true, ::respondInvite),
        Route("POST", "/api/teams/{teamId}/invites", true, ::sendInvite),
        Route("PATCH", "/api/teams/{teamId}", true, ::updateTeam),
        Route("DELETE", "/api/teams/{teamId}", true, ::disbandTeam),
        Route("PATCH", "/api/teams/{teamId}/members/{memberId}", true, ::updateMember),
        Route("DELETE", "/api/teams/{teamId}/members/{memberId}", true, ::removeMember),
        Route("GET", "/api/dashboard/my-team-bootstrap", true, ::myTeamBootstrap),
        Route("POST", "/api/discovery/join-requests/{requestId}/respond", true, ::respondJoinRequest),
        // event and scrim registration
        Route("POST", "/api/events/register/team-prep", true, ::eventTeamPrep),
        Route("POST", "/api/events/register/auto-commit", true, ::eventAutoCommit),
        Route("GET", "/api/events/register/draft", true, ::getDraft),
        Route("POST", "/api/events/register/draft", true, ::saveDraft),
        Route("POST", "/api/tournaments/register/team-prep", true, ::scrimTeamPrep),
        Route("POST", "/api/tournaments/register/auto-commit", true, ::scrimAutoCommit),
        Route("GET", "/api/dashboard/registrations", true, ::dashboardRegistrations),
        Route("POST", "/api/uploads/media", true, ::uploadMedia),
        // wallet, payments (billing: never paid), academy
        Route("GET", "/api/wallet/transactions", true, ::walletTransactions),
        Route("POST", "/api/wallet/withdraw", true, ::withdraw),
        Route("POST", "/api/payment/create", true, ::createPayment),
        Route("POST", "/api/payment/status", true, ::paymentStatus),
        Route("GET", "/api/academy/subscriptions", true, ::academySubscriptions),
        // notifications, push tokens, analytics, leaderboard
        Route("GET", "/api/notifications/inbox", true, ::inbox),
        Route("POST", "/api/notifications/read", true, ::inboxRead),
        Route("POST", "/api/notifications/opened", true, ::opened),
        Route("GET", "/api/notifications/prefs", true, ::getPrefs),
        Route("PUT", "/api/notifications/prefs", true, ::putPrefs),
        Route("POST", "/api/profile/fcm-token", true, ::addFcmToken),
        Route("DELETE", "/api/profile/fcm-token", true, ::removeFcmToken),
        Route("POST", "/api/analytics/activity", true, ::analytics),
        Route("GET", "/api/leaderboard/bootstrap", true, ::leaderboard),
        // update manifest, its APK, stored media
        Route("GET", "/version.json", false, ::versionJson),
        Route("GET", "/downloads/{file}", false, ::apkFile),
        Route("GET", "/media/{id}", false, ::mediaFile),
    )

    fun handle(ex: HttpExchange) {
        val call = Call(ex)
        val reply = try {
            val match = routes.firstNotNullOfOrNull { r -> r.regex.find(call.path)?.let { r to it } }
            when {
                match == null -> fail(404, "NOT_FOUND", "No such route")
                match.first.method != call.method ->
                    routes.firstOrNull { it.method == call.method && it.regex.matches(call.path) }?.let { dispatch(call, it) }
                        ?: fail(405, "METHOD_NOT_ALLOWED", "Method not allowed")
                else -> dispatch(call, match.first)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fail(500, "INTERNAL", e.message ?: "Server error")
        }
        send(ex, reply)
        println("${call.method} ${ex.requestURI} -> ${reply.status}")
    }

    private fun dispatch(call: Call, route: Route): Reply {
        if (route.auth) {
            val claims = IdTokenCheck.claims(call.header("Authorization"))
                ?: return fail(401, "UNAUTHENTICATED", "Sign in again.")
            call.claims = claims
            call.uid = claims["sub"].orEmpty()
        }
        return route.handle(call, route.regex.find(call.path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") })
    }

    private fun send(ex: HttpExchange, reply: Reply) {
        reply.headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
        val bytes = reply.raw ?: reply.json?.let { gson.toJson(it).toByteArray() }
        if (bytes == null || reply.status == 304) {
            ex.sendResponseHeaders(reply.status, -1)
        } else {
            ex.responseHeaders.set("Content-Type", reply.contentType)
            ex.sendResponseHeaders(reply.status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        ex.close()
    }

    // ── shared helpers for the route files ──────────────────────────────────

    fun json(vararg pairs: Pair<String, Any?>): JsonObject =
        JsonObject().also { o -> pairs.forEach { (k, v) -> o.add(k, if (v is JsonElement) v else if (v == null) JsonNull.INSTANCE else gson.toJsonTree(v)) } }

    fun ok(vararg pairs: Pair<String, Any?>) = Reply(200, json("success" to true, *pairs))

    fun fail(status: Int, code: String?, error: String, vararg extra: Pair<String, Any?>) =
        Reply(status, json("success" to false, "error" to error, "code" to code, *extra))

    fun out(doc: Document?): JsonElement = Store.toJson(doc?.let { Document(it).apply { putIfAbsent("id", it["_id"]) } })

    /** Checks and spends the single-use nonce the call carries; null when it is good. */
    fun spendNonce(call: Call, action: String, nonce: String): Reply? {
        if (nonce.isBlank()) return fail(403, "ACTION_NONCE_REQUIRED", "Action nonce required")
        val doc = store.col("action_nonces").find(Filters.eq("_id", nonce)).first()
            ?: return fail(403, "INVALID_ACTION_NONCE", "Invalid action nonce")
        if (doc.str("uid") != call.uid || doc.str("action") != action) return fail(403, "ACTION_NONCE_MISMATCH", "Action nonce mismatch")
        if (doc.num("expiresAt") < System.currentTimeMillis()) return fail(403, "ACTION_NONCE_EXPIRED", "Action nonce expired")
        val spent = store.col("action_nonces").updateOne(Filters.and(Filters.eq("_id", nonce), Filters.eq("used", false)), Updates.set("used", true))
        return if (spent.modifiedCount == 1L) null else fail(409, "ACTION_NONCE_REPLAYED", "Action nonce already used")
    }

    private fun issueNonce(call: Call, p: List<String>): Reply {
        val action = call.s("action").ifBlank { "payment:create" }
        val nonce = store.newId("n")
        val expiresAt = System.currentTimeMillis() + 5 * 60_000L
        store.col("action_nonces").insertOne(Document(mapOf("_id" to nonce, "uid" to call.uid, "action" to action, "expiresAt" to expiresAt, "used" to false)))
        return ok("nonce" to nonce, "expiresAt" to expiresAt, "action" to action)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            fun flag(name: String) = args.indexOf(name).takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }
            val port = flag("--port")?.toInt() ?: 0
            val portFile = flag("--port-file")
            val seedFile = File(flag("--seed") ?: "stubs/backend/seed.json")
            val store = Store()
            val backend = BackendServer(store, store.seed(seedFile), flag("--update-version-code")?.toInt())
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            http.createContext("/") { backend.handle(it) }
            http.executor = Executors.newFixedThreadPool(8)
            http.start()
            val bound = http.address.port
            backend.baseUrl = "http://127.0.0.1:$bound"
            println("backend stand-in on ${backend.baseUrl} (mongo 127.0.0.1:${store.mongoPort}, seed ${seedFile.path}, published versionCode ${backend.publishedVersionCode})")
            if (portFile != null) {
                writeAtomically(File("$portFile.mongo"), store.mongoPort.toString())
                writeAtomically(File(portFile), bound.toString())
            }
        }

        private fun writeAtomically(file: File, text: String) {
            val tmp = File(file.absolutePath + ".tmp")
            tmp.writeText(text)
            Files.move(tmp.toPath(), file.absoluteFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
        }
    }
}
