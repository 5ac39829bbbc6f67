/*
 * Fills five fields of a PublicationSelectionFragment from five Providers. create and the
 * constructor only store the providers. injectMembers rejects a null target and then asks each
 * provider for a value once per call. Whether repeated calls share instances is up to each
 * Provider.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.presenter.PublicationSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

public final class PublicationSelectionFragmentMembersInjector
        implements MembersInjector<PublicationSelectionFragment>
{
    private final Provider<ReaderNavigator> readerNavigatorProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * Supplies the PublicationSelectionPresenter that is stored in the field named presenter.
     */
    private final Provider<PublicationSelectionPresenter> presenterProvider;
    private final Provider<IssueLayoutProvider> issueLayoutProviderProvider;
    private final Provider<ColorManager> colorManagerProvider;

    public PublicationSelectionFragmentMembersInjector(
            Provider<ReaderNavigator> readerNavigatorProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<PublicationSelectionPresenter> presenterProvider,
            Provider<IssueLayoutProvider> issueLayoutProviderProvider,
            Provider<ColorManager> colorManagerProvider)
    {
        // These checks apply only when assertions are enabled. Otherwise a null provider is stored
        // and fails at get().
        assert readerNavigatorProvider != null;
        this.readerNavigatorProvider = readerNavigatorProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert issueLayoutProviderProvider != null;
        this.issueLayoutProviderProvider = issueLayoutProviderProvider;
        assert colorManagerProvider != null;
        this.colorManagerProvider = colorManagerProvider;
    }

    public static MembersInjector<PublicationSelectionFragment> create(
            Provider<ReaderNavigator> readerNavigatorProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<PublicationSelectionPresenter> presenterProvider,
            Provider<IssueLayoutProvider> issueLayoutProviderProvider,
            Provider<ColorManager> colorManagerProvider)
    {
        // Forwards the arguments in the constructor's order. Each has a distinct type, so a swap
        // would not compile.
        return new PublicationSelectionFragmentMembersInjector(readerNavigatorProvider, analyticsTrackerProvider, presenterProvider, issueLayoutProviderProvider, colorManagerProvider);
    }

    @Override
    public void injectMembers(PublicationSelectionFragment instance)
    {
        // A null target fails with an explicit message before any provider is used.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned in order. If a get() throws, the later fields stay unset.
        instance.readerNavigator = readerNavigatorProvider.get();
        instance.analyticsTracker = analyticsTrackerProvider.get();
        instance.presenter = presenterProvider.get();
        instance.issueLayoutProvider = issueLayoutProviderProvider.get();
        instance.colorManager = colorManagerProvider.get();
    }
}
