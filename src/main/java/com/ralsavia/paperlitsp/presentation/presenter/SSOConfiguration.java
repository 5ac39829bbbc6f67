package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitcore.domain.AccountRepository;
import com.ralsavia.paperlitcore.domain.UserAccount;

/**
 * The SSO state the screens choose by: whether, and as whom, the user is signed in.
 */
public class SSOConfiguration {

    private final AccountRepository accounts;

    public SSOConfiguration(AccountRepository accounts) {
        this.accounts = accounts;
    }

    public boolean isLoggedIn() {
        return accounts.getCurrentAccount() != null;
    }

    public String getUserId() {
        UserAccount account = accounts.getCurrentAccount();
        return account != null ? account.getUserId() : null;
    }
}
