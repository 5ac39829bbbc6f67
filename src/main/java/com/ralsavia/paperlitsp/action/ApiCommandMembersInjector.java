/*
 * Copies a session, a configuration and a thread executor from three providers into the api,
 * configuration and threadExecutor fields of an ApiCommand. The injector holds providers rather
 * than values, so each injection asks them again.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for ApiCommand, the command DeepLinkAction.REQUIREBILLINGPROCESS builds.
 */
public final class ApiCommandMembersInjector implements MembersInjector<ApiCommand> {

    /**
     * The session provider fills the field named api.
     */
    private final Provider<UserSession> apiProvider;
    private final Provider<AppConfiguration> configurationProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;

    public ApiCommandMembersInjector(
        Provider<UserSession> apiProvider,
        Provider<AppConfiguration> configurationProvider,
        Provider<ThreadExecutor> threadExecutorProvider) {
        // Null checks happen only when JVM assertions are enabled.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert threadExecutorProvider != null;
        this.threadExecutorProvider = threadExecutorProvider;
    }

    /**
     * A static factory that only wraps the constructor, keeping the same argument order.
     */
    public static MembersInjector<ApiCommand> create(
        Provider<UserSession> apiProvider,
        Provider<AppConfiguration> configurationProvider,
        Provider<ThreadExecutor> threadExecutorProvider) {
        return new ApiCommandMembersInjector(
            apiProvider, configurationProvider, threadExecutorProvider);
    }

    @Override
    public void injectMembers(ApiCommand instance) {
        // This check comes before any provider is asked, so a null target causes no get() call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every call replaces all three fields with new get() results from the providers.
        instance.api = apiProvider.get();
        instance.configuration = configurationProvider.get();
        instance.threadExecutor = threadExecutorProvider.get();
    }
}
