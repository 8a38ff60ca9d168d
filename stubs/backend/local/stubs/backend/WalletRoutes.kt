/*
 * Part of the backend stand-in (stubs/backend), a stand-in for the app's backend API, which can't be
 * had here. Wallet (balance from the transactions), withdrawals checked against balance and
 * winnings, academy subscriptions, and the payment gateway as billing: an order gets a UPI intent,
 * and its status is the stored one, which nothing here ever sets to paid (it stays PENDING).
 */
package local.stubs.backend

import com.mongodb.client.model.Filters
import com.mongodb.client.model.Sorts
import org.bson.Document
import java.net.URLEncoder

class Wallet(val balance: Double, val winnings: Double, val deposits: Double, val withdrawals: Double)

private val CREDITS = setOf("deposit", "prize", "refund", "bonus")
private val DEBITS = setOf("withdrawal", "entry")

/** Balance = settled credits - debits (a withdrawal counts unless it failed); winnings = prizes - withdrawals. */
fun BackendServer.walletOf(uid: String): Wallet {
    val txs = store.col("transactions").find(Filters.eq("userId", uid)).toList()
    fun sum(type: String, counts: (String) -> Boolean) = txs.filter { it.str("type") == type && counts(it.str("status").lowercase()) }.sumOf { it.num("amount") }
    val settled = { s: String -> s in setOf("success", "completed") }
    val notFailed = { s: String -> s !in setOf("failed", "rejected", "cancelled") }
    val credits = CREDITS.sumOf { sum(it, settled) }
    val withdrawals = sum("withdrawal", notFailed)
    val debits = withdrawals + (DEBITS - "withdrawal").sumOf { sum(it, settled) }
    return Wallet(credits - debits, maxOf(0.0, sum("prize", settled) - withdrawals), sum("deposit", settled), withdrawals)
}

fun BackendServer.walletTransactions(call: Call, p: List<String>): Reply {
    val txs = store.col("transactions").find(Filters.eq("userId", call.uid)).sort(Sorts.descending("createdAt")).map { out(it) }.toList()
    val w = walletOf(call.uid)
    return ok("balance" to w.balance, "transactions" to txs,
        "stats" to mapOf("winnings" to w.winnings, "totalDeposits" to w.deposits, "totalWithdrawals" to w.withdrawals))
}

fun BackendServer.withdraw(call: Call, p: List<String>): Reply {
    val amount = call.s("amount").toDoubleOrNull() ?: 0.0
    if (call.s("userId") != call.uid) return fail(403, "USER_MISMATCH", "User mismatch")
    if (amount <= 0 || call.s("upiId").isEmpty() || call.s("accountHolderName").isEmpty()) return fail(400, "MISSING_FIELDS", "Amount, name and UPI id are required")
    val w = walletOf(call.uid)
    if (amount > w.balance) return fail(400, "INSUFFICIENT_BALANCE", "Insufficient wallet balance")
    if (amount > w.winnings) return fail(400, "WINNINGS_ONLY", "You can only withdraw your winnings")
    val id = store.newId("tx")
    store.col("transactions").insertOne(Document(mapOf("_id" to id, "userId" to call.uid, "type" to "withdrawal", "amount" to amount,
        "status" to "pending", "paymentMethod" to call.s("method").ifEmpty { "upi" }, "upiId" to call.s("upiId"),
        "accountHolderName" to call.s("accountHolderName"), "description" to "Withdrawal to ${call.s("upiId")}", "createdAt" to System.currentTimeMillis())))
    return Reply(200, json("message" to "Withdrawal requested", "transactionId" to id))
}

fun BackendServer.createPayment(call: Call, p: List<String>): Reply {
    spendNonce(call, "payment:create", call.s("_actionNonce"))?.let { return it }
    val amount = call.s("amount").toDoubleOrNull()?.takeIf { it > 0 } ?: return fail(400, "INVALID_AMOUNT", "Enter a valid amount")
    val orderId = "ORD" + System.currentTimeMillis() + (100..999).random()
    val purpose = call.s("purpose").ifEmpty { "wallet_topup" }
    val now = System.currentTimeMillis()
    val checkUrl = "$baseUrl/api/payment/status?orderId=$orderId"
    store.col("payment_orders").insertOne(Document(mapOf("_id" to orderId, "userId" to call.uid, "amount" to amount, "purpose" to purpose,
        "customerMobile" to call.s("customerMobile"), "academyPurchaseContext" to Store.toBson(call.body["academyPurchaseContext"]),
        "status" to "PENDING", "createdAt" to now)))
    // A wallet top-up shows in the activity list as a pending deposit until the gateway says paid.
    if (purpose == "wallet_topup") store.col("transactions").insertOne(Document(mapOf("_id" to store.newId("tx"), "userId" to call.uid,
        "type" to "deposit", "amount" to amount, "status" to "pending", "gatewayStatus" to "PENDING", "orderId" to orderId,
        "gatewayOrderId" to orderId, "autoCheckUrl" to checkUrl, "paymentMethod" to "upi", "description" to "Add money", "createdAt" to now)))
    val upi = "upi://pay?pa=" + URLEncoder.encode("galbemex.standin@upi", "UTF-8") + "&pn=GalbeMex&am=" + "%.2f".format(amount) +
        "&cu=INR&tr=$orderId&tn=" + URLEncoder.encode(purpose, "UTF-8")
    return Reply(200, json("status" to true, "message" to "Order created", "orderId" to orderId, "upiIntent" to upi,
        "autoCheckUrl" to checkUrl, "payment_url" to upi))
}

fun BackendServer.paymentStatus(call: Call, p: List<String>): Reply {
    val order = store.byId("payment_orders", call.s("orderId"))?.takeIf { it.str("userId") == call.uid }
        ?: return Reply(404, json("status" to null, "gatewayStatus" to "", "error" to "Order not found"))
    return Reply(200, json("status" to order.str("status"), "gatewayStatus" to order.str("status")))
}

fun BackendServer.academySubscriptions(call: Call, p: List<String>): Reply {
    val now = System.currentTimeMillis()
    val subs = store.col("academy_subscriptions").find(Filters.eq("userId", call.uid)).sort(Sorts.descending("startAt")).map { s ->
        val active = s.str("status") == "active" && s.num("endAt") > now
        json("id" to s.idOf(), "packageId" to s.str("packageId"), "packageName" to s.str("packageName"), "cadence" to s.str("cadence"),
            "status" to if (active || s.str("status") != "active") s.str("status") else "expired", "startAt" to s.num("startAt").toLong(),
            "endAt" to s.num("endAt").toLong(), "remainingDays" to if (active) ((s.num("endAt") - now) / 86_400_000L).toInt() + 1 else 0, "isActive" to active)
    }.toList()
    val active = subs.filter { it["isActive"].asBoolean }
    return ok("hasActiveSubscription" to active.isNotEmpty(), "subscriptions" to subs, "active" to active)
}
