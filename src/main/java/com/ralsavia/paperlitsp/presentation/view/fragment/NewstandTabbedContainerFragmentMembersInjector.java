/*
 * Fills seven fields of a NewstandTabbedContainerFragment from seven Providers. create and the
 * constructor take the providers in the same order and only store them. injectMembers asks each
 * provider for a value once per call, after rejecting a null target. Whether repeated calls share
 * instances is up to each Provider.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v4.content.LocalBroadcastManager;
import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

public final class NewstandTabbedContainerFragmentMembersInjector
        implements MembersInjector<NewstandTabbedContainerFragment>
{
    /**
     * One provider per injected field. The ColorManager provider fills the field named
     * configuration, and the AppConfiguration provider fills appConfiguration.
     */
    private final Provider<ReaderNavigator> readerNavigatorProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<IssueLayoutProvider> issueLayoutProviderProvider;
    private final Provider<IssueListPresenter> issueListPresenterProvider;
    private final Provider<ColorManager> configurationProvider;
    private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
    private final Provider<AppConfiguration> appConfigurationProvider;

    /**
     * Parameter order must match create and the field mapping below.
     */
    public NewstandTabbedContainerFragmentMembersInjector(
            Provider<ReaderNavigator> readerNavigatorProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<IssueLayoutProvider> issueLayoutProviderProvider,
            Provider<IssueListPresenter> issueListPresenterProvider,
            Provider<ColorManager> configurationProvider,
            Provider<LocalBroadcastManager> localBroadcastManagerProvider,
            Provider<AppConfiguration> appConfigurationProvider)
    {
        // Each assert runs only when assertions are enabled. Without them, a null provider is
        // stored and fails later at get().
        assert readerNavigatorProvider != null;
        this.readerNavigatorProvider = readerNavigatorProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert issueLayoutProviderProvider != null;
        this.issueLayoutProviderProvider = issueLayoutProviderProvider;
        assert issueListPresenterProvider != null;
        this.issueListPresenterProvider = issueListPresenterProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert localBroadcastManagerProvider != null;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        assert appConfigurationProvider != null;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    public static MembersInjector<NewstandTabbedContainerFragment> create(
            Provider<ReaderNavigator> readerNavigatorProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<IssueLayoutProvider> issueLayoutProviderProvider,
            Provider<IssueListPresenter> issueListPresenterProvider,
            Provider<ColorManager> configurationProvider,
            Provider<LocalBroadcastManager> localBroadcastManagerProvider,
            Provider<AppConfiguration> appConfigurationProvider)
    {
        // Forwards the arguments in declaration order; swapping two providers of the same type
        // would compile and still inject the wrong field.
        return new NewstandTabbedContainerFragmentMembersInjector(readerNavigatorProvider, analyticsTrackerProvider, issueLayoutProviderProvider, issueListPresenterProvider, configurationProvider, localBroadcastManagerProvider, appConfigurationProvider);
    }

    @Override
    public void injectMembers(NewstandTabbedContainerFragment instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are written one by one. If a provider's get throws, the fields after it stay
        // unset.
        instance.readerNavigator = readerNavigatorProvider.get();
        instance.analyticsTracker = analyticsTrackerProvider.get();
        instance.issueLayoutProvider = issueLayoutProviderProvider.get();
        instance.issueListPresenter = issueListPresenterProvider.get();
        instance.configuration = configurationProvider.get();
        instance.localBroadcastManager = localBroadcastManagerProvider.get();
        instance.appConfiguration = appConfigurationProvider.get();
    }
}
