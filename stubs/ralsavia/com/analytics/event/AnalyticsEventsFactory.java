package ralsavia.com.analytics.event;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Stand-in for the analytics library's injector of its events, which can't be had here; the
 * stand-in events have no members to fill.
 */
public final class AnalyticsEventsFactory {

    public static MembersInjector<AnalyticsEvent> create(Provider<AppConfiguration> configurationProvider) {
        return MembersInjectors.noOp();
    }
}
