package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as TaskProvider; nothing else in the app uses it.
 */
public interface Task extends TaskProvider {
}
