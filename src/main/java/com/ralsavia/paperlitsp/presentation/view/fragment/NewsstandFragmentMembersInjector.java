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
    private final Provider<ColorManager> configurationProvider;
    private final Provider<IssueLayoutProvider> viewProvider;

    public NewsstandFragmentMembersInjector(
            Provider<ColorManager> configurationProvider,
            Provider<IssueLayoutProvider> viewProvider)
    {
        // These null checks run only when Java assertions are enabled.
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    public static MembersInjector<NewsstandFragment> create(
            Provider<ColorManager> configurationProvider,
            Provider<IssueLayoutProvider> viewProvider)
    {
        return new NewsstandFragmentMembersInjector(configurationProvider, viewProvider);
    }

    @Override
    public void injectMembers(NewsstandFragment instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.colorManager = configurationProvider.get();
        // Each injection calls get() once per provider. Whether instances are shared depends on
        // the provider's scope.
        instance.templateManager = viewProvider.get();
    }
}
