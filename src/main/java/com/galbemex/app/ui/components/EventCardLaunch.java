/*
 * Shares one insertion-ordered set of ids across threads; each call is synchronized, but iterating
 * over it needs manual synchronization on the set.
 */
package com.galbemex.app.ui.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class EventCardLaunch {

    public static final Set ids;

    static {
        ids = Collections.synchronizedSet(new LinkedHashSet<>());
    }
}
