/*
 * Injects a PDF reader activity's dependencies. create() builds the injector from ten providers,
 * and each injectMembers call copies values from them into the target. Five fields (reader model,
 * navigator, font manager, link handler, analytics) are handed to the base reader injector's
 * static helpers, which receive the provider object itself. The other five (settings, issue
 * loader, drawable loader, bookmarks, page tracker) are assigned directly from one get() call
 * each.
 */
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
 * lifetime. Only the constructor argument order decides which provider feeds which field, so keep
 * create() and the constructor in the same order.
 */
public final class PPPdfReaderActivityMembersInjector implements MembersInjector<PPPdfReaderActivity> {
  private final Provider<ReaderModel> readerModelProvider;

  private final Provider<ReaderSettings> settingsProvider;

  private final Provider<ReaderNavigator> navigatorProvider;

  private final Provider<FontManager> fontManagerProvider;

  private final Provider<LinkHandler> linkHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<IssueHandle> issueLoaderProvider;

  private final Provider<AssetDrawableLoader> drawableLoaderProvider;

  private final Provider<BookmarkStore> issueBookmarksProvider;

  private final Provider<PageTracker> pageTrackerProvider;

  public PPPdfReaderActivityMembersInjector(
      Provider<ReaderModel> readerModelProvider,
      Provider<ReaderSettings> settingsProvider,
      Provider<ReaderNavigator> navigatorProvider,
      Provider<FontManager> fontManagerProvider,
      Provider<LinkHandler> linkHandlerProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<IssueHandle> issueLoaderProvider,
      Provider<AssetDrawableLoader> drawableLoaderProvider,
      Provider<BookmarkStore> issueBookmarksProvider,
      Provider<PageTracker> pageTrackerProvider) {  
    // Each assert runs only when the JVM has assertions enabled; otherwise a null provider is
    // stored as is.
    assert readerModelProvider != null;
    this.readerModelProvider = readerModelProvider;    
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;    
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;    
    assert fontManagerProvider != null;
    this.fontManagerProvider = fontManagerProvider;    
    assert linkHandlerProvider != null;
    this.linkHandlerProvider = linkHandlerProvider;    
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;    
    assert issueLoaderProvider != null;
    this.issueLoaderProvider = issueLoaderProvider;    
    assert drawableLoaderProvider != null;
    this.drawableLoaderProvider = drawableLoaderProvider;    
    assert issueBookmarksProvider != null;
    this.issueBookmarksProvider = issueBookmarksProvider;  
    assert pageTrackerProvider != null;
    this.pageTrackerProvider = pageTrackerProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor, so a caller that swaps two providers of
   * the same type also swaps the fields they fill.
   */
  public static MembersInjector<PPPdfReaderActivity> create(
      Provider<ReaderModel> readerModelProvider,
      Provider<ReaderSettings> settingsProvider,
      Provider<ReaderNavigator> navigatorProvider,
      Provider<FontManager> fontManagerProvider,
      Provider<LinkHandler> linkHandlerProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<IssueHandle> issueLoaderProvider,
      Provider<AssetDrawableLoader> drawableLoaderProvider,
      Provider<BookmarkStore> issueBookmarksProvider,
      Provider<PageTracker> pageTrackerProvider) {  
    return new PPPdfReaderActivityMembersInjector(
        readerModelProvider, 
        settingsProvider, 
        navigatorProvider, 
        fontManagerProvider, 
        linkHandlerProvider, 
        analyticsProvider, 
        issueLoaderProvider, 
        drawableLoaderProvider, 
        issueBookmarksProvider,
        pageTrackerProvider);
  }

  @Override
  public void injectMembers(PPPdfReaderActivity instance) {
    // The null check runs before any field is touched, so a failed call leaves nothing half
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helper receives the provider rather than a value, so the helper decides when get() is
    // called for this field.
    ReaderActivityMembersInjector.injectReaderModel(instance, readerModelProvider);
    // Each injection calls get() once per field, so whether this activity shares an instance with
    // other objects depends on how that provider is scoped.
    instance.settings = settingsProvider.get();
    ReaderActivityMembersInjector.injectNavigator(instance, navigatorProvider);
    ReaderActivityMembersInjector.injectFontManager(instance, fontManagerProvider);
    ReaderActivityMembersInjector.injectLinkHandler(instance, linkHandlerProvider);
    ReaderActivityMembersInjector.injectAnalytics(instance, analyticsProvider);
    // The issue loader, drawable loader, bookmarks and page tracker are set last, after every
    // base-class field, in the same order as the constructor parameters.
    instance.issueLoader = issueLoaderProvider.get();
    instance.drawableLoader = drawableLoaderProvider.get();
    instance.issueBookmarks = issueBookmarksProvider.get();
    instance.pageTracker = pageTrackerProvider.get();
  }
}
