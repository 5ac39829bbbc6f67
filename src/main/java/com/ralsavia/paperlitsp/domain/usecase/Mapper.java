package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as ContentService; nothing else in the app uses it.
 */
public interface Mapper extends ContentService {
}
