/*
 * Part of the sign-in stand-ins (stubs/): the ID tokens that the Google ID stand-in issues, the
 * Firebase Auth stand-in accepts and hands out, and the backend stand-in checks as the bearer.
 * Format: base64url(claims JSON) "." base64url(HMAC-SHA256 of the first part, key shared by the
 * stand-ins on this machine).
 */
package com.google.firebase.auth

import java.util.Base64
import org.json.JSONObject
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object LocalIdTokens {
    private const val KEY = "local-stand-in-signing-key"
    private val encoder = Base64.getUrlEncoder().withoutPadding()
    private val decoder = Base64.getUrlDecoder()

    fun issue(sub: String, email: String, name: String?, picture: String? = null): String {
        val claims = JSONObject().put("sub", sub).put("email", email)
            .put("iat", System.currentTimeMillis() / 1000)
        name?.let { claims.put("name", it) }
        picture?.let { claims.put("picture", it) }
        val body = encoder.encodeToString(claims.toString().toByteArray())
        return body + "." + encoder.encodeToString(sign(body))
    }

    /** The claims of a token signed here, or null. */
    fun verify(token: String): Map<String, String>? {
        val parts = token.split('.')
        if (parts.size != 2) return null
        val expected = encoder.encodeToString(sign(parts[0]))
        if (expected != parts[1]) return null
        val json = runCatching { JSONObject(String(decoder.decode(parts[0]))) }.getOrNull() ?: return null
        return json.keys().asSequence().associateWith { json.get(it).toString() }
    }

    private fun sign(body: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(KEY.toByteArray(), "HmacSHA256")) }.doFinal(body.toByteArray())
}
