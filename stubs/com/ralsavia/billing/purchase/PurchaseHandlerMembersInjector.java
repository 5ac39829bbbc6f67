package com.ralsavia.billing.purchase;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.util.ReaderSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stand-in for the billing library's injector of its purchase handler: the stand-in has no members
 * to fill.
 */
public final class PurchaseHandlerMembersInjector implements MembersInjector<PurchaseHandler> {

    public static MembersInjector<PurchaseHandler> create(Provider<UserSession> sessionProvider, Provider<ReaderSettings> settingsProvider) {
        return new PurchaseHandlerMembersInjector();
    }

    @Override
    public void injectMembers(PurchaseHandler instance) {
    }
}
