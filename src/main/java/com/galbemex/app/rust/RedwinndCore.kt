/*
 * Exposes hashing, nonce creation, HMAC signature checks, leaderboard ranking, bracket building,
 * patching and a benchmark. Each one runs in a JNI-loaded native library when it is available and
 * otherwise uses the Kotlin code at the bottom of the object. The object's init block loads the
 * library and sets the single flag `isNativeLoaded`. That flag is true only when `initNative`
 * succeeds and `selfTest` shows that native and Kotlin output match. Each public method checks the
 * flag, then calls the native function. If that call throws, it falls back to Kotlin. File hashing
 * and patching have no Kotlin fallback and return null instead.
 */
package com.galbemex.app.rust

import android.util.Log
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

/**
 * Native Core Bridge (Rust / JNI)
 * Dispatches security, sorting, and bracket operations into a high-performance compiled Rust cdylib
 * when the native library is active. Safely falls back to a pure-Kotlin equivalent
 * if native execution fails or gated.
 */
object RedwinndCore {

    private const val TAG = "RedwinndCore"
    /**
     * Declared above the init block so its `false` initializer runs first. The init block then
     * overwrites it. If this line moved below the init block, the initializer would reset the flag
     * to false after loading.
     */
    private var isNativeLoaded = false

    init {
        try {
            System.loadLibrary("redwinnd_core")
            // `&&` short-circuits, so `selfTest` never calls into the library when `initNative`
            // returns false.
            isNativeLoaded = initNative() && selfTest()
            if (isNativeLoaded) {
                Log.i(TAG, "Rust native core loaded and verified.")
            } else {
                Log.w(TAG, "Rust native core disagreed with the Kotlin engine; using Kotlin.")
            }
        } catch (e: Throwable) {
            // Throwable is caught because a missing or incompatible library raises
            // `UnsatisfiedLinkError`, which is an Error, not an Exception.
            isNativeLoaded = false
            Log.w(TAG, "Native library not loaded: ${e.message}. Falling back to Kotlin Core Engine.")
        }
    }

    /** True only when the compiled Rust engine is loaded and passed a startup self-test. */
    val isNativeAvailable: Boolean get() = isNativeLoaded

    // Native methods
    private external fun generateSecureNonce(userId: String, timestamp: Long): String
    private external fun verifyRequestSignature(payload: String, secretKey: String, signature: String): Boolean
    private external fun sortStandings(playersJson: String): String
    private external fun generateBracket(teamsJson: String): String
    private external fun applyDeltaPatch(oldPath: String, patchPath: String, outPath: String): String
    private external fun benchmarkRustOperations(iterations: Int): String
    private external fun hashPayload(data: ByteArray): String?
    private external fun fileSha256(path: String): String?
    private external fun initNative(): Boolean

    /** JNI boundary smoke test: the compiled library must agree with the Kotlin engine. */
    private fun selfTest(): Boolean {
        return try {
            // Uses a fixed user id and timestamp so both engines hash identical input. Any
            // mismatch disables the native path for the rest of the process.
            val noncesAgree = generateSecureNonce("self_test", 1_700_000_000_000L) ==
                fallbackNonce("self_test", 1_700_000_000_000L)
            val probe = "example".toByteArray()
            val hashesAgree = hashPayload(probe) == fallbackSha256(probe)
            noncesAgree && hashesAgree
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Hashes raw bytes with SHA-256 inside the Rust core when loaded, otherwise via
     * java.security. Both return lowercase hex.
     */
    fun sha256Hex(data: ByteArray): String {
        if (isNativeLoaded) {
            // A thrown error and a null native result both become null here, so either case drops
            // through to the Kotlin hash.
            runCatching { hashPayload(data) }.getOrNull()?.let { return it }
        }
        return fallbackSha256(data)
    }

    /**
     * Encodes the text with the platform default charset before hashing, so the digest depends on
     * those bytes.
     */
    fun sha256Hex(text: String): String = sha256Hex(text.toByteArray())

    /** SHA-256 of a file. Null when the native core is unavailable or fails. */
    fun sha256OfFile(path: String): String? =
        if (isNativeLoaded) runCatching { fileSha256(path) }.getOrNull() else null

    /**
     * Generates an authentication nonce from the user id and timestamp.
     * Native: SHA-256 in the Rust core.
     * Fallback: Uses standard java.security.MessageDigest.
     */
    fun createSecureNonce(userId: String, timestamp: Long = System.currentTimeMillis()): String {
        if (isNativeLoaded) {
            try {
                return generateSecureNonce(userId, timestamp)
            } catch (e: Throwable) {
                // Ignore, fallback to Kotlin
            }
        }
        return fallbackNonce(userId, timestamp)
    }

    /**
     * Verifies request signature.
     */
    fun verifySignature(payload: String, secretKey: String, signature: String): Boolean {
        if (isNativeLoaded) {
            // Unlike `createSecureNonce`, this returns directly from the try, so a native failure
            // reaches the Kotlin HMAC on the same call.
            return try {
                verifyRequestSignature(payload, secretKey, signature)
            } catch (e: Throwable) {
                fallbackVerifySignature(payload, secretKey, signature)
            }
        }
        return fallbackVerifySignature(payload, secretKey, signature)
    }

    /**
     * Sorts a list of player standings JSON by:
     * 1. Total Points (Placement + Kills)
     * 2. Wins
     * 3. Kills
     * 4. Matches Played (Lower is better)
     */
    fun rankLeaderboard(playersJson: String): String {
        if (isNativeLoaded) {
            return try {
                sortStandings(playersJson)
            } catch (e: Throwable) {
                fallbackRankLeaderboard(playersJson)
            }
        }
        return fallbackRankLeaderboard(playersJson)
    }

    /**
     * Generates competitive Single-Elimination tournament bracket schedule dynamically.
     */
    fun buildTournamentBracket(teamsJson: String): String {
        if (isNativeLoaded) {
            return try {
                generateBracket(teamsJson)
            } catch (e: Throwable) {
                fallbackBracket(teamsJson)
            }
        }
        return fallbackBracket(teamsJson)
    }

    /**
     * Applies delta patch binaries to rebuild files.
     */
    fun applyUpdatePatch(oldPath: String, patchPath: String, outPath: String): String? {
        if (isNativeLoaded) {
            return try {
                // The native result string is passed back unchanged. Null means either there is no
                // native core or the call threw.
                applyDeltaPatch(oldPath, patchPath, outPath)
            } catch (e: Throwable) {
                null
            }
        }
        return null
    }

    /**
     * Benchmarks native acceleration vs Android Runtime (ART) execution speeds.
     */
    data class BenchmarkResult(
        val engine: String,
        val iterations: Int,
        val totalMs: Double,
        val avgMicrosPerOp: Double,
        val sampleOutput: String
    )

    fun runPerformanceBenchmark(iterations: Int = 2000): BenchmarkResult {
        if (isNativeLoaded) {
            try {
                // Expects a JSON object. `total_ns` is converted to milliseconds, and a missing
                // `iterations` falls back to the requested count. A parse failure is logged and
                // the Kotlin loop runs instead.
                val jsonStr = benchmarkRustOperations(iterations)
                val json = JSONObject(jsonStr)
                return BenchmarkResult(
                    engine = "Rust Native (JNI cdylib)",
                    iterations = json.optInt("iterations", iterations),
                    totalMs = json.optLong("total_ns") / 1_000_000.0,
                    avgMicrosPerOp = json.optDouble("avg_micros"),
                    sampleOutput = json.optString("sample_nonce")
                )
            } catch (e: Throwable) {
                Log.w(TAG, "Rust benchmark failed, falling back to JVM: ${e.message}")
            }
        }
        
        // Fallback pure Kotlin benchmark
        val start = System.nanoTime()
        var lastNonce = ""
        /**
         * Times only the Kotlin nonce path. For example, 2000 iterations in 40 ms give 40,000,000
         * ns / 2000 / 1000 = 20 µs per op.
         */
        for (i in 0 until iterations) {
            lastNonce = fallbackNonce("user_$i", i.toLong())
        }
        val end = System.nanoTime()
        val durationNs = (end - start).toDouble()
        return BenchmarkResult(
            engine = "Kotlin ART / JVM",
            iterations = iterations,
            totalMs = durationNs / 1_000_000.0,
            avgMicrosPerOp = durationNs / iterations / 1000.0,
            sampleOutput = lastNonce.take(16)
        )
    }

    // ── FALLBACK IMPLEMENTATIONS (PURE KOTLIN ALGORITHMS) ──

    private fun fallbackNonce(userId: String, timestamp: Long): String {
        // Hashes the user id, the decimal form of the timestamp and a constant salt, in that
        // order. The native nonce must reproduce this exact order for `selfTest` to pass.
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(userId.toByteArray())
        digest.update(timestamp.toString().toByteArray())
        digest.update("NONCE_SALT_PLACEHOLDER".toByteArray())
        val bytes = digest.digest()
        val hexString = StringBuilder(2 * bytes.size)
        for (i in bytes.indices) {
            // Masking with 0xff turns a negative byte into 0..255. `toHexString` drops leading
            // zeros, so 0x0a becomes "a" and is padded to "0a", keeping the output at 64
            // characters.
            val hex = Integer.toHexString(0xff and bytes[i].toInt())
            if (hex.length == 1) {
                hexString.append('0')
            }
            hexString.append(hex)
        }
        return hexString.toString()
    }

    private fun fallbackSha256(data: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(data)
        val hex = "0123456789abcdef"
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            val value = b.toInt()
            // Reads each nibble from a lookup table, giving lowercase hex. For byte -1, `(value
            // shr 4) and 0xf` = 15 and `value and 0xf` = 15, which produces "ff".
            sb.append(hex[(value shr 4) and 0xf])
            sb.append(hex[value and 0xf])
        }
        return sb.toString()
    }

    private fun fallbackVerifySignature(payload: String, secretKey: String, signature: String): Boolean {
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            // Uses the raw bytes of the key string as the HMAC key. Any exception during init or
            // hashing is caught below and returns false.
            val keySpec = SecretKeySpec(secretKey.toByteArray(), "HmacSHA256")
            mac.init(keySpec)
            val computedMac = mac.doFinal(payload.toByteArray())
            val hexString = StringBuilder(2 * computedMac.size)
            for (i in computedMac.indices) {
                val hex = Integer.toHexString(0xff and computedMac[i].toInt())
                if (hex.length == 1) hexString.append('0')
                hexString.append(hex)
            }
            val computedSig = hexString.toString()
            // The comparison ignores case, so an uppercase hex signature matches the lowercase
            // computed one.
            computedSig.equals(signature, ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }

    private fun fallbackRankLeaderboard(playersJson: String): String {
        return try {
            val jsonArray = JSONArray(playersJson)
            val resultList = mutableListOf<JSONObject>()
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                // Missing fields count as zero. The computed fields are written back into the
                // input objects, so they also appear in the output.
                val placementPoints = obj.optInt("placement_points", 0)
                val kills = obj.optInt("kills", 0)
                val totalPoints = placementPoints + kills
                obj.put("total_points", totalPoints)
                
                val wins = obj.optInt("wins", 0)
                val matchesPlayed = obj.optInt("matches_played", 0)
                // Stores the win rate as a percentage. For example, 3 wins in 4 matches gives
                // 75.0, and zero matches gives 0.0 instead of dividing by zero. The sort below
                // ignores this value.
                val winRate = if (matchesPlayed > 0) (wins.toDouble() / matchesPlayed.toDouble()) * 100.0 else 0.0
                obj.put("win_rate", winRate)
                resultList.add(obj)
            }

            // Applies the sort keys in order. With two players on 10 points, the one with 3 wins
            // ranks above the one with 2. If wins and kills are also tied, fewer matches played
            // ranks higher.
            resultList.sortWith(
                compareByDescending<JSONObject> { it.optInt("total_points", 0) }
                    .thenByDescending { it.optInt("wins", 0) }
                    .thenByDescending { it.optInt("kills", 0) }
                    .thenBy { it.optInt("matches_played", 0) }
            )

            val outputArray = JSONArray()
            for (obj in resultList) {
                outputArray.put(obj)
            }
            outputArray.toString()
        } catch (e: Exception) {
            // Any malformed JSON returns the input string unchanged and unsorted.
            playersJson
        }
    }

    private fun fallbackBracket(teamsJson: String): String {
        return try {
            val teams = JSONArray(teamsJson)
            val teamsList = mutableListOf<JSONObject>()
            for (i in 0 until teams.length()) {
                teamsList.add(teams.getJSONObject(i))
            }

            if (teamsList.size > 1) {
                // A missing seed counts as 999, which puts those teams last. `sortBy` is stable,
                // so teams with equal seeds keep their input order.
                teamsList.sortBy { it.optInt("seed", 999) }
            }

            val stages = JSONArray()
            val stage1 = JSONObject()
            stage1.put("stage_name", "Round of ${teamsList.size}")
            val matches = JSONArray()

            var matchCounter = 1
            var i = 0
            // Pairs teams that sit next to each other in seed order. Seed 1 plays seed 2 and seed
            // 3 plays seed 4.
            while (i < teamsList.size) {
                val match = JSONObject()
                val matchId = "R1-M$matchCounter"
                match.put("match_id", matchId)
                match.put("team_a", teamsList[i])
                // With an odd count, the last match has only `team_a`. For example, 5 teams give
                // R1-M1 to R1-M3, and R1-M3 holds only the fifth team.
                if (i + 1 < teamsList.size) {
                    match.put("team_b", teamsList[i + 1])
                }
                matches.put(match)
                matchCounter++
                i += 2
            }

            stage1.put("matches", matches)
            stages.put(stage1)
            // Only the first round is produced. An empty array yields one "Round of 0" stage with
            // no matches, and unparseable input yields "[]".
            stages.toString()
        } catch (e: Exception) {
            "[]"
        }
    }
}
