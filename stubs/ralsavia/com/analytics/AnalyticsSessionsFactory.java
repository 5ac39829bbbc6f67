package ralsavia.com.analytics;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Stand-in for the analytics library's injector of its sessions, which can't be had here; the
 * stand-in sessions have no members to fill.
 */
public final class AnalyticsSessionsFactory {

    public static MembersInjector<AnalyticsSession> create(Provider<AppConfiguration> configurationProvider) {
        return MembersInjectors.noOp();
    }
}
