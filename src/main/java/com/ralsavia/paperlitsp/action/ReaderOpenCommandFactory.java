package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the package-private reader field of a ReaderOpenCommand, asking the provider once per
 * injected instance.
 */
public final class ReaderOpenCommandFactory implements MembersInjector<ReaderOpenCommand> {

    private final Provider<ReaderNavigator> readerProvider;
    
    public ReaderOpenCommandFactory(Provider<ReaderNavigator> provider) {
        assert provider != null;
        readerProvider = provider;
    }

    public static MembersInjector<ReaderOpenCommand> create(Provider<ReaderNavigator> provider) {
        return new ReaderOpenCommandFactory(provider);
    }

    @Override
    public void injectMembers(ReaderOpenCommand instance) {
        // A null instance fails at once with a clear message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.reader = readerProvider.get();
    }
}
