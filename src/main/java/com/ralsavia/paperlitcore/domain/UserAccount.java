package com.ralsavia.paperlitcore.domain;

/**
 * The account of a signed-in user.
 */
public interface UserAccount {
    String getUserId();
}
