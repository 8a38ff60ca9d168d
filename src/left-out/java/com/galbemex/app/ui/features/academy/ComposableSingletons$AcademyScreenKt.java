/*
 * Builds eight composable lambda holders once, in the static initializer, and exposes them as
 * shared constants, so each use gets the same instance rather than a new allocation. Each holder
 * wraps a lambda object built with an integer selector from 3 to 10. Each also carries a fixed key
 * equal to the number in its field name, with a leading underscore standing for a minus sign.
 */
package com.galbemex.app.ui.features.academy;

import androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt$$ExternalSyntheticLambda0;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$AcademyScreenKt {
    public static final int                                   $r8$clinit = 0;
    public static final int                                   $r8$clinit$1 = 0;
    public static final ComposableLambdaImpl                  lambda$23332957;
    public static final ComposableLambdaImpl                  _lambda$_132290011;
    public static final ComposableLambdaImpl                  _lambda$_1020327548;
    public static final ComposableLambdaImpl                  _lambda$_1908365085;
    public static final ComposableLambdaImpl                  lambda$610527137;
    public static final ComposableLambdaImpl                  _lambda$_74364951;
    public static final ComposableLambdaImpl                  _lambda$_445832493;
    public static final ComposableLambdaImpl                  _lambda$_1362736080;

    static {
        // The false argument creates each holder untracked, and the third argument is the key it
        // is tagged with; every field pairs a different selector with a different key, so when a
        // holder is added or moved, its selector and key must be kept together.
        lambda$23332957 = new ComposableLambdaImpl(new ComposableSingletons$BasicTextFieldKt$$ExternalSyntheticLambda0(3), false, 23332957);
        _lambda$_132290011 = new ComposableLambdaImpl(new ComposableSingletons$BasicTextFieldKt$$ExternalSyntheticLambda0(4), false, -132290011);
        _lambda$_1020327548 = new ComposableLambdaImpl(new ComposableSingletons$BasicTextFieldKt$$ExternalSyntheticLambda0(5), false, -1020327548);
        _lambda$_1908365085 = new ComposableLambdaImpl(new ComposableSingletons$BasicTextFieldKt$$ExternalSyntheticLambda0(6), false, -1908365085);
        lambda$610527137 = new ComposableLambdaImpl(new ComposableSingletons$BasicTextFieldKt$$ExternalSyntheticLambda0(7), false, 610527137);
        _lambda$_74364951 = new ComposableLambdaImpl(new ComposableSingletons$BasicTextFieldKt$$ExternalSyntheticLambda0(8), false, -74364951);
        _lambda$_445832493 = new ComposableLambdaImpl(new ComposableSingletons$BasicTextFieldKt$$ExternalSyntheticLambda0(9), false, -445832493);
        _lambda$_1362736080 = new ComposableLambdaImpl(new ComposableSingletons$BasicTextFieldKt$$ExternalSyntheticLambda0(10), false, -1362736080);
    }
}
