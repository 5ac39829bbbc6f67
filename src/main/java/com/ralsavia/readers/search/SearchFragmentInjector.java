/*
 * Injects SearchFragment's presenter and tracker fields as a Dagger MembersInjector. create builds
 * one from the two providers, and each injectMembers call takes a value from each provider and
 * stores it in the fragment's fields.
 */
package com.ralsavia.readers.search;

import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchFragmentInjector implements MembersInjector<SearchFragment> {
    private final Provider<SearchPresenter> presenterProvider;
    private final Provider<AnalyticsTracker> trackerProvider;

    public SearchFragmentInjector(Provider<SearchPresenter> presenterProvider, Provider<AnalyticsTracker> trackerProvider) {
        // Assertions run only when enabled, so a null provider may otherwise pass here.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<SearchFragment> create(Provider<SearchPresenter> presenterProvider,
            Provider<AnalyticsTracker> trackerProvider) {
        return new SearchFragmentInjector(presenterProvider, trackerProvider);
    }

    @Override
    public void injectMembers(SearchFragment instance) {
        // A null fragment fails at once with a message instead of a bare field access error.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.tracker = trackerProvider.get();
    }
}
