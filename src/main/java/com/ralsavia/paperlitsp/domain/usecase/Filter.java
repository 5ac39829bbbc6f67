package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as FilterImpl; nothing else in the app uses it.
 */
public interface Filter extends FilterImpl {
}
