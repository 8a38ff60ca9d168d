package com.galbemex.app.ui.features.onboarding;

/**
 * Declares no members, so implementers have nothing to provide.
 */
public interface GameCatalog {
}
