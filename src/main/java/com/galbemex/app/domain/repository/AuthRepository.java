package com.galbemex.app.domain.repository;

/**
 * Declares no members and has no contract beyond the type itself.
 */
public interface AuthRepository {
}
