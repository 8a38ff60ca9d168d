/*
 * Builds Kotlin lazy delegates in the static initializer, each wrapping a lambda instance picked
 * by an integer code, and keeps two of them in public fields.
 */
package com.galbemex.app.ui.components;

import coil.ImageLoader$Builder$$ExternalSyntheticLambda2;

import kotlin.SynchronizedLazyImpl;
import kotlin.text.CharsKt;

public abstract class DateFormats {

    public static final SynchronizedLazyImpl WeekdayDate$delegate;

    public static final SynchronizedLazyImpl Clock12WithSeconds$delegate;

    static {
        CharsKt.lazy(new ImageLoader$Builder$$ExternalSyntheticLambda2(16));
        CharsKt.lazy(new ImageLoader$Builder$$ExternalSyntheticLambda2(17));
        // SynchronizedLazyImpl runs its lambda under a lock on the first read of its value and
        // returns the cached result on later reads, so nothing is computed until a value is
        // requested.
        WeekdayDate$delegate = CharsKt.lazy(new ImageLoader$Builder$$ExternalSyntheticLambda2(18));
        Clock12WithSeconds$delegate = CharsKt.lazy(new ImageLoader$Builder$$ExternalSyntheticLambda2(19));
        CharsKt.lazy(new ImageLoader$Builder$$ExternalSyntheticLambda2(20));
    }
}
