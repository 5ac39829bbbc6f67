/*
 * One shared instance answers every caller, whatever context is passed. It asks SsoService for the
 * current account on each call.
 */
package com.ralsavia.paperlitcore.domain;

import android.content.Context;

import com.ralsavia.sso.SsoService;

/**
 * The user's account as the sign-in service knows it.
 */
public class DomainService implements AccountRepository {

    private static final DomainService instance = new DomainService();

    public static DomainService getInstance(Context context) {
        return instance;
    }

    @Override
    public UserAccount getCurrentAccount() {
        return SsoService.getInstance().getCurrentAccount();
    }
}
