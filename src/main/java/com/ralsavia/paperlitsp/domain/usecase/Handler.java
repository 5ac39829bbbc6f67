package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as HandlerImpl; nothing else in the app uses it.
 */
public interface Handler extends HandlerImpl {
}
