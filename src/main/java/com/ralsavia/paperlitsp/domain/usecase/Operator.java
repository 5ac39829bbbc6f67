package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as OperatorImpl; nothing else in the app uses it.
 */
public interface Operator extends OperatorImpl {
}
