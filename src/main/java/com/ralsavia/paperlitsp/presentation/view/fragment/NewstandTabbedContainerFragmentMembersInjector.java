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

/**
 * Fills seven fields of NewstandTabbedContainerFragment, one provider each.
 */
public final class NewstandTabbedContainerFragmentMembersInjector
        implements MembersInjector<NewstandTabbedContainerFragment>
{
    private final Provider<ReaderNavigator> readerManagerProvider;
    private final Provider<AnalyticsTracker> eventBusProvider;
    private final Provider<IssueLayoutProvider> viewProvider;
    private final Provider<IssueListPresenter> issueListPresenterProvider;
    private final Provider<ColorManager> configurationProvider;
    private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
    private final Provider<AppConfiguration> configProvider;

    /**
     * Parameter order must match create and the field mapping below. Provider names do not match
     * their types; for example, eventBusProvider supplies the AnalyticsTracker.
     */
    public NewstandTabbedContainerFragmentMembersInjector(
            Provider<ReaderNavigator> readerManagerProvider,
            Provider<AnalyticsTracker> eventBusProvider,
            Provider<IssueLayoutProvider> viewProvider,
            Provider<IssueListPresenter> issueListPresenterProvider,
            Provider<ColorManager> configurationProvider,
            Provider<LocalBroadcastManager> localBroadcastManagerProvider,
            Provider<AppConfiguration> configProvider)
    {
        // These null checks take effect only with assertions enabled. Otherwise a null provider
        // fails on the first injectMembers.
        assert readerManagerProvider != null;
        this.readerManagerProvider = readerManagerProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert issueListPresenterProvider != null;
        this.issueListPresenterProvider = issueListPresenterProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert localBroadcastManagerProvider != null;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    public static MembersInjector<NewstandTabbedContainerFragment> create(
            Provider<ReaderNavigator> readerManagerProvider,
            Provider<AnalyticsTracker> eventBusProvider,
            Provider<IssueLayoutProvider> viewProvider,
            Provider<IssueListPresenter> issueListPresenterProvider,
            Provider<ColorManager> configurationProvider,
            Provider<LocalBroadcastManager> localBroadcastManagerProvider,
            Provider<AppConfiguration> configProvider)
    {
        return new NewstandTabbedContainerFragmentMembersInjector(readerManagerProvider, eventBusProvider, viewProvider, issueListPresenterProvider, configurationProvider, localBroadcastManagerProvider, configProvider);
    }

    @Override
    public void injectMembers(NewstandTabbedContainerFragment instance)
    {
        // A null target throws before any provider is queried.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // readerManager receives the ReaderNavigator, and eventBus receives the AnalyticsTracker.
        instance.readerManager = readerManagerProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.layoutProvider = viewProvider.get();
        instance.issueListPresenter = issueListPresenterProvider.get();
        instance.configuration = configurationProvider.get();
        instance.localBroadcastManager = localBroadcastManagerProvider.get();
        instance.appConfiguration = configProvider.get();
    }
}
