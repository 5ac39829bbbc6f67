package com.ralsavia.gap.request;

import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Stand-in for the gap tracking library's injector of its requests, which can't be had here; the
 * stand-in has no members to fill.
 */
public final class GapRequestMembersInjector {

    public static MembersInjector<GapRequest> create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return MembersInjectors.noOp();
    }
}
