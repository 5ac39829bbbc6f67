/*
 * Dagger members injector that sets the analytics field of PPFolioVideoPlayerActivity, fetching a
 * fresh value from its provider on each injectMembers call.
 */
package com.ralsavia.reader.activity.folioreader;

import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoPlayerActivityMembersInjector implements MembersInjector<PPFolioVideoPlayerActivity> {
    private final Provider<AnalyticsTracker> analyticsProvider;

    /**
     * The constructor is private, so instances come only from create.
     */
    private VideoPlayerActivityMembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<PPFolioVideoPlayerActivity> create(Provider<AnalyticsTracker> analyticsProvider) {
        return new VideoPlayerActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(PPFolioVideoPlayerActivity instance) {
        // A null target throws before the provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = analyticsProvider.get();
    }
}
