package com.ralsavia.paperlitcore.domain;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;

/**
 * The user's session with the content server's API.
 */
public class ApiSession {

    private final AppConfiguration configuration;

    public ApiSession(AppConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * The bearer token the server gave the signed-in user; null while there is none.
     */
    public String getToken() {
        return configuration.getSetting("apiToken");
    }
}
