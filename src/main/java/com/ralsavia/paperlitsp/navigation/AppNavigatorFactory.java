/*
 * Builds AppNavigator instances. Each get call constructs a new navigator from the three
 * providers, then runs the members injector so fields the constructor leaves unset are filled
 * before it is returned.
 */
package com.ralsavia.paperlitsp.navigation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.util.helper.FragmentController;

public final class AppNavigatorFactory implements Factory<AppNavigator> {
    private final MembersInjector<AppNavigator> membersInjector;
    private final Provider<FragmentController> fragmentControllerProvider;
    private final Provider<AppConfiguration> configProvider;
    private final Provider<UserSession> sessionProvider;

    @Override
    public AppNavigator get() {
        return createNavigator();
    }

    public AppNavigatorFactory(MembersInjector<AppNavigator> membersInjector,
                               Provider<FragmentController> fragmentControllerProvider,
                               Provider<AppConfiguration> configProvider,
                               Provider<UserSession> sessionProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider surfaces
        // only when it is used.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert fragmentControllerProvider != null;
        this.fragmentControllerProvider = fragmentControllerProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public AppNavigator createNavigator() {
        // Injection must follow construction, or analytics would stay null; the injector also
        // reassigns session, replacing the value passed here.
        return MembersInjectors.injectMembers(membersInjector, new AppNavigator(fragmentControllerProvider.get(), configProvider.get(), sessionProvider.get()));
    }

    /**
     * Static entry point taking the same arguments as the constructor, returned as the Factory
     * interface.
     */
    public static Factory<AppNavigator> create(MembersInjector<AppNavigator> membersInjector, Provider<FragmentController> fragmentControllerProvider, Provider<AppConfiguration> configProvider, Provider<UserSession> sessionProvider) {
        return new AppNavigatorFactory(membersInjector, fragmentControllerProvider, configProvider, sessionProvider);
    }
}
