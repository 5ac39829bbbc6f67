/*
 * Fills the four @Inject fields of an OpenLastIssueCommand from Dagger providers, one provider per
 * field. create and the constructor only store the providers; each injectMembers call asks every
 * provider again, so whether instances are shared depends on how each provider is bound.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.domain.interactor.IssueLoader;
import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.reader.navigation.ReaderNavigator;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OpenLastIssueCommandMembersInjector implements MembersInjector<OpenLastIssueCommand> {

    private final Provider<ReaderNavigator> navigatorProvider;
    private final Provider<AppConfiguration> configurationProvider;
    private final Provider<PublicationRepository> publicationRepositoryProvider;
    private final Provider<IssueLoader> issueLoaderProvider;

    public OpenLastIssueCommandMembersInjector(
        Provider<ReaderNavigator> navigatorProvider,
        Provider<AppConfiguration> configurationProvider,
        Provider<PublicationRepository> publicationRepositoryProvider,
        Provider<IssueLoader> issueLoaderProvider) {
        // These asserts run only when assertions are enabled. Without them, a null provider is
        // accepted here and surfaces only when injectMembers calls get on it.
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert publicationRepositoryProvider != null;
        this.publicationRepositoryProvider = publicationRepositoryProvider;
        assert issueLoaderProvider != null;
        this.issueLoaderProvider = issueLoaderProvider;
    }

    /**
     * All four providers have distinct generic types, so a call with the arguments out of order
     * does not compile.
     */
    public static MembersInjector<OpenLastIssueCommand> create(
        Provider<ReaderNavigator> navigatorProvider,
        Provider<AppConfiguration> configurationProvider,
        Provider<PublicationRepository> publicationRepositoryProvider,
        Provider<IssueLoader> issueLoaderProvider) {
        // The argument order must match the constructor: navigator, configuration,
        // publicationRepository, issueLoader.
        return new OpenLastIssueCommandMembersInjector(
            navigatorProvider,
            configurationProvider,
            publicationRepositoryProvider,
            issueLoaderProvider);
    }

    @Override
    public void injectMembers(OpenLastIssueCommand instance) {
        // Rejects a null target up front, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The target fields are package-private, so these direct writes compile only from within
        // the same package. OpenLastIssueCommand.execute relies on configuration being set by this
        // point.
        instance.navigator = navigatorProvider.get();
        instance.configuration = configurationProvider.get();
        instance.publicationRepository = publicationRepositoryProvider.get();
        instance.issueLoader = issueLoaderProvider.get();
    }
}
