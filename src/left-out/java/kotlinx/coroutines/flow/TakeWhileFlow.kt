/*
 * Holds several flow bodies in one class, and classId chooses which one collect runs. One is a
 * take-while style cut-off that ends through an abort exception. Another runs a start block before
 * upstream collection, and the last re-collects upstream after failures while a predicate allows
 * it. The fields thisTakeWhile and predicate are read per branch as upstream flow, block or
 * predicate.
 */
package kotlinx.coroutines.flow

import androidx.compose.runtime.`Recomposer$join$2`
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Several flows share this class; [classId] picks the one that [collect] runs.
 */
class `FlowKt__LimitKt$takeWhile$$inlined$unsafeFlow$1`(
    @JvmField val classId: Int,
    @JvmField val thisTakeWhile: Any?,
    @JvmField val predicate: Any?,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (classId) {
            0 -> {
                // The identity of this wrapping collector is what the catch below compares against
                // the exception's owner.
                var takeCollector = `FlowKt__LimitKt$drop$2$1`(8, predicate as `Recomposer$join$2`, collector)
                try {
                    (thisTakeWhile as Flow<Any?>).collect(takeCollector)
                } catch (e: AbortFlowException) {
                    // Only the abort raised by this collector ends the flow quietly
                    if (e.owner !== takeCollector) throw e
                    // After a quiet abort, a cancellation of the calling coroutine is still
                    // reported by throwing here.
                    currentCoroutineContext().ensureActive()
                }
            }
            // Runs the start block through a safe collector, then collects the upstream flow
            1 -> {
                // The start block emits through a SafeCollector bound to the current context,
                // which checks that its emissions stay in that context.
                var safeCollector = SafeCollector(collector, currentCoroutineContext())
                try {
                    (thisTakeWhile as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // The release runs in finally, so the intercepted continuation is freed even
                    // when the block throws, and in that case upstream is never collected.
                    safeCollector.releaseIntercepted()
                }
                (predicate as Flow<Any?>).collect(collector)
            }
            // Re-collects the upstream flow while the predicate allows a retry
            else -> {
                val upstream = thisTakeWhile as Flow<Any?>
                val retryPredicate = predicate as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                var attempt = 0L
                while (true) {
                    // catchImpl returns the exception thrown by upstream, or null when upstream
                    // completes normally, which ends the loop.
                    val e = upstream.catchImpl(collector) ?: break
                    // attempt counts failures from 0, so a predicate of attempt < 2 allows two
                    // retries and rethrows the third failure.
                    if (!retryPredicate.invoke(collector, e, attempt++)) throw e
                }
            }
        }
    }
}
