/*
 * Sets a ListFragment's reader model and analytics tracker from two providers. create wraps the
 * providers, and each injectMembers call asks both for a value at that moment, so what a fragment
 * receives depends on how the providers are scoped. A null fragment is rejected with a
 * NullPointerException before either provider is asked.
 */
package com.ralsavia.readers;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.ReaderModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ListFragmentMembersInjector implements MembersInjector<ListFragment> {
    private final Provider<ReaderModel> readerModelProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;

    private ListFragmentMembersInjector(Provider<ReaderModel> readerModelProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.readerModelProvider = readerModelProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<ListFragment> create(Provider<ReaderModel> readerModelProvider, Provider<AnalyticsTracker> analyticsProvider) {
        return new ListFragmentMembersInjector(readerModelProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(ListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.readerModel = readerModelProvider.get();
        instance.analytics = analyticsProvider.get();
    }
}
