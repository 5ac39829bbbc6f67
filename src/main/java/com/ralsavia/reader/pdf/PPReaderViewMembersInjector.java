package com.ralsavia.reader.pdf;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.LinkHandler;

/**
 * Sets the link handler and analytics tracker of a PPReaderView. The two provider fields supply a
 * LinkHandler and an AnalyticsTracker despite their names.
 */
public final class PPReaderViewMembersInjector implements b.a_2<PPReaderView> {
  private final javax.a.a_2<LinkHandler> readerModelProvider;

  private final javax.a.a_2<AnalyticsTracker> settingsProvider;

  public PPReaderViewMembersInjector(
      javax.a.a_2<LinkHandler> readerModelProvider,
      javax.a.a_2<AnalyticsTracker> settingsProvider) {  
    assert readerModelProvider != null;
    this.readerModelProvider = readerModelProvider;    
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;  
  }

  public static b.a_2<PPReaderView> create(
      javax.a.a_2<LinkHandler> readerModelProvider,
      javax.a.a_2<AnalyticsTracker> settingsProvider) {  
    return new PPReaderViewMembersInjector(readerModelProvider, settingsProvider);
  }

  @Override
  public void a(PPReaderView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.linkHandler = readerModelProvider.b();
    instance.analytics = settingsProvider.b();
  }
}
