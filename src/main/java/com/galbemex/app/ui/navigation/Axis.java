package com.galbemex.app.ui.navigation;

/**
 * Motion axes.
 */
public abstract interface Axis {
}
