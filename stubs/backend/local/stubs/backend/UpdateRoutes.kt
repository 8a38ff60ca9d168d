/*
 * Part of the backend stand-in (stubs/backend), a stand-in for the app's update manifest host and
 * backend media store, which can't be had here. GET /version.json from the seed's "update" entry
 * (versionCode overridable with --update-version-code), the APK it names (a generated placeholder
 * byte file, no sha256 published) and stored uploads.
 */
package local.stubs.backend

import org.bson.types.Binary

private val apkBytes: ByteArray by lazy { ByteArray(256 * 1024) { (it * 31 % 251).toByte() } }

fun BackendServer.versionJson(call: Call, p: List<String>): Reply {
    val seeded = update["versionCode"]?.asInt ?: 1
    val name = if (publishedVersionCode == seeded) update["versionName"]?.asString ?: "1.0.0" else "1.0.$publishedVersionCode"
    return Reply(200, json("versionCode" to publishedVersionCode, "versionName" to name,
        "apkUrl" to "$baseUrl/downloads/galbemex-$publishedVersionCode.apk",
        "releaseNotes" to (update["releaseNotes"]?.asString ?: ""), "sha256" to "", "patches" to emptyList<Any>()))
}

fun BackendServer.apkFile(call: Call, p: List<String>): Reply =
    if (p[0] == "galbemex-$publishedVersionCode.apk") Reply(200, raw = apkBytes, contentType = "application/vnd.android.package-archive")
    else fail(404, "NOT_FOUND", "No such file")

fun BackendServer.mediaFile(call: Call, p: List<String>): Reply {
    val doc = store.byId("media", p[0]) ?: return fail(404, "NOT_FOUND", "No such file")
    return Reply(200, raw = (doc["data"] as Binary).data, contentType = doc.str("contentType"))
}
