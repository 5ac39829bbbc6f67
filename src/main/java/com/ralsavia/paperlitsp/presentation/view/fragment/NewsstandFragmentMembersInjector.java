/*
 * Fills a NewsstandFragment's colour manager and issue layout provider from two Providers. Each
 * injectMembers call asks each provider for a value once.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import javax.inject.Provider;

/**
 * Injects a NewsstandFragment, filling its colour manager and layout provider.
 */
public final class NewsstandFragmentMembersInjector
        implements MembersInjector<NewsstandFragment>
{
    private final Provider<ColorManager> colorManagerProvider;
    private final Provider<IssueLayoutProvider> issueLayoutProviderProvider;

    public NewsstandFragmentMembersInjector(
            Provider<ColorManager> colorManagerProvider,
            Provider<IssueLayoutProvider> issueLayoutProviderProvider)
    {
        // Assert checks take effect only when assertions are enabled.
        assert colorManagerProvider != null;
        this.colorManagerProvider = colorManagerProvider;
        assert issueLayoutProviderProvider != null;
        this.issueLayoutProviderProvider = issueLayoutProviderProvider;
    }

    public static MembersInjector<NewsstandFragment> create(
            Provider<ColorManager> colorManagerProvider,
            Provider<IssueLayoutProvider> issueLayoutProviderProvider)
    {
        return new NewsstandFragmentMembersInjector(colorManagerProvider, issueLayoutProviderProvider);
    }

    @Override
    public void injectMembers(NewsstandFragment instance)
    {
        // A null target fails with an explicit message instead of failing on the first field
        // write.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.colorManager = colorManagerProvider.get();
        instance.issueLayoutProvider = issueLayoutProviderProvider.get();
    }
}
