/*
 * Packages a deferred call to one of four composables (ShellTopBar, PullToRefreshBox,
 * EditProfileDialog or Roster) as a Function2 that receives a GapComposer. Each constructor stores
 * its arguments in the same generic fields and sets classId. invoke casts those fields back
 * according to classId and calls the matching composable with that composer and a changed value
 * from Stack.updateChangedFlags. invoke never reads its second argument and always returns Unit.
 */
package com.galbemex.app.ui.shell

import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.util._Bitmaps
import com.galbemex.app.data.model.User
import com.galbemex.app.ui.features.profile.ProfileScreenKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.text.CharsKt

class ShellTopBarKtLambda3 : Function2<Any?, Any?, Any?> {

    /**
     * Set only by the constructors: 0 for ShellTopBar, 1 for PullToRefreshBox, 2 for
     * EditProfileDialog, and any other value for Roster.
     */
    val classId: Int
    /**
     * Each field holds a different type depending on the constructor: firstValue is a String for
     * the top bar but a PullToRefreshStateImpl for pull-to-refresh. The casts in invoke must use
     * exactly the same mapping as the constructors, or invoke throws ClassCastException.
     */
    val thirdValue: Any
    val flag: Boolean
    val firstValue: Any
    val secondValue: Any
    val function: Function<*>
    val fifthValue: Any
    val seventhValue: Any

    /**
     * Sets classId 2 and stores the dialog's user, flag, text, list and callbacks.
     */
    constructor(user: User, flag: Boolean, text: String, action: Function0<*>, onValue: Function1<*, *>,
            secondAction: Function0<*>, list: List<*>, changed: Int) {
        classId = 2
        thirdValue = user
        this.flag = flag
        firstValue = text
        secondValue = action
        function = onValue
        fifthValue = secondAction
        seventhValue = list
    }

    /**
     * Sets classId 0 and stores the top bar's title text, modifier, flag, callbacks, actions and
     * content.
     */
    constructor(text: String, action: Function0<*>, modifier: Modifier, flag: Boolean, secondAction: Function0<*>,
            actions: Function2<*, *, *>, content: Function3<*, *, *, *>, changed: Int) {
        classId = 0
        firstValue = text
        secondValue = action
        thirdValue = modifier
        this.flag = flag
        fifthValue = secondAction
        function = actions
        seventhValue = content
    }

    /**
     * Sets classId 3 and stores the roster list, two strings, the flag and three callbacks.
     */
    constructor(list: List<*>, text: String, secondText: String, flag: Boolean, onFirst: Function1<*, *>,
            onSecond: Function1<*, *>, onThird: Function1<*, *>, changed: Int) {
        classId = 3
        secondValue = list
        firstValue = text
        fifthValue = secondText
        this.flag = flag
        thirdValue = onFirst
        function = onSecond
        seventhValue = onThird
    }

    /**
     * Sets classId 1. isRefreshing goes into flag, the state into firstValue and the content
     * lambda into function.
     */
    constructor(isRefreshing: Boolean, onRefresh: Function0<*>, modifier: Modifier, state: PullToRefreshStateImpl,
            contentAlignment: Alignment, indicator: Function3<*, *, *, *>, content: ComposableLambdaImpl,
            changed: Int) {
        classId = 1
        flag = isRefreshing
        secondValue = onRefresh
        thirdValue = modifier
        firstValue = state
        fifthValue = contentAlignment
        seventhValue = indicator
        function = content
    }

    /**
     * p1 must be the GapComposer. Each branch passes a fixed constant through
     * Stack.updateChangedFlags, so the composable receives the same changed value on every
     * invocation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val text = firstValue as String
                val action = secondValue as Function0<*>
                val modifier = thirdValue as Modifier
                val secondAction = fifthValue as Function0<*>
                val actions = function as Function2<*, *, *>
                val content = seventhValue as Function3<*, *, *, *>
                val composer = p1 as GapComposer
                val updateChangedFlags = Stack.updateChangedFlags(1)
                _Bitmaps.ShellTopBar(text, action, modifier, flag, secondAction, actions, content, composer,
                    updateChangedFlags)
            }
            1 -> {
                val onRefresh = secondValue as Function0<*>
                val modifier = thirdValue as Modifier
                val state = firstValue as PullToRefreshStateImpl
                val contentAlignment = fifthValue as Alignment
                val indicator = seventhValue as Function3<*, *, *, *>
                val content = function as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val updateChangedFlags = Stack.updateChangedFlags(1572865)
                PullToRefreshKt.PullToRefreshBox(flag, onRefresh, modifier, state, contentAlignment, indicator, content,
                    composer, updateChangedFlags)
            }
            2 -> {
                val user = thirdValue as User
                val text = firstValue as String
                val action = secondValue as Function0<*>
                val onValue = function as Function1<*, *>
                val secondAction = fifthValue as Function0<*>
                val list = seventhValue as List<*>
                val composer = p1 as GapComposer
                val updateChangedFlags = Stack.updateChangedFlags(3073)
                ProfileScreenKt.EditProfileDialog(user, flag, text, action, onValue, secondAction, list, composer,
                    updateChangedFlags)
            }
            else -> {
                val list = secondValue as List<*>
                val text = firstValue as String
                val secondText = fifthValue as String
                val onFirst = thirdValue as Function1<*, *>
                val onSecond = function as Function1<*, *>
                val onThird = seventhValue as Function1<*, *>
                val composer = p1 as GapComposer
                val updateChangedFlags = Stack.updateChangedFlags(1)
                CharsKt.Roster(list, text, secondText, flag, onFirst, onSecond, onThird, composer, updateChangedFlags)
            }
        }

        return Unit
    }
}
