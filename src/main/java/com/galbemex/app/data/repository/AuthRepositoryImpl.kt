/*
 * Bridges Firebase Authentication with a MongoDB users collection and keeps the signed-in profile
 * in a StateFlow. Sign-in, registration, onboarding and profile edits write MongoDB documents and
 * then publish a User. fetchUserFromDb is the shared read path: it gathers every document that
 * matches the uid, legacy uids or email and merges them into one profile. lastSignedInUid and
 * resetLocalSessionState together detect an account switch and wipe device-local caches,
 * preferences, alarms and notifications tied to the previous account. Logout flushes pending local
 * work, signs out of Firebase, clears that state and releases the push token in the background.
 */
package com.galbemex.app.data.repository

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.galbemex.app.data.local.BalanceStore
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.data.local.ResponseSnapshots
import com.galbemex.app.data.model.OnboardingRules
import com.galbemex.app.data.model.User
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.domain.repository.ProfileUpdateParams
import com.galbemex.app.notifications.MatchReminderReceiver
import com.galbemex.app.notifications.NotifySync
import com.galbemex.app.notifications.PushRegistrar
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Cache

/** Untyped MongoDB document. */
private typealias RawDoc = Map<String, Any?>

/**
 * AuthRepository backed by Firebase, whose profile writes go to the users collection through
 * mongoDb; the stores, caches and context held here are the ones resetLocalSessionState empties.
 */
class AuthRepositoryImpl @Inject constructor(
    private val auth: FirebaseAuth,
    private val mongoDb: MongoDbHelper,
    private val pushRegistrar: PushRegistrar,
    private val responseSnapshots: ResponseSnapshots,
    private val balanceStore: BalanceStore,
    private val httpCache: Cache, // shared OkHttp cache, evicted when the session is reset
    @ApplicationContext private val appContext: Context,
) : AuthRepository {

    // Backing state for currentUser: set by completeOnboarding, getCurrentUser, register,
    // signInWithGoogle and updateProfile, and set to null by logout.
    private val _currentUserState = MutableStateFlow<User?>(null)
    override val currentUser: StateFlow<User?> = _currentUserState.asStateFlow()

    /**
     * The uid of the Firebase account whose session this process last served.
     * Volatile because it is written and read from different coroutines.
     */
    @Volatile
    private var lastSignedInUid: String? = null

    // The listener runs on every sign-in and sign-out and passes a null uid once no Firebase user
    // remains, so push registration follows the account without each method calling it.
    init {
        // Keep push registration in step with every auth transition.
        auth.addAuthStateListener { firebaseAuth ->
            pushRegistrar.refreshSync(firebaseAuth.currentUser?.uid)
        }
    }

    /** Null-safe, trimmed string read for untyped MongoDB documents. */
    private fun RawDoc.stringOf(key: String): String =
        this[key]?.toString()?.trim().orEmpty()

        /**
         * Marks onboarding complete on the user's MongoDB document (insert when
         * none exists, otherwise update) and refreshes the in-memory profile from
         * the server.
         */
        override suspend fun completeOnboarding(
            username: String,
            mobileNumber: String,
            favoriteGame: String,
        ): Result<Unit> {
            // Without a Firebase user there is no uid to key the document on, so the call fails
            // before touching MongoDB.
            val user = auth.currentUser
                ?: return Result.failure(Exception("You're signed out. Sign in again to finish setup."))
            return try {
                // One timestamp is shared by createdAt, the payload, updatedAt and the in-memory
                // lastLogin, so all written times agree.
                val now = Instant.now().toString()
                val uid = user.uid

                // Confirm the account actually exists server-side before deciding
                // between insert and update.
                val existing = fetchUserFromDb(uid, user.email, false)

                // The onboarding fields come from OnboardingRules.
                val payload = OnboardingRules.completionFields(
                    username = username,
                    mobile = mobileNumber,
                    favoriteGame = favoriteGame,
                    email = user.email ?: existing?.email,
                    displayName = existing?.displayName?.takeIf { it.isNotBlank() } ?: user.displayName,
                    inGameName = existing?.inGameName,
                    nowIso = now,
                )

                // saved is true after an insert that did not throw, otherwise whatever updateOne
                // reports; a false value ends in the failure just below.
                val saved = if (existing == null) {
                    // The account does not exist; create it complete in one document.
                    val newDoc = mapOf(
                        "_id" to uid,
                        "id" to uid,
                        "uid" to uid,
                        "email" to user.email,
                        "displayName" to user.displayName,
                        "photoURL" to user.photoUrl?.toString(),
                        "role" to "user",
                        "walletBalance" to 0,
                        "createdAt" to now,
                    ) + payload
                    // The result of insertOne is not inspected; reaching the next line counts as
                    // saved.
                    mongoDb.insertOne("users", newDoc)
                    true
                } else {
                    // Target every identifier this account has been stored under.
                    val ids = listOf(existing.id, user.uid) + existing.legacyUids
                    // Example: id "abc", uid "abc" and legacyUids ["old"] reduce to ["abc",
                    // "old"], giving six clauses that match either value in _id, id or uid.
                    val orClauses = ids
                        .filter { it.isNotBlank() }
                        .distinct()
                        .flatMap { id ->
                            listOf(
                                mapOf("_id" to id),
                                mapOf("id" to id),
                                mapOf("uid" to id),
                            )
                        }
                    // The dollar sign is escaped so Kotlin does not read $or as a string template.
                    val filter = mapOf("\$or" to orClauses)
                    val updateDoc = mapOf(
                        "\$set" to (payload + mapOf("updatedAt" to now)),
                    )
                    mongoDb.updateOne("users", filter, updateDoc, false)
                }
                if (!saved) {
                    return Result.failure(
                        Exception("Could not save onboarding data. Check your connection and try again."),
                    )
                }

                // Reload and require a completed account before reporting success.
                mongoDb.invalidate("users")
                // The reloaded profile, merged by fetchUserFromDb, must show
                // hasCompletedOnboarding; otherwise the call fails even when the write returned
                // true.
                val confirmed = fetchUserFromDb(uid, user.email, false)?.takeIf { it.hasCompletedOnboarding }
                    ?: return Result.failure(
                        Exception("Could not save onboarding data. Check your connection and try again."),
                    )

                // Update the in-memory user.
                _currentUserState.value = confirmed.copy(
                    lastLogin = now,
                )
                Result.success(Unit)
            } catch (_: Exception) {
                // Any exception from either fetch or either write collapses into the same
                // user-facing message, and the original cause is dropped.
                Result.failure(Exception("Could not save onboarding data. Check your connection and try again."))
            }
        }

        /**
         * Loads every users document that belongs to this account and merges them
         * into one profile. Returns null when no document exists.
         */
        suspend fun fetchUserFromDb(uid: String, email: String?, fromSnapshot: Boolean): User? {
            // Matches the uid in every identifier field, including as an element of the legacyUids
            // array, and the email both as given and lower-cased, so documents written by
            // register, Google sign-in or onboarding are all found.
            val or = buildList {
                add(mapOf("_id" to uid))
                add(mapOf("uid" to uid))
                add(mapOf("id" to uid))
                add(mapOf("legacyUids" to uid))
                if (!email.isNullOrBlank()) {
                    add(mapOf("email" to email))
                    add(mapOf("emailLower" to email.lowercase()))
                }
            }
            val filter = mapOf("\$or" to or)
            val docs = if (fromSnapshot) {
                // On the snapshot path, a null result from findManySnapshot makes the whole lookup
                // return null; on the live path, an empty list does the same just below.
                mongoDb.findManySnapshot("users", filter, Map::class.java) ?: return null
            } else {
                mongoDb.findMany("users", filter, Map::class.java)
            }
            if (docs.isEmpty()) return null

            // Entries that are not maps are dropped; if none remain, the function returns null.
            val candidates = docs.mapNotNull { raw ->
                @Suppress("UNCHECKED_CAST")
                val doc = raw as? RawDoc ?: return@mapNotNull null
                val username = doc.stringOf("username")
                val inGame = doc.stringOf("inGameName")
                // A string flag counts only when it equals "true" ignoring case, so "yes" or "1"
                // reads as false; OnboardingRules.isOnboarded then combines the flag with username
                // and in-game name.
                val onboardingFlag = when (val flag = doc["hasCompletedOnboarding"]) {
                    is Boolean -> flag
                    is String -> flag.toBoolean()
                    else -> false
                }
                // Each document becomes a User, with fallbacks between alternative field names
                // (name for displayName, phone for mobileNumber, image for photoURL).
                // walletBalance truncates: 5.7 becomes 5, the string "12.9" becomes 12, and an
                // unparsable string gives 0.
                User(
                    uid = uid,
                    username = username,
                    inGameName = inGame,
                    hasCompletedOnboarding = OnboardingRules.isOnboarded(
                        onboardingFlag,
                        username,
                        inGame,
                    ),
                    id = doc.stringOf("_id").ifBlank { doc.stringOf("id") }.ifBlank { uid },
                    legacyUids = (doc["legacyUids"] as? List<*>)
                        ?.mapNotNull { it?.toString()?.trim() }
                        ?.filter { it.isNotBlank() }
                        .orEmpty(),
                    email = doc.stringOf("email").ifBlank { doc.stringOf("emailLower") }
                        .ifBlank { email ?: "" },
                    displayName = doc.stringOf("displayName").ifBlank { doc.stringOf("name") }
                        .ifBlank { username },
                    gamertag = doc.stringOf("gamertag").ifBlank { username },
                    mobileNumber = doc.stringOf("mobileNumber").ifBlank { doc.stringOf("phone") },
                    favoriteGame = doc.stringOf("favoriteGame"),
                    bio = doc.stringOf("bio"),
                    photoUrl = doc.stringOf("photoURL").ifBlank { doc.stringOf("image") },
                    // The stored balance may be any numeric type or a string.
                    walletBalance = when (val raw = doc["walletBalance"]) {
                        is Number -> raw.toLong()
                        is String -> raw.toDoubleOrNull()?.toLong() ?: 0L
                        else -> 0L
                    },
                    role = doc.stringOf("role").ifBlank { "user" },
                )
            }
            if (candidates.isEmpty()) return null

            // An account can be stored under several documents; order them and
            // take the first as the primary profile.
            val sorted = candidates
                .sortedWith(
                    compareByDescending<User> { it.hasCompletedOnboarding }
                        .thenByDescending { it.id.isNotBlank() }
                        .thenBy { it.createdAt },
                )
            // Onboarded documents sort first, then those with a non-blank id, then by createdAt.
            // Example: an onboarded document and a bare one make the onboarded one primary, so its
            // role, photoUrl, email and bio are kept, since the copy below does not override them.
            val primary = sorted.first()

            // Each merged field takes the first non-blank value, else the primary's.
            fun List<User>.fieldOrFallback(fallback: String, pick: User.() -> String): String =
                mapNotNull { it.pick().takeIf { value -> value.isNotBlank() } }.firstOrNull() ?: fallback

            // Merge example: a primary with a blank username and a second document with username
            // "ace" give "ace". hasCompletedOnboarding is true when any document has it,
            // legacyUids are unioned, and uid is forced to the argument even for documents found
            // by email or legacy uid.
            return primary.copy(
                uid = uid,
                id = sorted.fieldOrFallback(primary.id) { id }.ifBlank { uid },
                legacyUids = sorted.flatMap { it.legacyUids }.distinct(),
                hasCompletedOnboarding = sorted.any { it.hasCompletedOnboarding },
                displayName = sorted.fieldOrFallback(primary.displayName) { displayName },
                username = sorted.fieldOrFallback(primary.username) { username },
                mobileNumber = sorted.fieldOrFallback(primary.mobileNumber) { mobileNumber },
                inGameName = sorted.fieldOrFallback(primary.inGameName) { inGameName },
                favoriteGame = sorted.fieldOrFallback(primary.favoriteGame) { favoriteGame },
                // The highest balance seen across the documents wins.
                walletBalance = sorted.maxOf { it.walletBalance },
            )
        }

    // Returns null only when Firebase has no user; otherwise it returns a User that holds at least
    // the uid and email.
    override suspend fun getCurrentUser(): User? {
        val fUser = auth.currentUser ?: return null

        // Return the in-memory user when it already belongs to the signed-in account.
        val cached = _currentUserState.value
        // The cache hit requires a matching uid, so a profile left from another account is not
        // returned.
        if (cached != null && cached.uid == fUser.uid) return cached

        val uid = fUser.uid
        val email = fUser.email

        return try {
            val resolved = fetchUserFromDb(uid, email, false)
            // Only a found profile is published; the minimal User built on a miss or an exception
            // is returned without touching currentUser.
            if (resolved != null) _currentUserState.value = resolved
            resolved ?: User(
                uid = uid,
                email = email ?: "",
            )
        } catch (_: Exception) {
            User(uid = uid, email = email ?: "")
        }
    }

    // Order matters: the token is read and pending writes are flushed while still signed in, then
    // the session and local state are cleared, and the token release runs last. If reading the
    // token takes over one second, pushToken is null and release receives null.
    override suspend fun logout() {
        // Read the push token while the session is still alive. Bounded so a
        // slow or offline network cannot trap the sign-out.
        val pushToken = withTimeoutOrNull(1_000L) { pushRegistrar.currentToken() }

        // Both flushes run concurrently under one shared 800 ms limit; on timeout they are
        // cancelled and logout carries on.
        withTimeoutOrNull(800L) {
            coroutineScope {
                listOf(
                    async { balanceStore.flushPendingOperations() },
                    async { responseSnapshots.flushPendingWishlist() },
                ).awaitAll()
            }
        }

        // Clear the local profile together with the session.
        lastSignedInUid = null
        auth.signOut()
        _currentUserState.value = null

        resetLocalSessionState()

        // Release this account's push token in the community it was last synced to.
        val lastSynced = pushRegistrar.lastSynced
        // lastSynced is cleared before the launch. release runs on pushRegistrar.scope without
        // being awaited, so logout returns before it finishes.
        val tokenCommunityId = lastSynced?.second
        pushRegistrar.lastSynced = null
        pushRegistrar.scope.launch { pushRegistrar.release(pushToken, tokenCommunityId) }
    }

    // Creates the Firebase account first, then inserts the users document keyed by the new uid,
    // written with hasCompletedOnboarding false, and publishes a User built from the same values.
    // Any exception, including a Firebase rejection of the email or password, is returned as
    // Result.failure.
    override suspend fun register(displayName: String, email: String, password: String): Result<User> = try {
        val result = auth.createUserWithEmailAndPassword(email, password).await()
        val fUser = result.user ?: throw Exception("Registration failed")
        val now = Instant.now().toString()
        val uid = fUser.uid

        // Write the profile to the users collection, keyed by the Firebase uid.
        val newDoc: RawDoc = mapOf(
            "_id" to uid,
            "uid" to uid,
            "id" to uid,
            "email" to email,
            "emailLower" to email.lowercase(),
            "displayName" to displayName,
            "displayNameLower" to displayName.lowercase(),
            "gamertag" to displayName,
            "city" to "",
            "walletBalance" to 0,
            "role" to "user",
            "createdAt" to now,
            "lastLogin" to now,
            // Brand-new accounts always walk through onboarding.
            "hasCompletedOnboarding" to false,
        )
        mongoDb.insertOne("users", newDoc)

        val user = User(
            uid = uid,
            email = email,
            displayName = displayName,
            gamertag = displayName,
            city = "",
            walletBalance = 0L,
            role = "user",
            createdAt = now,
            lastLogin = now,
        )
        _currentUserState.value = user
        Result.success(user)
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Clears all device-local state that is scoped to the previous signed-in
     * account. Called on logout and from [signInWithGoogle] whenever the
     * Firebase uid changed.
     */
    suspend fun resetLocalSessionState() {
        // Wallet balance of the previous account
        balanceStore._balance.value = null

        NotificationInbox.get(appContext).clear()
        NotifySync.clear(appContext)

        // Clears every key in match_alerts_seen; apply writes asynchronously, so the reset does
        // not wait on disk.
        appContext.applicationContext.getSharedPreferences("match_alerts_seen", Context.MODE_PRIVATE)
            .edit().clear().apply()

        // Cancel every pending match-reminder alarm and drop its marker.
        val reminders = appContext.getSharedPreferences("match_reminders", Context.MODE_PRIVATE)
        // The keys are copied to a list first so the loop can remove entries from the preferences
        // while it runs.
        val keysToRemove = reminders.all.keys.toList()
        for (key in keysToRemove) {
            if (!reminders.contains(key)) continue
            // The key's hashCode serves as the request code. With FLAG_NO_CREATE, getBroadcast
            // returns a PendingIntent only when one with that code and an equal intent already
            // exists, else null, so nothing new is created just to cancel it.
            val reqCode = key.hashCode()
            val intent = Intent(appContext, MatchReminderReceiver::class.java)
            val pi = PendingIntent.getBroadcast(
                appContext, reqCode, intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
            if (pi != null) {
                appContext.getSystemService(AlarmManager::class.java)?.cancel(pi)
            }
            reminders.edit().remove(key).apply()
        }
        // A final clear removes anything still left in match_reminders after the per-key removals.
        reminders.edit().clear().apply()

        // The inbox is cleared a second time here, after the alarm cleanup.
        NotificationInbox.get(appContext).clear()

        // Clear the shared OkHttp cache; a failure here must not block the reset.
        runCatching { httpCache.evictAll() }

        mongoDb.clearSnapshots()

        // The response snapshots are cleared on the IO dispatcher, after the mongoDb snapshots.
        withContext(Dispatchers.IO) { responseSnapshots.clearAll() }
    }

    // Signs in with a Google ID token and handles an account switch. It then either stamps the
    // existing MongoDB profile or inserts a new one, and publishes the result.
    override suspend fun signInWithGoogle(idToken: String): Result<User> = try {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        val result = auth.signInWithCredential(credential).await()
        val firebaseUser = result.user ?: throw Exception("Google Sign-In failed")

        // Detect an account switch and wipe account-scoped local state before
        // the new uid's data is read or written.
        val previousUid = lastSignedInUid
        // lastSignedInUid lives only in memory, so the first sign-in after process start has no
        // previous uid and does not trigger this reset; logout has already reset local state and
        // nulled the field.
        if (previousUid != null && previousUid != firebaseUser.uid) {
            resetLocalSessionState()
        }
        // Recorded after the reset, so the comparison on the next sign-in sees this account.
        lastSignedInUid = firebaseUser.uid

        // Scope the notification inbox to this account.
        NotificationInbox
            .get(appContext)
            .bindUser(firebaseUser.uid)

        val now = Instant.now().toString()
        val existingDoc = fetchUserFromDb(firebaseUser.uid, firebaseUser.email, false)

        val user: User
        if (existingDoc != null) {
            // Returning account: stamp lastLogin on every document that matches
            // one of its identifiers or its email, and remember this uid.
            val storedId = existingDoc.id.ifBlank { firebaseUser.uid }

            // The Firebase email wins over the stored one; when both are blank, the email clauses
            // are left out and only identifier matches are updated.
            val resolvedEmail = (firebaseUser.email ?: existingDoc.email).trim()

            val filterClauses = buildList {
                add(mapOf("_id" to storedId))
                add(mapOf("id" to storedId))
                add(mapOf("_id" to firebaseUser.uid))
                add(mapOf("uid" to firebaseUser.uid))
                add(mapOf("id" to firebaseUser.uid))
                if (resolvedEmail.isNotBlank()) {
                    add(mapOf("email" to resolvedEmail))
                    add(mapOf("emailLower" to resolvedEmail.lowercase()))
                }
            }
            // updateMany is used because several documents can belong to one account; every
            // matched one gets the same email, lastLogin and updatedAt, and this uid is added to
            // its legacyUids.
            mongoDb.updateMany(
                "users",
                filter = mapOf("\$or" to filterClauses),
                update = mapOf(
                    "\$set" to mapOf(
                        "email" to resolvedEmail,
                        "emailLower" to resolvedEmail.lowercase(),
                        "lastLogin" to now,
                        "updatedAt" to now,
                    ),
                    // $addToSet keeps the field free of duplicates across sign-ins.
                    "\$addToSet" to mapOf("legacyUids" to firebaseUser.uid),
                ),
            )

            // The returned profile is the merged one read before the update, with only lastLogin
            // advanced locally.
            user = existingDoc.copy(lastLogin = now)
        } else {
            // Brand-new user — insert the document now
            val newDoc = mapOf(
                "_id" to firebaseUser.uid,
                "uid" to firebaseUser.uid,
                "id" to firebaseUser.uid,
                "email" to (firebaseUser.email ?: ""),
                "emailLower" to (firebaseUser.email?.lowercase() ?: ""),
                "displayName" to (firebaseUser.displayName ?: "Player"),
                "displayNameLower" to (firebaseUser.displayName?.lowercase() ?: "player"),
                "photoURL" to (firebaseUser.photoUrl?.toString() ?: ""),
                "role" to "user",
                "walletBalance" to 0,
                "createdAt" to now,
                "lastLogin" to now,
                // Google sign-in also walks new accounts through onboarding.
                "hasCompletedOnboarding" to false,
            )
            // New documents get "Player" when Google supplies no display name, the same default
            // used for the in-memory User below.
            mongoDb.insertOne("users", newDoc)

            user = User(
                uid = firebaseUser.uid,
                email = firebaseUser.email ?: "",
                displayName = firebaseUser.displayName ?: "Player",
                gamertag = firebaseUser.displayName ?: "Player",
                city = "",
                walletBalance = 0L,
                role = "user",
                createdAt = now,
                lastLogin = now,
            )
        }

        _currentUserState.value = user
        Result.success(user)
    } catch (e: Exception) {
        Result.failure(e)
    }

    // Writes the edited display name to Firebase and all edited fields to the account's primary
    // users document, then patches the in-memory user.
    override suspend fun updateProfile(
        params: ProfileUpdateParams,
    ): Result<Unit> {
        val user = auth.currentUser ?: return Result.failure(Exception("User not logged in"))
        return try {
            // A failing Firebase display-name update is swallowed, so the MongoDB write still
            // happens.
            try {
                if (user.displayName != params.displayName.trim()) {
                    val profileUpdate = UserProfileChangeRequest.Builder()
                        .setDisplayName(params.displayName.trim())
                        .build()
                    user.updateProfile(profileUpdate).await()
                }
            } catch (_: Exception) {}

            // Keeps only the digits: "+1 (555) 010" becomes "1555010".
            val mobileDigits = params.mobileNumber.replace(Regex("\\D"), "")

            val updateDoc: RawDoc = mapOf(
                "displayName" to params.displayName.trim(),
                "displayNameLower" to params.displayName.trim().lowercase(),
                "username" to params.username.trim(),
                "usernameLower" to params.username.trim().lowercase(),
                "mobileNumber" to mobileDigits,
                "inGameName" to params.inGameName.trim(),
                "inGameNameLower" to params.inGameName.trim().lowercase(),
                "favoriteGame" to params.favoriteGame,
                "bio" to params.bio.trim(),
                "email" to (user.email ?: ""),
                "emailLower" to (user.email?.lowercase() ?: ""),
                "updatedAt" to Instant.now().toString(),
            )

            // Upsert the account's primary document, keyed by the Firebase uid when none exists.
            val storedId = fetchUserFromDb(user.uid, user.email, false)?.id?.takeIf { it.isNotBlank() } ?: user.uid
            // With upsert true, when no document has this _id, one is created that holds the _id
            // and the $set fields.
            mongoDb.updateOne("users", mapOf("_id" to storedId), mapOf("\$set" to updateDoc), true)

            // When currentUser is null, ?.copy leaves it null, so the patch applies only to a
            // profile that is already published; the mobile digits are recomputed with the same
            // regex.
            _currentUserState.value = _currentUserState.value?.copy(
                displayName = params.displayName.trim(),
                username = params.username.trim(),
                mobileNumber = params.mobileNumber.replace(Regex("\\D"), ""),
                inGameName = params.inGameName.trim(),
                favoriteGame = params.favoriteGame,
                bio = params.bio.trim(),
            )
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
