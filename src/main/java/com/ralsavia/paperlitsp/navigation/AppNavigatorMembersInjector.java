/*
 * Fills the AppNavigator fields its constructor does not receive, reading each provider once per
 * injection.
 */
package com.ralsavia.paperlitsp.navigation;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppNavigatorMembersInjector implements MembersInjector<AppNavigator> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<UserSession> sessionProvider;

    public AppNavigatorMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<UserSession> sessionProvider) {
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<AppNavigator> create(Provider<AnalyticsTracker> analyticsProvider, Provider<UserSession> sessionProvider) {
        return new AppNavigatorMembersInjector(analyticsProvider, sessionProvider);
    }

    @Override
    public void injectMembers(AppNavigator instance) {
        // A null target fails with NullPointerException before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = analyticsProvider.get();
        // Overwrites the session the constructor set, so the navigator ends up with this
        // provider's value.
        instance.session = sessionProvider.get();
    }

}
