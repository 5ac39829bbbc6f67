package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the package-private reader field of a ReaderCloseCommand, with one provider get() per
 * injected instance.
 */
public final class ReaderCloseCommandFactory implements MembersInjector<ReaderCloseCommand> {

    private final Provider<ReaderNavigator> readerProvider;
    
    public ReaderCloseCommandFactory(Provider<ReaderNavigator> provider) {
        assert provider != null;
        readerProvider = provider;
    }

    public static MembersInjector<ReaderCloseCommand> create(Provider<ReaderNavigator> provider) {
        return new ReaderCloseCommandFactory(provider);
    }

    @Override
    public void injectMembers(ReaderCloseCommand instance) {
        // A null instance fails at once with a clear message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.reader = readerProvider.get();
    }
}
