/*
 * Fills an HpubFragment's analytics tracker and reader session from providers held since create,
 * asking each once per injectMembers call.
 */
package com.ralsavia.hpubreader.app.ui.fragment;

import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HpubFragmentMembersInjector implements MembersInjector<HpubFragment> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<ReaderSession> sessionProvider;

    /**
     * Private, so create is the only way in; the providers are kept for every fragment injected.
     */
    private HpubFragmentMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<ReaderSession> sessionProvider) {
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<HpubFragment> create(Provider<AnalyticsTracker> analyticsProvider, Provider<ReaderSession> sessionProvider) {
        return new HpubFragmentMembersInjector(analyticsProvider, sessionProvider);
    }

    @Override
    public void injectMembers(HpubFragment instance) {
        // A null fragment throws before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields get values rather than providers, taken once at injection.
        instance.analytics = analyticsProvider.get();
        instance.session = sessionProvider.get();
    }
}
