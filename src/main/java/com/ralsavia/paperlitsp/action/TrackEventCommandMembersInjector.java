/*
 * Sets the AnalyticsTracker field of a TrackEventCommand from a Dagger provider, which is asked
 * again on every injectMembers call.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrackEventCommandMembersInjector implements MembersInjector<TrackEventCommand> {

    private final Provider<AnalyticsTracker> analyticsProvider;

    public TrackEventCommandMembersInjector(
        Provider<AnalyticsTracker> analyticsProvider) {
        // This check runs only when assertions are enabled.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<TrackEventCommand> create(
        Provider<AnalyticsTracker> analyticsProvider) {
        return new TrackEventCommandMembersInjector(
            analyticsProvider);
    }

    @Override
    public void injectMembers(TrackEventCommand instance) {
        // A null target fails here, before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // TrackEventCommand.execute calls track on this field, so injection must complete before
        // execute runs.
        instance.analytics = analyticsProvider.get();
    }
}
