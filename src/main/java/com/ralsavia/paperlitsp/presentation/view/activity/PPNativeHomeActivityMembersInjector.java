/*
 * Fills the home activity's injected fields from Dagger providers. create, or the constructor it
 * calls, stores one provider per field. injectMembers asks each provider for a value and writes it
 * straight into the activity. Because the fields are assigned directly, they must stay visible
 * from this package and must not be final. The activity must be injected before it uses any of
 * these fields. Calling injectMembers again asks every provider anew and overwrites what was
 * there.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.data.publication.PublicationManager;
import com.ralsavia.paperlitsp.domain.DeepLinkRouter;
import com.ralsavia.paperlitsp.issue.ConnectivityController;
import com.ralsavia.paperlitsp.issue.IssueStore;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.LaunchHelper;
import com.ralsavia.paperlitsp.presentation.presenter.SplashPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.util.helper.FragmentController;
import com.ralsavia.reader.model.TintController;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PPNativeHomeActivityMembersInjector implements MembersInjector<PPNativeHomeActivity> {
    /**
     * Fourteen providers, one per injected field, held for the injector's whole life. Each is
     * asked again on every injectMembers call.
     */
    private final Provider<AssetDrawableLoader> assetDrawableLoaderProvider;
    private final Provider<FragmentController> fragmentControllerProvider;
    private final Provider<AppConfiguration> configurationProvider;
    private final Provider<ConnectivityController> connectivityControllerProvider;
    private final Provider<IssueLayoutProvider> issueLayoutProviderProvider;
    private final Provider<SplashPresenter> splashPresenterProvider;
    private final Provider<LaunchHelper> launchHelperProvider;
    private final Provider<IssueListPresenter> issueListPresenterProvider;
    private final Provider<IssueStore> issueStoreProvider;
    private final Provider<ReaderNavigator> navigatorProvider;
    private final Provider<ColorManager> colorManagerProvider;
    private final Provider<TintController> tintControllerProvider;
    private final Provider<PublicationManager> publicationManagerProvider;
    private final Provider<DeepLinkRouter> deepLinkRouterProvider;

    /**
     * Only stores the providers. None is called until injection, so building the injector creates
     * none of the dependencies.
     */
    public PPNativeHomeActivityMembersInjector(Provider<AssetDrawableLoader> assetDrawableLoaderProvider,
            Provider<FragmentController> fragmentControllerProvider, Provider<AppConfiguration> configurationProvider,
            Provider<ConnectivityController> connectivityControllerProvider, Provider<IssueLayoutProvider> issueLayoutProviderProvider,
            Provider<SplashPresenter> splashPresenterProvider, Provider<LaunchHelper> launchHelperProvider,
            Provider<IssueListPresenter> issueListPresenterProvider, Provider<IssueStore> issueStoreProvider,
            Provider<ReaderNavigator> navigatorProvider, Provider<ColorManager> colorManagerProvider,
            Provider<TintController> tintControllerProvider, Provider<PublicationManager> publicationManagerProvider,
            Provider<DeepLinkRouter> deepLinkRouterProvider) {
        this.assetDrawableLoaderProvider = assetDrawableLoaderProvider;
        this.fragmentControllerProvider = fragmentControllerProvider;
        this.configurationProvider = configurationProvider;
        this.connectivityControllerProvider = connectivityControllerProvider;
        this.issueLayoutProviderProvider = issueLayoutProviderProvider;
        this.splashPresenterProvider = splashPresenterProvider;
        this.launchHelperProvider = launchHelperProvider;
        this.issueListPresenterProvider = issueListPresenterProvider;
        this.issueStoreProvider = issueStoreProvider;
        this.navigatorProvider = navigatorProvider;
        this.colorManagerProvider = colorManagerProvider;
        this.tintControllerProvider = tintControllerProvider;
        this.publicationManagerProvider = publicationManagerProvider;
        this.deepLinkRouterProvider = deepLinkRouterProvider;
    }

    /**
     * Static factory that passes the fourteen providers, in the same order, to the constructor.
     * Every provider has a distinct type, so a misordered call does not compile.
     */
    public static MembersInjector<PPNativeHomeActivity> create(Provider<AssetDrawableLoader> assetDrawableLoaderProvider,
            Provider<FragmentController> fragmentControllerProvider, Provider<AppConfiguration> configurationProvider,
            Provider<ConnectivityController> connectivityControllerProvider, Provider<IssueLayoutProvider> issueLayoutProviderProvider,
            Provider<SplashPresenter> splashPresenterProvider, Provider<LaunchHelper> launchHelperProvider,
            Provider<IssueListPresenter> issueListPresenterProvider, Provider<IssueStore> issueStoreProvider,
            Provider<ReaderNavigator> navigatorProvider, Provider<ColorManager> colorManagerProvider,
            Provider<TintController> tintControllerProvider, Provider<PublicationManager> publicationManagerProvider,
            Provider<DeepLinkRouter> deepLinkRouterProvider) {
        return new PPNativeHomeActivityMembersInjector(assetDrawableLoaderProvider, fragmentControllerProvider, configurationProvider,
                connectivityControllerProvider, issueLayoutProviderProvider, splashPresenterProvider, launchHelperProvider,
                issueListPresenterProvider, issueStoreProvider, navigatorProvider, colorManagerProvider, tintControllerProvider,
                publicationManagerProvider, deepLinkRouterProvider);
    }

    /**
     * Writes every field in one pass, in the order the fields are declared. A provider that throws
     * stops the pass and leaves the later fields unset.
     */
    @Override
    public void injectMembers(PPNativeHomeActivity instance) {
        // Fails fast with a NullPointerException before any provider is asked, so a null activity
        // creates no dependencies.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get call returns whatever the provider's binding yields: a new object or a shared
        // one, depending on its scope. The injector keeps no copy.
        instance.assetDrawableLoader = assetDrawableLoaderProvider.get();
        instance.fragmentController = fragmentControllerProvider.get();
        instance.configuration = configurationProvider.get();
        instance.connectivityController = connectivityControllerProvider.get();
        instance.issueLayoutProvider = issueLayoutProviderProvider.get();
        instance.splashPresenter = splashPresenterProvider.get();
        instance.launchHelper = launchHelperProvider.get();
        instance.issueListPresenter = issueListPresenterProvider.get();
        instance.issueStore = issueStoreProvider.get();
        instance.navigator = navigatorProvider.get();
        instance.colorManager = colorManagerProvider.get();
        instance.tintController = tintControllerProvider.get();
        instance.publicationManager = publicationManagerProvider.get();
        // Last field written; after this line every field listed above holds its provider's value.
        instance.deepLinkRouter = deepLinkRouterProvider.get();
    }
}
