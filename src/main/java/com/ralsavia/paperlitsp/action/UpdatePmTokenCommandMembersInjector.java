/*
 * Sets the session, configuration and executor fields of an UpdatePmTokenCommand from three Dagger
 * providers. create and the constructor take the providers in that same order, and injectMembers
 * asks each one for a value on every call.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UpdatePmTokenCommandMembersInjector implements MembersInjector<UpdatePmTokenCommand> {
    private final Provider<UserSession> apiProvider;
    private final Provider<AppConfiguration> configurationProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;

    public UpdatePmTokenCommandMembersInjector(
        Provider<UserSession> apiProvider,
        Provider<AppConfiguration> configurationProvider,
        Provider<ThreadExecutor> threadExecutorProvider) {
        // These null checks run only when assertions are enabled.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert threadExecutorProvider != null;
        this.threadExecutorProvider = threadExecutorProvider;
    }

    public static MembersInjector<UpdatePmTokenCommand> create(
        Provider<UserSession> apiProvider,
        Provider<AppConfiguration> configurationProvider,
        Provider<ThreadExecutor> threadExecutorProvider) {
        // The three providers have distinct generic types, so the compiler rejects arguments
        // passed in the wrong order.
        return new UpdatePmTokenCommandMembersInjector(
            apiProvider, configurationProvider, threadExecutorProvider);
    }

    @Override
    public void injectMembers(UpdatePmTokenCommand instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // execute reads configuration and threadExecutor directly and its task reads api, so all
        // three must be set before execute runs.
        instance.api = apiProvider.get();
        instance.configuration = configurationProvider.get();
        instance.threadExecutor = threadExecutorProvider.get();
    }
}
