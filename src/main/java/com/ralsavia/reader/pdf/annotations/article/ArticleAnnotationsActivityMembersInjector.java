package com.ralsavia.reader.pdf.annotations.article;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * Fills the configuration, analytics tracker and ColorManager fields of
 * ArticleAnnotationsActivity. The activity requests injection in onCreate before loadColors reads
 * configuration.
 */
public final class ArticleAnnotationsActivityMembersInjector implements b.a_2<ArticleAnnotationsActivity> {
  private final javax.a.a_2<AppConfiguration> configurationProvider;

  private final javax.a.a_2<AnalyticsTracker> readerSettingsProvider;

  private final javax.a.a_2<ColorManager> userConfigurationProvider;

  public ArticleAnnotationsActivityMembersInjector(
      javax.a.a_2<AppConfiguration> configurationProvider,
      javax.a.a_2<AnalyticsTracker> readerSettingsProvider,
      javax.a.a_2<ColorManager> userConfigurationProvider) {  
    // These null checks run only when assertions are enabled.
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;    
    assert readerSettingsProvider != null;
    this.readerSettingsProvider = readerSettingsProvider;    
    assert userConfigurationProvider != null;
    this.userConfigurationProvider = userConfigurationProvider;  
  }

  public static b.a_2<ArticleAnnotationsActivity> create(
      javax.a.a_2<AppConfiguration> configurationProvider,
      javax.a.a_2<AnalyticsTracker> readerSettingsProvider,
      javax.a.a_2<ColorManager> userConfigurationProvider) {  
    return new ArticleAnnotationsActivityMembersInjector(
        configurationProvider, 
        readerSettingsProvider, 
        userConfigurationProvider);
  }

  @Override
  public void a(ArticleAnnotationsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If configuration is null, loadColors keeps the resource colors.
    instance.configuration = configurationProvider.b();
    instance.readerSettings = readerSettingsProvider.b();
    instance.userConfiguration = userConfigurationProvider.b();
  }
}
