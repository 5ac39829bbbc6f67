package com.ralsavia.sso;

import com.ralsavia.paperlitcore.domain.AccountRepository;
import com.ralsavia.paperlitcore.domain.UserAccount;

/**
 * Stand-in for the sign-in (SSO) service, which can't be had here: it refuses every login, so no
 * user is signed in, unless a test's own call ({@link #signIn}) signs one in.
 */
public final class SsoService implements AccountRepository {

    private static SsoService instance;
    private volatile UserAccount account;

    public static synchronized SsoService getInstance() {
        if (instance == null) {
            instance = new SsoService();
        }
        return instance;
    }

    /**
     * For tests only: the service has signed in this user.
     */
    public static void signIn(final String userId) {
        getInstance().account = () -> userId;
    }

    @Override
    public UserAccount getCurrentAccount() {
        return account;
    }

    /**
     * The signed-in account; null when the service refuses the login.
     */
    public UserAccount login(String user, String password) {
        return account;
    }

    public void logout() {
        account = null;
    }
}
