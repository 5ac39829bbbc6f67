package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as CallbackHandler; nothing else in the app uses it.
 */
public interface Callback extends CallbackHandler {
}
