package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as ListingController; nothing else in the app uses it.
 */
public interface IssueProvider extends ListingController {
}
