package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as ExecutorImpl; nothing else in the app uses it.
 */
public interface Executor extends ExecutorImpl {
}
