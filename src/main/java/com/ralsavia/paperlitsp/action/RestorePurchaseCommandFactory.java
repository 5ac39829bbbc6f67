/*
 * Implements the members injector for RestorePurchaseCommand rather than building commands.
 * ActionInjector.inject(RestorePurchaseCommand) creates one over the graph's purchaseRestorer and
 * readerNavigator and injects at once, and that call happens inside the command's constructor.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitsp.presentation.presenter.PurchaseRestorer;
import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects a RestorePurchaseCommand, setting the restorer and navigator fields.
 */
public final class RestorePurchaseCommandFactory implements MembersInjector<RestorePurchaseCommand> {

    private final Provider<PurchaseRestorer> presenterProvider;
    
    private final Provider<ReaderNavigator> readerProvider;
    
    /**
     * The first provider feeds restorePurchasePresenter and the second feeds navigator. The
     * asserts check only when assertions are enabled.
     */
    public RestorePurchaseCommandFactory(Provider<PurchaseRestorer> provider, Provider<ReaderNavigator> readerProvider) {
        assert provider != null;
        presenterProvider = provider;
        assert readerProvider != null;
        this.readerProvider = readerProvider;
    }

    /**
     * create only forwards to the constructor, giving a new injector per ActionInjector call.
     */
    public static MembersInjector<RestorePurchaseCommand> create(Provider<PurchaseRestorer> provider, Provider<ReaderNavigator> readerProvider) {
        return new RestorePurchaseCommandFactory(provider, readerProvider);
    }

    /**
     * Both target fields are package-private, so this injector works only from the command's own
     * package.
     */
    @Override
    public void injectMembers(RestorePurchaseCommand instance) {
        // A null command throws before either provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.restorePurchasePresenter = presenterProvider.get();
        instance.navigator = readerProvider.get();
    }
}
