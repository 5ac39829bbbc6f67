package com.ralsavia.paperlitsp.domain.usecase;

/**
 * The use case the application module binds to IssueSource.
 */
public class IssueSourceImpl implements IssueSource {
}
