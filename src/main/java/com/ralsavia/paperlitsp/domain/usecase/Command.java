package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as CommandRunner; nothing else in the app uses it.
 */
public interface Command extends CommandRunner {
}
