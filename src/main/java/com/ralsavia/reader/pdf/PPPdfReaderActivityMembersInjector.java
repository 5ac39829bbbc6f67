package com.ralsavia.reader.pdf;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.bookmark.BookmarkStore;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.ReaderSettings;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;
import com.ralsavia.reader.model.PageTracker;
import com.ralsavia.reader.util.ui.FontManager;
import com.ralsavia.readers.ReaderActivityMembersInjector;

/**
 * Fills the injected fields of a PPPdfReaderActivity from ten providers kept for the injector's
 * lifetime. The provider field names do not match their types. Only the constructor argument order
 * decides which provider feeds which field, so keep create() and the constructor in the same
 * order.
 */
public final class PPPdfReaderActivityMembersInjector implements MembersInjector<PPPdfReaderActivity> {
  private final Provider<ReaderModel> readerModelProvider;

  private final Provider<ReaderSettings> settingsProvider;

  private final Provider<ReaderNavigator> preferencesProvider;

  private final Provider<FontManager> fontProvider;

  private final Provider<LinkHandler> bookmarkProvider;

  private final Provider<AnalyticsTracker> issueProvider;

  private final Provider<IssueHandle> issueModelProvider;

  private final Provider<AssetDrawableLoader> annotationProvider;

  private final Provider<BookmarkStore> articleProvider;

  private final Provider<PageTracker> pageTrackerProvider;

  public PPPdfReaderActivityMembersInjector(
      Provider<ReaderModel> readerModelProvider,
      Provider<ReaderSettings> settingsProvider,
      Provider<ReaderNavigator> preferencesProvider,
      Provider<FontManager> fontProvider,
      Provider<LinkHandler> bookmarkProvider,
      Provider<AnalyticsTracker> issueProvider,
      Provider<IssueHandle> issueModelProvider,
      Provider<AssetDrawableLoader> annotationProvider,
      Provider<BookmarkStore> articleProvider,
      Provider<PageTracker> pageTrackerProvider) {  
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
    assert pageTrackerProvider != null;
    this.pageTrackerProvider = pageTrackerProvider;
  }

  public static MembersInjector<PPPdfReaderActivity> create(
      Provider<ReaderModel> readerModelProvider,
      Provider<ReaderSettings> settingsProvider,
      Provider<ReaderNavigator> preferencesProvider,
      Provider<FontManager> fontProvider,
      Provider<LinkHandler> bookmarkProvider,
      Provider<AnalyticsTracker> issueProvider,
      Provider<IssueHandle> issueModelProvider,
      Provider<AssetDrawableLoader> annotationProvider,
      Provider<BookmarkStore> articleProvider,
      Provider<PageTracker> pageTrackerProvider) {  
    return new PPPdfReaderActivityMembersInjector(
        readerModelProvider, 
        settingsProvider, 
        preferencesProvider, 
        fontProvider, 
        bookmarkProvider, 
        issueProvider, 
        issueModelProvider, 
        annotationProvider, 
        articleProvider,
        pageTrackerProvider);
  }

  @Override
  public void injectMembers(PPPdfReaderActivity instance) {
    // A null target is rejected before any provider is read, so no provider is touched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is read from its provider on every injection, one value per field per call.
    ReaderActivityMembersInjector.injectReaderModel(instance, readerModelProvider);
    instance.settings = settingsProvider.get();
    // The navigator, font manager and link handler are passed on as providers to
    // ReaderActivityMembersInjector rather than as values read here.
    ReaderActivityMembersInjector.injectNavigator(instance, preferencesProvider);
    ReaderActivityMembersInjector.injectFontManager(instance, fontProvider);
    ReaderActivityMembersInjector.injectLinkHandler(instance, bookmarkProvider);
    ReaderActivityMembersInjector.injectAnalytics(instance, issueProvider);
    instance.issueLoader = issueModelProvider.get();
    instance.drawableLoader = annotationProvider.get();
    instance.issueBookmarks = articleProvider.get();
    instance.pageTracker = pageTrackerProvider.get();
  }
}
