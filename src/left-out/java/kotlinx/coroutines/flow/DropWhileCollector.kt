/*
 * Holds several flow collectors in one class, and the classId set by each constructor decides
 * which branch emit runs for every incoming value. Each branch reads the three untyped fields in
 * its own way. The drop-while branch uses them as a skip flag, a downstream collector and a
 * predicate. Push routing uses a nav controller, tab state and context, and user publishing uses a
 * last-uid holder, a view model and a scope. The undispatched branch uses a context, a
 * thread-context value and a block. Branch 1 is built through the primary constructor.
 */
package kotlinx.coroutines.flow

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.datastore.core.`SimpleActor$offer$2`
import androidx.navigation.NavHostController
import com.galbemex.app.data.model.User
import com.galbemex.app.notifications.PushRouter
import com.galbemex.app.notifications.PushRouter.Target
import com.galbemex.app.ui.components.EventCardLaunch
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.Home
import com.galbemex.app.ui.navigation.MyTeam
import com.galbemex.app.ui.navigation.Notifications
import com.galbemex.app.ui.navigation.TournamentDetail
import com.galbemex.app.ui.navigation.select
import com.galbemex.app.ui.shell.MainScaffoldViewModel
import com.galbemex.app.ui.shell.openPendingRoute
import com.galbemex.app.ui.shell.TabState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch

/**
 * Several collectors share this class; [classId] picks the one that [emit] runs.
 */
class `FlowKt__LimitKt$dropWhile$1$1`(
    @JvmField val matched: Any?,
    @JvmField val thisFlow: Any?,
    @JvmField val predicate: Any?,
    @JvmField val classId: Int,
) : FlowCollector<Any?> {

    /**
     * Builds the drop-while collector (classId 0), whose BooleanRef marks the skipping phase and
     * is flipped once for good.
     */
    constructor(ref: Ref.BooleanRef, collector: FlowCollector<Any?>, function: suspend (Any?) -> Boolean) :
        this(ref, collector, function, 0)

    /**
     * Builds the push-routing collector (classId 2), storing the controller, tab state and context
     * in matched, thisFlow and predicate.
     */
    constructor(scope: CoroutineScope, controller: NavHostController, state: TabState, context: Context) :
        this(controller, state, context, 2)

    /**
     * Builds the collector that takes the else branch of emit (classId 4), computing the thread
     * context elements once here instead of for every value.
     */
    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, threadContextElements(context), `SimpleActor$offer$2`(collector, null, 28), 4)

    override suspend fun emit(value: Any?) {
        when (classId) {
            // Drops values while the predicate holds, then passes every value on
            0 -> {
                val matchedRef = matched as Ref.BooleanRef
                val downstream = thisFlow as FlowCollector<Any?>
                // Once the flag is set, every later value is forwarded without calling the
                // predicate again, so a predicate of x < 3 over 1, 2, 5, 1 yields 5, 1.
                if (matchedRef.element) {
                    downstream.emit(value)
                    return
                }
                if ((predicate as suspend (Any?) -> Boolean)(value)) return
                // The flag is set before forwarding, so the first non-matching value is emitted
                // and also ends the skipping phase.
                matchedRef.element = true
                downstream.emit(value)
            }
            1 -> {
                val t = thisFlow as Transition<Any?>
                // Writes false whenever the incoming flag is false. Otherwise it asks the
                // predicate currently held in the state with the transition's current and target
                // states, so a changed predicate applies from the next value on.
                val inPredicateEnter = predicate as MutableState<(Any?, Any?) -> Boolean>
                (matched as ProduceStateScope<Boolean>).value =
                    if (value as Boolean) inPredicateEnter.value.invoke(t.currentState, t.targetState) else false
            }
            // Push routing runs as com.galbemex.app.ui.shell.openPendingRoute, which reads neither
            // the scope nor the entry; with no entry the back stack is empty and Home not on it.
            2 -> openPendingRoute(CoroutineScope(coroutineContext), matched as NavHostController, thisFlow as TabState,
                predicate as Context, value as Target?, (matched as NavHostController).currentBackStackEntry ?: return)
            // Branch 3 (publishing the user) now stands as MainScaffoldViewModel.bootstrapRole.
            // Emits into the downstream collector under the collector's own context
            else -> withContextUndispatched(matched as CoroutineContext, value, thisFlow!!, predicate as suspend (Any?) -> Any?)
        }
    }
}
