package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as IssueLoader; nothing else in the app uses it.
 */
public interface Observer extends IssueLoader {
}
