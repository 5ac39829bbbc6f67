package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.presentation.presenter.SsoLoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter, session and configuration of a BaseSsoLoginCommand. The presenter must be
 * set before the command's constructor attaches it.
 */
public final class BaseSsoLoginCommandFactory implements MembersInjector<BaseSsoLoginCommand> {

    private final Provider<SsoLoginPresenter> ssoPresenterProvider;
    
    private final Provider<UserSession> readerProvider;
    
    private final Provider<AppConfiguration> configurationProvider;
    
    /**
     * The session provider feeds the field named reader. The asserts apply only when assertions
     * are enabled.
     */
    public BaseSsoLoginCommandFactory(Provider<SsoLoginPresenter> provider, Provider<UserSession> readerProvider, Provider<AppConfiguration> provider3) {
        assert provider != null;
        this.ssoPresenterProvider = provider;
        assert readerProvider != null;
        this.readerProvider = readerProvider;
        assert provider3 != null;
        this.configurationProvider = provider3;
    }
    
    public static MembersInjector<BaseSsoLoginCommand> create(Provider<SsoLoginPresenter> provider, Provider<UserSession> readerProvider, Provider<AppConfiguration> provider3) {
         return new BaseSsoLoginCommandFactory(provider, readerProvider, provider3);
    }
    
    @Override
    public void injectMembers(BaseSsoLoginCommand instance) {
        // A null instance fails at once.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.ssoLoginPresenter = ssoPresenterProvider.get();
            instance.reader = readerProvider.get();
            instance.configuration = configurationProvider.get(); 
        }
    }
}
