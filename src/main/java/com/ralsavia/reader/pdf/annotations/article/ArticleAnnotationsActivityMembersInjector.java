/*
 * Fills the three injected fields of ArticleAnnotationsActivity from providers given to create(),
 * which passes them to the constructor in the same order. The activity uses configuration only
 * after a null check in loadColors. It uses analytics without a check when recording a listened
 * article and when building its page change listener.
 */
package com.ralsavia.reader.pdf.annotations.article;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.reader.analytics.AnalyticsTracker;

public final class ArticleAnnotationsActivityMembersInjector implements MembersInjector<ArticleAnnotationsActivity> {
  private final Provider<AppConfiguration> configurationProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<ColorManager> userConfigurationProvider;

  public ArticleAnnotationsActivityMembersInjector(
      Provider<AppConfiguration> configurationProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ColorManager> userConfigurationProvider) {  
    // The asserts check only when assertions are enabled; without them a null provider is stored
    // unchecked.
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;    
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;    
    assert userConfigurationProvider != null;
    this.userConfigurationProvider = userConfigurationProvider;  
  }

  public static MembersInjector<ArticleAnnotationsActivity> create(
      Provider<AppConfiguration> configurationProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ColorManager> userConfigurationProvider) {  
    return new ArticleAnnotationsActivityMembersInjector(
        configurationProvider, 
        analyticsProvider, 
        userConfigurationProvider);
  }

  @Override
  public void injectMembers(ArticleAnnotationsActivity instance) {
    // A null activity is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to injectMembers takes one value from every provider, in field order.
    instance.configuration = configurationProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.userConfiguration = userConfigurationProvider.get();
  }
}
