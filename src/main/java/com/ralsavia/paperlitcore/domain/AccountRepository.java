package com.ralsavia.paperlitcore.domain;

/**
 * Knows the account the user is signed in with.
 */
public interface AccountRepository {

    /**
     * Null when no user is signed in.
     */
    UserAccount getCurrentAccount();
}
