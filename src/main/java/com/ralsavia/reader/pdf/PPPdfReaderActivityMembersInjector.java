package com.ralsavia.reader.pdf;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.BookmarkStore;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.ReaderSettings;
import com.ralsavia.reader.util.ui.AssetDrawableLoader;
import com.ralsavia.reader.util.ui.FontManager;
import com.ralsavia.readers.ReaderActivityMembersInjector;

/**
 * Fills the injected fields of a PPPdfReaderActivity from nine providers kept for the injector's
 * lifetime. The provider field names do not match their types. Only the constructor argument order
 * decides which provider feeds which field, so keep create() and the constructor in the same
 * order.
 */
public final class PPPdfReaderActivityMembersInjector implements b.a_2<PPPdfReaderActivity> {
  private final javax.a.a_2<ReaderModel> readerModelProvider;

  private final javax.a.a_2<ReaderSettings> settingsProvider;

  private final javax.a.a_2<ReaderNavigator> preferencesProvider;

  private final javax.a.a_2<FontManager> fontProvider;

  private final javax.a.a_2<LinkHandler> bookmarkProvider;

  private final javax.a.a_2<AnalyticsTracker> issueProvider;

  private final javax.a.a_2<IssueHandle> issueModelProvider;

  private final javax.a.a_2<AssetDrawableLoader> annotationProvider;

  private final javax.a.a_2<BookmarkStore> articleProvider;

  public PPPdfReaderActivityMembersInjector(
      javax.a.a_2<ReaderModel> readerModelProvider,
      javax.a.a_2<ReaderSettings> settingsProvider,
      javax.a.a_2<ReaderNavigator> preferencesProvider,
      javax.a.a_2<FontManager> fontProvider,
      javax.a.a_2<LinkHandler> bookmarkProvider,
      javax.a.a_2<AnalyticsTracker> issueProvider,
      javax.a.a_2<IssueHandle> issueModelProvider,
      javax.a.a_2<AssetDrawableLoader> annotationProvider,
      javax.a.a_2<BookmarkStore> articleProvider) {  
    // These null checks run only when assertions are enabled. Otherwise a null provider is stored
    // here and only fails when injection reads from it.
    assert readerModelProvider != null;
    this.readerModelProvider = readerModelProvider;    
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;    
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;    
    assert fontProvider != null;
    this.fontProvider = fontProvider;    
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;    
    assert issueProvider != null;
    this.issueProvider = issueProvider;    
    assert issueModelProvider != null;
    this.issueModelProvider = issueModelProvider;    
    assert annotationProvider != null;
    this.annotationProvider = annotationProvider;    
    assert articleProvider != null;
    this.articleProvider = articleProvider;  
  }

  public static b.a_2<PPPdfReaderActivity> create(
      javax.a.a_2<ReaderModel> readerModelProvider,
      javax.a.a_2<ReaderSettings> settingsProvider,
      javax.a.a_2<ReaderNavigator> preferencesProvider,
      javax.a.a_2<FontManager> fontProvider,
      javax.a.a_2<LinkHandler> bookmarkProvider,
      javax.a.a_2<AnalyticsTracker> issueProvider,
      javax.a.a_2<IssueHandle> issueModelProvider,
      javax.a.a_2<AssetDrawableLoader> annotationProvider,
      javax.a.a_2<BookmarkStore> articleProvider) {  
    return new PPPdfReaderActivityMembersInjector(
        readerModelProvider, 
        settingsProvider, 
        preferencesProvider, 
        fontProvider, 
        bookmarkProvider, 
        issueProvider, 
        issueModelProvider, 
        annotationProvider, 
        articleProvider);
  }

  @Override
  public void a(PPPdfReaderActivity instance) {
    // A null target is rejected before any provider is read, so no provider is touched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is read from its provider on every injection, one value per field per call.
    instance.readerModel = readerModelProvider.b();
    instance.settings = settingsProvider.b();
    // The navigator, font manager and link handler are passed on as providers to
    // ReaderActivityMembersInjector rather than as values read here.
    ReaderActivityMembersInjector.injectNavigator(instance, preferencesProvider);
    ReaderActivityMembersInjector.injectFontManager(instance, fontProvider);
    ReaderActivityMembersInjector.injectLinkHandler(instance, bookmarkProvider);
    instance.analytics = issueProvider.b();
    instance.issueLoader = issueModelProvider.b();
    instance.imageCache = annotationProvider.b();
    instance.issueBookmarks = articleProvider.b();
  }
}
