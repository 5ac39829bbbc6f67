package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds; nothing else in the app uses it.
 */
public interface CallbackHandler {
}
