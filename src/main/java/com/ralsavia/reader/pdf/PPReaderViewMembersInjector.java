package com.ralsavia.reader.pdf;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.LinkHandler;

/**
 * Sets the link handler and analytics tracker of a PPReaderView. The two provider fields supply a
 * LinkHandler and an AnalyticsTracker despite their names.
 */
public final class PPReaderViewMembersInjector implements MembersInjector<PPReaderView> {
  private final Provider<LinkHandler> readerModelProvider;

  private final Provider<AnalyticsTracker> settingsProvider;

  public PPReaderViewMembersInjector(
      Provider<LinkHandler> readerModelProvider,
      Provider<AnalyticsTracker> settingsProvider) {  
    assert readerModelProvider != null;
    this.readerModelProvider = readerModelProvider;    
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;  
  }

  public static MembersInjector<PPReaderView> create(
      Provider<LinkHandler> readerModelProvider,
      Provider<AnalyticsTracker> settingsProvider) {  
    return new PPReaderViewMembersInjector(readerModelProvider, settingsProvider);
  }

  @Override
  public void injectMembers(PPReaderView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.linkHandler = readerModelProvider.get();
    instance.analytics = settingsProvider.get();
  }
}
