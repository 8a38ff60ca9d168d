/*
 * Creates payment orders and checks their status through the backend API, returning a Result
 * instead of letting exceptions escape. Creating an order needs two calls in order: first a nonce
 * is requested for the "payment:create" action, then that nonce goes into the create request with
 * a fresh random request id and timestamp. A status check sends one request. If the reply is not a
 * success, it tries to turn a JSON error body into a status response. Any Exception on either path
 * is logged and returned as a failure.
 */
package com.galbemex.app.data.repository

import android.util.Log
import com.galbemex.app.data.model.CreatePaymentRequest
import com.galbemex.app.data.model.CreatePaymentResponse
import com.galbemex.app.data.model.IssueNonceRequest
import com.galbemex.app.data.model.PaymentStatusRequest
import com.galbemex.app.data.model.PaymentStatusResponse
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.domain.repository.PaymentRepository
import org.json.JSONObject
import java.util.UUID

class PaymentRepositoryImpl(
    private val galbeMexApi: GalbeMexApi
) : PaymentRepository {

    override suspend fun createOrder(
        amount: String,
        userId: String,
        purpose: String?,
        academyPurchaseContext: Map<*, *>?
    ): Result<CreatePaymentResponse> {
        Log.d("PaymentRepo", "Creating order via backend for Amount: $amount, Purpose: $purpose")

        return try {
            // The nonce must be obtained before createPayment is called; if this call fails or has
            // no body, the order request is never sent.
            val nonceResponse = galbeMexApi.issueActionNonce(IssueNonceRequest(action = "payment:create"))
            val nonceRaw = nonceResponse.raw()
            val nonceBody = nonceResponse.body()

            if (!nonceRaw.isSuccessful || nonceBody == null) {
                val err = nonceResponse.errorBody()?.string()
                Log.e("PaymentRepo", "Nonce fetch failed: ${nonceRaw.code} $err")
                return Result.failure(Exception("Failed to obtain payment nonce: ${nonceRaw.message}"))
            }

            val nonce = nonceBody.nonce
            // A null or blank nonce counts as a failure, so no create request goes out without a
            // usable nonce.
            if (nonce.isNullOrBlank()) {
                return Result.failure(Exception("Server returned empty nonce"))
            }

            // The cast only checks at runtime that the value is a Map; its key and value types are
            // not verified. customerMobile is always sent as an empty string.
            @Suppress("UNCHECKED_CAST")
            val request = CreatePaymentRequest(
                amount = amount,
                userId = userId,
                customerMobile = "",
                purpose = purpose,
                academyPurchaseContext = academyPurchaseContext as Map<String, Any>?,
                requestId = UUID.randomUUID().toString(),
                requestTimestamp = System.currentTimeMillis(),
                actionNonce = nonce
            )

            val response = galbeMexApi.createPayment(request)
            val raw = response.raw()
            // A success status with an empty body is treated like an error response and handled
            // below.
            if (raw.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                val err = response.errorBody()?.string()
                Log.e("PaymentRepo", "Create payment failed: ${raw.code} $err")
                var msg = raw.message
                if (err != null) {
                    try {
                        val json = JSONObject(err)
                        // The message is taken first from the "error" field, then from "message",
                        // and finally from the HTTP reason phrase; for example,
                        // {"message":"Limit"} gives "Limit".
                        msg = json.optString("error", json.optString("message", msg))
                    } catch (e: Exception) {
                        // An error body that is not valid JSON falls back to the HTTP reason
                        // phrase.
                        msg = response.raw().message
                    }
                }
                // If no text was found anywhere, the failure carries the fixed default message.
                Result.failure(Exception(msg.ifEmpty { "Failed to create order" }))
            }
        } catch (e: Exception) {
            Log.e("PaymentRepo", "createOrder exception: ${e.message}", e)
            Result.failure(e)
        }
    }

    override suspend fun checkOrderStatus(orderId: String, autoCheckUrl: String?): Result<PaymentStatusResponse> {
        Log.d("PaymentRepo", "Checking order status via backend for: $orderId")
        
        return try {
            // Unlike creation, the status request carries no nonce, only a new request id and
            // timestamp on each call.
            val request = PaymentStatusRequest(
                orderId = orderId,
                autoCheckUrl = autoCheckUrl,
                requestId = UUID.randomUUID().toString(),
                requestTimestamp = System.currentTimeMillis()
            )
            val response = galbeMexApi.checkPaymentStatus(request)
            if (response.raw().isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                val err = response.errorBody()?.string()
                Log.w("PaymentRepo", "Status check non-200: ${response.raw().code} $err")
                try {
                    if (err != null) {
                        val json = JSONObject(err)
                        val status = json.optString("gatewayStatus", "")
                        val errorMsg = json.optString("error", response.raw().message)
                        // A non-success reply with a JSON body still becomes a success Result. For
                        // example, {"error":"x"} gives status "FAILED", an empty gatewayStatus and
                        // error "x", so callers must check the status value.
                        val mapped = if (status.isEmpty()) "FAILED" else status

                        Result.success(
                            PaymentStatusResponse(
                                status = mapped,
                                gatewayStatus = status,
                                error = errorMsg
                            )
                        )
                    } else {
                        // A non-success reply with no error body is returned as a failure.
                        Result.failure(Exception("Failed to check payment status: ${response.raw().message}"))
                    }
                } catch (e: Exception) {
                    // An error body that cannot be parsed as JSON is returned as a failure.
                    Result.failure(Exception("Failed to parse status error: ${response.raw().message}"))
                }
            }
        } catch (e: Exception) {
            // This catches exceptions thrown by the API call itself, such as network errors.
            Log.e("PaymentRepo", "checkOrderStatus exception: ${e.message}", e)
            Result.failure(e)
        }
    }
}
