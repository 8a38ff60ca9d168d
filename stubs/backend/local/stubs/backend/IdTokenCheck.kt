/*
 * Part of the backend stand-in (stubs/backend), a stand-in for the app's backend API, which can't be
 * had here. Checks the Authorization bearer: an ID token of the Firebase Auth stand-in,
 * base64url(claims JSON) "." base64url(HMAC-SHA256 of the first part, the stand-ins' shared key).
 */
package local.stubs.backend

import com.google.gson.JsonParser
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object IdTokenCheck {
    private const val KEY = "local-stand-in-signing-key"

    /** The token's claims (sub, email, name, ...), or null when the bearer is missing or not signed here. */
    fun claims(authorization: String?): Map<String, String>? {
        val token = authorization?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim() ?: return null
        val parts = token.split('.')
        if (parts.size != 2) return null
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(KEY.toByteArray(), "HmacSHA256")) }
        val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(parts[0].toByteArray()))
        if (!MessageDigest.isEqual(expected.toByteArray(), parts[1].toByteArray())) return null
        val json = runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[0]))).asJsonObject }.getOrNull() ?: return null
        return json.entrySet().associate { (k, v) -> k to (if (v.isJsonPrimitive) v.asString else v.toString()) }
            .takeIf { !it["sub"].isNullOrBlank() }
    }
}
