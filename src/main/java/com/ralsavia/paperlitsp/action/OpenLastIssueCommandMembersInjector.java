package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.domain.interactor.IssueLoader;
import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.reader.navigation.ReaderNavigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for OpenLastIssueCommand. It sits in the same package because the
 * injected fields are package-private.
 */
public final class OpenLastIssueCommandMembersInjector implements MembersInjector<OpenLastIssueCommand> {

    private final Provider<ReaderNavigator> readerSettingsProvider;
    private final Provider<AppConfiguration> configurationProvider;
    private final Provider<PublicationRepository> publicationRepositoryProvider;
    private final Provider<IssueLoader> sessionRepositoryProvider;

    public OpenLastIssueCommandMembersInjector(
        Provider<ReaderNavigator> readerSettingsProvider,
        Provider<AppConfiguration> configurationProvider,
        Provider<PublicationRepository> publicationRepositoryProvider,
        Provider<IssueLoader> sessionRepositoryProvider) {
        // Each assert runs only with JVM assertions on; otherwise a null provider is kept and
        // fails on its first get().
        assert readerSettingsProvider != null;
        this.readerSettingsProvider = readerSettingsProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert publicationRepositoryProvider != null;
        this.publicationRepositoryProvider = publicationRepositoryProvider;
        assert sessionRepositoryProvider != null;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    public static MembersInjector<OpenLastIssueCommand> create(
        Provider<ReaderNavigator> readerSettingsProvider,
        Provider<AppConfiguration> configurationProvider,
        Provider<PublicationRepository> publicationRepositoryProvider,
        Provider<IssueLoader> sessionRepositoryProvider) {
        // The argument order must match the constructor: readerSettings, configuration,
        // publicationRepository, sessionRepository.
        return new OpenLastIssueCommandMembersInjector(
            readerSettingsProvider,
            configurationProvider,
            publicationRepositoryProvider,
            sessionRepositoryProvider);
    }

    @Override
    public void injectMembers(OpenLastIssueCommand instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // All four fields are replaced on every call with fresh get() results. The command's
        // constructor calls this through ActionInjector.inject.
        instance.readerSettings = readerSettingsProvider.get();
        instance.configuration = configurationProvider.get();
        instance.publicationRepository = publicationRepositoryProvider.get();
        instance.sessionRepository = sessionRepositoryProvider.get();
    }
}
