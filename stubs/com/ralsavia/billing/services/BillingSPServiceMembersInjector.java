package com.ralsavia.billing.services;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.util.ReaderSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stand-in for the billing library's injector of its service: the stand-in has no members to fill.
 */
public final class BillingSPServiceMembersInjector implements MembersInjector<BillingSPService> {

    public static MembersInjector<BillingSPService> create(Provider<BillingService> billingServiceProvider,
            Provider<AnalyticsTracker> trackerProvider, Provider<ReaderSettings> settingsProvider) {
        return new BillingSPServiceMembersInjector();
    }

    @Override
    public void injectMembers(BillingSPService instance) {
    }
}
