/*
 * Declares what components pull from the application's object graph: app-wide services first, then
 * the reader's models, stores, navigation and settings, then what the PDF reader's component uses.
 * Each method is a plain accessor with no parameters. Which instance it returns, and whether
 * repeated calls return the same object, depends on how the implementing graph binds that type.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.util.IssuePathResolver;
import com.ralsavia.reader.util.ReaderSettings;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.model.ModelStore;
import com.ralsavia.reader.page.PageFactory;
import com.ralsavia.reader.state.PageSettings;
import com.ralsavia.reader.engine.session.ReaderContext;
import com.ralsavia.folioreader.FolioConfig;
import com.ralsavia.reader.bookmark.BookmarkStore;
import com.ralsavia.reader.services.data.AnnotationStore;
import com.ralsavia.readers.data.SearchStore;

/**
 * What the components read from the application's object graph.
 */
public interface AppModule {

    /**
     * The configuration object whose settings ColorManagerImpl reads and listens to for theme
     * colours.
     */
    AppConfiguration appConfiguration();

    UserSession userSession();

    BillingService billingService();

    AnalyticsTracker analyticsTracker();

    ReaderSettings readerSettings();

    // What the reader components read

    IssueRepository issueRepository();

    /**
     * PathResolverProvider also holds one static IssuePathResolver; whether this accessor returns
     * that same object depends on the graph's binding.
     */
    IssuePathResolver issuePathResolver();

    /**
     * IssueNavigatorFactory resolves a ReaderNavigator from its provider on every get() before
     * building an IssueNavigator.
     */
    ReaderNavigator readerNavigator();

    LinkHandler linkHandler();

    IssueHandle issueHandle();

    ReaderModel readerModel();

    ModelStore modelStore();

    PageFactory pageFactory();

    PageSettings pageSettings();

    ReaderContext readerContext();

    FolioConfig folioConfig();

    BookmarkStore bookmarkStore();

    AnnotationStore annotationStore();

    SearchStore searchStore();

    /**
     * The search of the reader's issue; searchPresenter() is the newsstand's.
     */
    com.ralsavia.readers.search.SearchPresenter readerSearchPresenter();

    // What the PDF reader's component reads

    com.ralsavia.reader.util.drawable.AssetDrawableLoader assetDrawableLoader();

    /**
     * ColorManagerImpl is one implementation; it binds views and listeners to colours named by
     * configuration settings.
     */
    com.ralsavia.paperlitcore.configuration.ColorManager colorManager();

    com.ralsavia.reader.util.ui.FontManager fontManager();

    com.ralsavia.reader.model.PageTracker pageTracker();

    com.ralsavia.reader.model.ConfigTextResolver configTextResolver();
}
