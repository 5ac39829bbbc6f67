/*
 * Copies a presenter, a session and a configuration from three providers into the fields of a
 * BaseSsoLoginCommand. The injector holds providers rather than values, so every injection asks
 * each provider again.
 */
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
public final class BaseSsoLoginCommandMembersInjector implements MembersInjector<BaseSsoLoginCommand> {

    /**
     * Feeds the ssoLoginPresenter field.
     */
    private final Provider<SsoLoginPresenter> ssoPresenterProvider;
    
    private final Provider<UserSession> userSessionProvider;
    
    private final Provider<AppConfiguration> configurationProvider;
    
    /**
     * The asserts apply only when assertions are enabled.
     */
    public BaseSsoLoginCommandMembersInjector(Provider<SsoLoginPresenter> ssoPresenterProvider, Provider<UserSession> userSessionProvider, Provider<AppConfiguration> configurationProvider) {
        assert ssoPresenterProvider != null;
        this.ssoPresenterProvider = ssoPresenterProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
    }
    
    /**
     * A static factory that only wraps the constructor, keeping its argument order.
     */
    public static MembersInjector<BaseSsoLoginCommand> create(Provider<SsoLoginPresenter> ssoPresenterProvider, Provider<UserSession> userSessionProvider, Provider<AppConfiguration> configurationProvider) {
         return new BaseSsoLoginCommandMembersInjector(ssoPresenterProvider, userSessionProvider, configurationProvider);
    }
    
    @Override
    public void injectMembers(BaseSsoLoginCommand instance) {
        // A null instance fails at once.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are set in the order presenter, session, configuration; if a provider throws,
            // the fields set before it keep their new values and the rest stay as they were.
            instance.ssoLoginPresenter = ssoPresenterProvider.get();
            instance.userSession = userSessionProvider.get();
            instance.configuration = configurationProvider.get(); 
        }
    }
}
