/*
 * Injects seven dependencies into a FeedFragment, covering navigation, analytics, its
 * FeedPresenter, a FragmentController, app configuration, colours and a ComponentFactory. Each
 * dependency has its own provider held in a final field, and construction, directly or through
 * create, pairs them by parameter position. injectMembers walks the providers in that same order
 * and writes each get() result into its paired fragment field. Any change to the fragment's
 * injectable fields therefore needs matching changes to the fields, the constructor, create and
 * injectMembers here.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.util.helper.FragmentController;
import com.ralsavia.paperlitsp.presentation.presenter.FeedPresenter;
import com.ralsavia.paperlitsp.presentation.view.component.ComponentFactory;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

/**
 * Sets seven fields of a FeedFragment. Field and provider names differ: presenter comes from
 * feedPresenterProvider, and component from the ComponentFactory provider.
 */
public final class FeedFragmentMembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<ReaderNavigator> readerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<FeedPresenter> feedPresenterProvider;

  private final Provider<FragmentController> fragmentControllerProvider;

  private final Provider<AppConfiguration> configurationProvider;

  private final Provider<ColorManager> userConfigurationProvider;

  private final Provider<ComponentFactory> componentProvider;

  /**
   * Because each of the seven provider types is distinct, a mismatched argument order fails to
   * compile rather than wiring the wrong field.
   */
  public FeedFragmentMembersInjector(
      Provider<ReaderNavigator> readerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FeedPresenter> feedPresenterProvider,
      Provider<FragmentController> fragmentControllerProvider,
      Provider<AppConfiguration> configurationProvider,
      Provider<ColorManager> userConfigurationProvider,
      Provider<ComponentFactory> componentProvider) {
    // Each assert guards against a null provider only when assertions are enabled.
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert feedPresenterProvider != null;
    this.feedPresenterProvider = feedPresenterProvider;
    assert fragmentControllerProvider != null;
    this.fragmentControllerProvider = fragmentControllerProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert userConfigurationProvider != null;
    this.userConfigurationProvider = userConfigurationProvider;
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<ReaderNavigator> readerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FeedPresenter> feedPresenterProvider,
      Provider<FragmentController> fragmentControllerProvider,
      Provider<AppConfiguration> configurationProvider,
      Provider<ColorManager> userConfigurationProvider,
      Provider<ComponentFactory> componentProvider) {
    return new FeedFragmentMembersInjector(
        readerProvider,
        analyticsTrackerProvider,
        feedPresenterProvider,
        fragmentControllerProvider,
        configurationProvider,
        userConfigurationProvider,
        componentProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // Null is refused with a NullPointerException before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one get() per field per call, so injecting two fragments asks each provider twice,
    // and whether the fragments share objects is up to the provider.
    instance.reader = readerProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
    instance.presenter = feedPresenterProvider.get();
    instance.fragmentController = fragmentControllerProvider.get();
    instance.configuration = configurationProvider.get();
    instance.userConfiguration = userConfigurationProvider.get();
    instance.component = componentProvider.get();
  }
}
