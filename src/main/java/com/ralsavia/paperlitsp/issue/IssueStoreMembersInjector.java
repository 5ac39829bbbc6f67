/*
 * Fills an IssueStore's five package-private fields, each from its own Provider. create builds the
 * injector from the providers. injectMembers calls each provider's get once per call and assigns
 * session, publications, mapper, billingService and executor in that order. Being in IssueStore's
 * package is what lets it write those fields directly.
 */
package com.ralsavia.paperlitsp.issue;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.paperlitsp.presentation.mapping.IssueListMapper;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueStoreMembersInjector implements MembersInjector<IssueStore> {
    private final Provider<UserSession> sessionProvider;
    private final Provider<PublicationRepository> publicationsProvider;
    private final Provider<IssueListMapper> mapperProvider;
    private final Provider<BillingService> billingServiceProvider;
    private final Provider<ThreadExecutor> executorProvider;

    /**
     * The providers are stored, not resolved, so no dependency is asked for until injectMembers
     * runs.
     */
    public IssueStoreMembersInjector(Provider<UserSession> sessionProvider, Provider<PublicationRepository> publicationsProvider,
                                     Provider<IssueListMapper> mapperProvider, Provider<BillingService> billingServiceProvider,
                                     Provider<ThreadExecutor> executorProvider) {
        this.sessionProvider = sessionProvider;
        this.publicationsProvider = publicationsProvider;
        this.mapperProvider = mapperProvider;
        this.billingServiceProvider = billingServiceProvider;
        this.executorProvider = executorProvider;
    }

    public static MembersInjector<IssueStore> create(Provider<UserSession> sessionProvider, Provider<PublicationRepository> publicationsProvider,
                                                     Provider<IssueListMapper> mapperProvider, Provider<BillingService> billingServiceProvider,
                                                     Provider<ThreadExecutor> executorProvider) {
        // This static factory does the same as the constructor and takes its arguments in the same
        // order.
        return new IssueStoreMembersInjector(sessionProvider, publicationsProvider, mapperProvider, billingServiceProvider, executorProvider);
    }

    @Override
    public void injectMembers(IssueStore instance) {
        if (instance == null) {
            // A null instance fails at once with this message instead of at the first field write.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called again on every injection, so each store receives whatever the provider
        // returns for that call.
        instance.session = sessionProvider.get();
        instance.publications = publicationsProvider.get();
        instance.mapper = mapperProvider.get();
        instance.billingService = billingServiceProvider.get();
        instance.executor = executorProvider.get();
    }
}
