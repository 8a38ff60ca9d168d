package com.galbemex.app.data.remote

import com.galbemex.app.data.model.AcademySubscriptionsResponse
import com.galbemex.app.data.model.ActivityEventRequest
import com.galbemex.app.data.model.CreatePaymentRequest
import com.galbemex.app.data.model.CreatePaymentResponse
import com.galbemex.app.data.model.CreateTeamRequest
import com.galbemex.app.data.model.CreateTeamResponse
import com.galbemex.app.data.model.DashboardRegistrationsResponse
import com.galbemex.app.data.model.DbActionRequest
import com.galbemex.app.data.model.DbActionResponse
import com.galbemex.app.data.model.DeliveryOpenedRequest
import com.galbemex.app.data.model.EventAutoCommitRequest
import com.galbemex.app.data.model.EventAutoCommitResponse
import com.galbemex.app.data.model.EventRegistrationDraftResponse
import com.galbemex.app.data.model.EventTeamPrepRequest
import com.galbemex.app.data.model.EventTeamPrepResponse
import com.galbemex.app.data.model.FcmTokenRequest
import com.galbemex.app.data.model.GenericActionResponse
import com.galbemex.app.data.model.GenericApiResponse
import com.galbemex.app.data.model.InboxReadRequest
import com.galbemex.app.data.model.IssueNonceRequest
import com.galbemex.app.data.model.IssueNonceResponse
import com.galbemex.app.data.model.JoinMatchRequest
import com.galbemex.app.data.model.JoinMatchResponse
import com.galbemex.app.data.model.LeaderboardResponse
import com.galbemex.app.data.model.LeaveTeamRequest
import com.galbemex.app.data.model.LeaveTeamResponse
import com.galbemex.app.data.model.MediaUploadResponse
import com.galbemex.app.data.model.NotifyPrefs
import com.galbemex.app.data.model.NotifyPrefsResponse
import com.galbemex.app.data.model.PaymentStatusRequest
import com.galbemex.app.data.model.PaymentStatusResponse
import com.galbemex.app.data.model.RespondJoinRequestRequest
import com.galbemex.app.data.model.SaveEventDraftRequest
import com.galbemex.app.data.model.ScrimAutoCommitRequest
import com.galbemex.app.data.model.ScrimAutoCommitResponse
import com.galbemex.app.data.model.ScrimTeamPrepRequest
import com.galbemex.app.data.model.ScrimTeamPrepResponse
import com.galbemex.app.data.model.ServerInboxResponse
import com.galbemex.app.data.model.WalletTransactionsResponse
import com.galbemex.app.data.model.WithdrawRequest
import com.galbemex.app.data.model.WithdrawResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the Redwind Esports server `/api/` routes used by the
 * native mobile app.
 */
interface GalbeMexApi {

    /**
     * Create a payment.
     * POST /api/payment/create
     */
    @POST("/api/payment/create")
    suspend fun createPayment(
        @Body request: CreatePaymentRequest
    ): Response<CreatePaymentResponse>

    /**
     * Check the status of a payment.
     * POST /api/payment/status
     */
    @POST("/api/payment/status")
    suspend fun checkPaymentStatus(
        @Body request: PaymentStatusRequest
    ): Response<PaymentStatusResponse>

    /** GET /api/notifications/prefs — load notification preferences. */
    @GET("/api/notifications/prefs")
    suspend fun getNotifyPrefs(): Response<NotifyPrefsResponse>

    /** PUT /api/notifications/prefs — save notification preferences. */
    @PUT("/api/notifications/prefs")
    suspend fun saveNotifyPrefs(
        @Body prefs: NotifyPrefs
    ): Response<NotifyPrefsResponse>

    /**
     * GET /api/notifications/inbox — notification inbox.
     * Sends If-None-Match for server-side change detection.
     */
    @GET("/api/notifications/inbox")
    suspend fun getNotificationInbox(
        @Header("If-None-Match") ifNoneMatch: String?
    ): Response<ServerInboxResponse>

    /** POST /api/notifications/read — mark server notifications as read. */
    @POST("/api/notifications/read")
    suspend fun notificationsRead(
        @Body request: InboxReadRequest
    ): Response<GenericApiResponse>

    /** POST /api/notifications/opened — record a push notification open. */
    @POST("/api/notifications/opened")
    suspend fun notificationOpened(
        @Body request: DeliveryOpenedRequest
    ): Response<GenericApiResponse>

    /** POST /api/matchmaking/join — submit to the matchmaking queue. */
    @POST("/api/matchmaking/join")
    suspend fun joinMatchmaking(
        @Body request: JoinMatchRequest
    ): Response<JoinMatchResponse>

    /** POST /api/teams — create a new team. */
    @POST("/api/teams")
    suspend fun createTeam(
        @Body request: CreateTeamRequest
    ): Response<CreateTeamResponse>

    /** POST /api/teams/leave — leave a team (single-team payload). */
    @POST("/api/teams/leave")
    suspend fun leaveTeam(
        @Body request: LeaveTeamRequest
    ): Response<LeaveTeamResponse>

    /**
     * POST /api/db-actions — read-style DB action returning the raw body.
     * Sends If-None-Match for server-side change detection.
     */
    @POST("/api/db-actions")
    suspend fun readDbAction(
        @Body body: DbActionRequest,
        @Header("If-None-Match") ifNoneMatch: String?,
    ): Response<okhttp3.ResponseBody>

    /**
     * Execute a server DB action.
     * POST /api/db-actions
     */
    @POST("/api/db-actions")
    suspend fun executeDbAction(
        @Body body: DbActionRequest
    ): Response<DbActionResponse>

    /** PATCH /api/teams/[teamId] — update team fields. */
    @PATCH("/api/teams/{teamId}")
    suspend fun updateTeam(
        @Path("teamId") teamId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<Map<String, Any?>>

    /** DELETE /api/teams/[teamId] — disband a team. */
    @DELETE("/api/teams/{teamId}")
    suspend fun disbandTeam(
        @Path("teamId") teamId: String
    ): Response<Map<String, Any?>>

    /** DELETE /api/teams/[teamId]/members/[memberId] — remove a member. */
    @DELETE("/api/teams/{teamId}/members/{memberId}")
    suspend fun removeTeamMember(
        @Path("teamId") teamId: String,
        @Path("memberId") memberId: String
    ): Response<Map<String, Any?>>

    /** PATCH /api/teams/[teamId]/members/[userId] — update member fields. */
    @PATCH("/api/teams/{teamId}/members/{userId}")
    suspend fun updateTeamMember(
        @Path("teamId") teamId: String,
        @Path("userId") userId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<Map<String, Any?>>

    /** POST /api/teams/leave — leave a team by ID directly. */
    @POST("/api/teams/leave")
    suspend fun leaveTeamById(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<Map<String, Any?>>

    /** POST /api/teams/ign — save the player's IGN. */
    @POST("/api/teams/ign")
    suspend fun saveTeamIgn(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<Map<String, Any?>>

    /**
     * Upload media through the server route.
     * POST /api/uploads/media
     */
    @Multipart
    @POST("/api/uploads/media")
    suspend fun uploadMedia(
        @Part file: MultipartBody.Part,
        @Part("folder") folder: RequestBody,
        @Part("fileName") fileName: RequestBody,
        @Part("_requestId") requestId: RequestBody,
        @Part("_requestTimestamp") requestTimestamp: RequestBody,
        @Part("_actionNonce") actionNonce: RequestBody,
    ): Response<com.galbemex.app.data.model.MediaUploadResponse>

    /** POST /api/analytics/activity — log activity events. */
    @POST("/api/analytics/activity")
    suspend fun logActivities(@Body request: ActivityEventRequest): Response<GenericApiResponse>

    /** GET /api/wallet/transactions — wallet transaction history. */
    @GET("/api/wallet/transactions")
    suspend fun getWalletTransactions(): Response<WalletTransactionsResponse>

    /** POST /api/wallet/withdraw — request a wallet withdrawal. */
    @POST("/api/wallet/withdraw")
    suspend fun withdrawFunds(@Body request: WithdrawRequest): Response<WithdrawResponse>

    /** POST /api/security/issue-nonce — issue an action nonce. */
    @POST("/api/security/issue-nonce")
    suspend fun issueActionNonce(@Body request: IssueNonceRequest): Response<IssueNonceResponse>

    /** POST /api/events/register/team-prep — prepare the roster for event registration. */
    @POST("/api/events/register/team-prep")
    suspend fun eventTeamPrep(@Body request: EventTeamPrepRequest): Response<EventTeamPrepResponse>

    /** GET /api/teams/users/search — search for users. */
    @GET("/api/teams/users/search")
    suspend fun searchTeamUsers(
        @Query("q") q: String,
        @Query("limit") limit: Int = 8,
    ): Response<Map<String, Any?>>

    /** POST /api/teams/[teamId]/invites — send a user invite. */
    @POST("/api/teams/{teamId}/invites")
    suspend fun sendTeamInvite(
        @Path("teamId") teamId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Response<Map<String, Any?>>

    /**
     * POST /api/discovery/join-requests/[requestId]/respond — respond to a join request.
     */
    @POST("/api/discovery/join-requests/{requestId}/respond")
    suspend fun respondJoinRequest(
        @Path("requestId") requestId: String,
        @Body request: RespondJoinRequestRequest,
    ): Response<GenericActionResponse>

    /** POST /api/events/register/auto-commit — commit an event registration roster. */
    @POST("/api/events/register/auto-commit")
    suspend fun eventAutoCommit(@Body request: EventAutoCommitRequest): Response<EventAutoCommitResponse>

    /** POST /api/tournaments/register/auto-commit — commit a scrim roster. */
    @POST("/api/tournaments/register/auto-commit")
    suspend fun scrimAutoCommit(@Body request: ScrimAutoCommitRequest): Response<ScrimAutoCommitResponse>

    /** POST /api/tournaments/register/team-prep — prepare a scrim roster. */
    @POST("/api/tournaments/register/team-prep")
    suspend fun scrimTeamPrep(@Body request: ScrimTeamPrepRequest): Response<ScrimTeamPrepResponse>

    /** GET /api/dashboard/registrations — dashboard registration data. */
    @GET("/api/dashboard/registrations")
    suspend fun getDashboardRegistrations(@Query("fresh") page: Int? = null): Response<DashboardRegistrationsResponse>

    /** GET /api/events/register/draft?eventId= — stored draft registration. */
    @GET("/api/events/register/draft")
    suspend fun getEventDraft(@Query("eventId") eventId: String): Response<EventRegistrationDraftResponse>

    /** POST /api/events/register/draft — save a draft registration. */
    @POST("/api/events/register/draft")
    suspend fun saveEventDraft(@Body request: SaveEventDraftRequest): Response<GenericApiResponse>

    /** POST /api/profile/fcm-token — register or refresh the device FCM token. */
    @POST("/api/profile/fcm-token")
    suspend fun syncFcmToken(@Body request: FcmTokenRequest): Response<GenericApiResponse>

    /** GET /api/dashboard/my-team-bootstrap — team data for the current user. */
    @GET("/api/dashboard/my-team-bootstrap")
    suspend fun getMyTeamBootstrap(): Response<Map<String, Any?>>

    /** POST /api/teams/invites/respond — accept or decline an incoming team invite. */
    @POST("/api/teams/invites/respond")
    suspend fun respondTeamInvite(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<Map<String, Any?>>

    /** GET /api/academy/subscriptions — academy subscriptions list. */
    @GET("/api/academy/subscriptions")
    suspend fun getAcademySubscriptions(): Response<AcademySubscriptionsResponse>

    /** DELETE /api/profile/fcm-token — remove the device FCM token. */
    @retrofit2.http.HTTP(method = "DELETE", path = "/api/profile/fcm-token", hasBody = true)
    suspend fun removeFcmToken(
        @Body body: FcmTokenRequest,
        @Header("Authorization") authorization: String? = null,
    ): Response<GenericApiResponse>

    /** GET /api/games — the game documents the leaderboard picks from. */
    @GET("/api/games")
    suspend fun getGames(): List<Map<String, @JvmSuppressWildcards Any?>>

    /** GET /api/leaderboard/bootstrap — leaderboard rankings. */
    @GET("/api/leaderboard/bootstrap")
    suspend fun getLeaderboard(
        @Query("gameId") gameId: String,
        @Query("range") range: String = "all",
        @Query("limit") limit: Int = 200,
    ): Response<LeaderboardResponse>
}
