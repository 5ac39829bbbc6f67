/*
 * Fills the configuration and userSession fields of an IssueViewHolder from two providers. It is
 * built through the constructor or the equivalent static create, and injectMembers is what
 * ActionInjector-style callers run on a new holder.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.session.UserSession;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class IssueViewHolderMembersInjector implements MembersInjector<IssueViewHolder> {

    private final Provider<AppConfiguration> configurationProvider;
    private final Provider<UserSession> userSessionProvider;

    public IssueViewHolderMembersInjector(Provider<AppConfiguration> configurationProvider,
                                          Provider<UserSession> userSessionProvider) {
        super();
        // The asserts fire only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later in injectMembers.
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
    }

    public static MembersInjector<IssueViewHolder> create(Provider<AppConfiguration> configurationProvider,
                                                          Provider<UserSession> userSessionProvider) {
        return new IssueViewHolderMembersInjector(configurationProvider, userSessionProvider);
    }

    @Override
    public void injectMembers(IssueViewHolder instance) {
        // Rejects a null holder explicitly instead of failing on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again, so every injected holder gets whatever the providers
        // return at that moment.
        instance.configuration = configurationProvider.get();
        instance.userSession = userSessionProvider.get();
    }

}
