package com.ralsavia.gap.service;

import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Stand-in for the gap tracking library's injector of its handlers, which can't be had here; the
 * stand-in has no members to fill.
 */
public final class GapHandlerMembersInjector {

    public static MembersInjector<GapHandler> create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return MembersInjectors.noOp();
    }
}
