/*
 * Copies four collaborators into an IssueOpenCommand's package-private fields.
 * ActionInjector.inject(IssueOpenCommand) builds a new injector through create, passing the
 * graph's issueController, readerNavigator, issueListMapper and billingService references in that
 * order, and calls injectMembers straight away.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitsp.domain.controller.IssueController;
import com.ralsavia.paperlitsp.presentation.mapping.IssueListMapper;
import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the four package-private collaborators of an IssueOpenCommand, with one get() per provider
 * per injection.
 */
public final class IssueOpenCommandMembersInjector implements MembersInjector<IssueOpenCommand> {

    private final Provider<IssueController> issueControllerProvider;

    private final Provider<ReaderNavigator> readerProvider;

    private final Provider<IssueListMapper> issueListMapperProvider;

    private final Provider<BillingService> billingServiceProvider;

    /**
     * A null provider is caught here only when assertions are enabled.
     */
    public IssueOpenCommandMembersInjector(Provider<IssueController> provider, Provider<ReaderNavigator> readerProvider, Provider<IssueListMapper> provider2, Provider<BillingService> provider3) {
        // The generic parameter names map by position: provider feeds issueController, provider2
        // issueListMapper and provider3 billingService, so callers must keep that order.
        assert provider != null;
        issueControllerProvider = provider;
        assert readerProvider != null;
        this.readerProvider = readerProvider;
        assert provider2 != null;
        issueListMapperProvider = provider2;
        assert provider3 != null;
        billingServiceProvider = provider3;
    }

    /**
     * create only forwards to the constructor, so each ActionInjector call makes a fresh injector.
     */
    public static MembersInjector<IssueOpenCommand> create(Provider<IssueController> provider, Provider<ReaderNavigator> readerProvider, Provider<IssueListMapper> provider2, Provider<BillingService> provider3) {
        return new IssueOpenCommandMembersInjector(provider, readerProvider, provider2, provider3);
    }

    @Override
    public void injectMembers(IssueOpenCommand instance) {
        // A null command is refused before any provider is read, so no get() call is made for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These fields are read only after construction, from execute() and the loaded-issue
        // callback.
        instance.issueController = issueControllerProvider.get();
        // Whether get() hands back a new navigator or a shared one is decided by the provider, not
        // here.
        instance.reader = readerProvider.get();
        instance.issueListMapper = issueListMapperProvider.get();
        instance.billingService = billingServiceProvider.get();
    }
}
