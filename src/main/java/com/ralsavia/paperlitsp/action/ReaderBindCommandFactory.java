package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the package-private reader field of a ReaderBindCommand, with one provider get() per
 * injected instance.
 */
public final class ReaderBindCommandFactory implements MembersInjector<ReaderBindCommand> {

    private final Provider<ReaderNavigator> readerProvider;
    
    public ReaderBindCommandFactory(Provider<ReaderNavigator> provider) {
        assert provider != null;
        readerProvider = provider;
    }

    public static MembersInjector<ReaderBindCommand> create(Provider<ReaderNavigator> provider) {
        return new ReaderBindCommandFactory(provider);
    }

    @Override
    public void injectMembers(ReaderBindCommand instance) {
        // A null instance fails at once with a clear message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.reader = readerProvider.get();
    }
}
