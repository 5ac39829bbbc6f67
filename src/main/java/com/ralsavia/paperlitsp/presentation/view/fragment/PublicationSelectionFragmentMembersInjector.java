package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.presenter.PublicationSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

/**
 * Fills five fields of PublicationSelectionFragment, one provider each.
 */
public final class PublicationSelectionFragmentMembersInjector
        implements MembersInjector<PublicationSelectionFragment>
{
    private final Provider<ReaderNavigator> readerProvider;
    private final Provider<AnalyticsTracker> eventBusProvider;
    private final Provider<PublicationSelectionPresenter> presenterProvider;
    private final Provider<IssueLayoutProvider> viewProvider;
    private final Provider<ColorManager> configurationProvider;

    /**
     * create passes its arguments through in this same order. The field mapping in injectMembers
     * depends on it.
     */
    public PublicationSelectionFragmentMembersInjector(
            Provider<ReaderNavigator> readerProvider,
            Provider<AnalyticsTracker> eventBusProvider,
            Provider<PublicationSelectionPresenter> presenterProvider,
            Provider<IssueLayoutProvider> viewProvider,
            Provider<ColorManager> configurationProvider)
    {
        // These null checks run only with assertions enabled.
        assert readerProvider != null;
        this.readerProvider = readerProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
    }

    public static MembersInjector<PublicationSelectionFragment> create(
            Provider<ReaderNavigator> readerProvider,
            Provider<AnalyticsTracker> eventBusProvider,
            Provider<PublicationSelectionPresenter> presenterProvider,
            Provider<IssueLayoutProvider> viewProvider,
            Provider<ColorManager> configurationProvider)
    {
        return new PublicationSelectionFragmentMembersInjector(readerProvider, eventBusProvider, presenterProvider, viewProvider, configurationProvider);
    }

    @Override
    public void injectMembers(PublicationSelectionFragment instance)
    {
        // A null target throws before any provider is queried.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.readerNavigator = readerProvider.get();
        // eventBusProvider supplies the AnalyticsTracker, viewProvider the IssueLayoutProvider,
        // and configurationProvider the ColorManager.
        instance.analyticsTracker = eventBusProvider.get();
        instance.presenter = presenterProvider.get();
        instance.issueLayoutProvider = viewProvider.get();
        instance.colorManager = configurationProvider.get();
    }
}
