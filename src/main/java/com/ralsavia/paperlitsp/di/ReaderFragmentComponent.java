/*
 * Wires members injection for the reader activity, the list, recycler and search fragments, the
 * panel, the UI controller and bookmarks, drawing every dependency from one AppModule.
 * Builder.build checks that the module is set, and the constructor runs initialize. initialize
 * wraps each module accessor in a Provider and passes those providers to one members injector per
 * target type, each created once. Each inject method then forwards its target to the matching
 * injector, except for BookmarksFragment, which goes through a no-op injector. Providers are
 * reused across injectors; the analytics tracker one, for example, feeds the reader activity, list
 * fragment and search fragment.
 */
package com.ralsavia.paperlitsp.di;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.page.PageFactory;
import com.ralsavia.reader.util.IssuePathResolver;
import com.ralsavia.reader.services.data.AnnotationStore;
import com.ralsavia.readers.ListFragment;
import com.ralsavia.readers.ListFragmentMembersInjector;
import com.ralsavia.readers.Panel;
import com.ralsavia.readers.PanelMembersInjector;
import com.ralsavia.readers.ReaderActivity;
import com.ralsavia.readers.ReaderActivityMembersInjector;
import com.ralsavia.readers.RecyclerFragment;
import com.ralsavia.readers.RecyclerFragmentMembersInjector;
import com.ralsavia.readers.bookmark.Bookmark;
import com.ralsavia.readers.bookmark.BookmarkMembersInjector;
import com.ralsavia.readers.bookmark.BookmarksFragment;
import com.ralsavia.readers.data.SearchStore;
import com.ralsavia.readers.search.SearchFragment;
import com.ralsavia.readers.search.SearchFragmentInjector;
import com.ralsavia.readers.search.SearchPresenter;
import com.ralsavia.readers.ui.UiController;
import com.ralsavia.readers.ui.UiControllerMembersInjector;
import javax.inject.Provider;

/**
 * Implements ReaderFragmentInjector. Each nested provider calls its AppModule method on every get
 * and stores no result, so whether two targets receive the same object is decided by AppModule
 * alone.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderFragmentComponent implements ReaderFragmentInjector {
  // Shared by the reader activity and list fragment injectors.
  private Provider<ReaderModel> readerModel;

  private Provider<PageFactory> pageFactory;

  // Shared by the reader activity and bookmark injectors.
  private Provider<ReaderNavigator> readerNavigator;

  private Provider<AnnotationStore> annotationStore;

  // Shared by the reader activity and panel injectors.
  private Provider<LinkHandler> linkHandler;

  // Shared by the reader activity, list fragment and search fragment injectors.
  private Provider<AnalyticsTracker> analyticsTracker;

  private MembersInjector<ReaderActivity> readerActivityMembersInjector;

  // Taken only by the UiController injector.
  private Provider<SearchStore> searchStoreProvider;

  private MembersInjector<UiController> uiControllerMembersInjector;

  private MembersInjector<ListFragment> listFragmentMembersInjector;

  private MembersInjector<Panel> panelMembersInjector;

  private Provider<IssuePathResolver> issuePathResolver;

  private MembersInjector<RecyclerFragment> recyclerFragmentMembersInjector;

  // Taken only by the search fragment injector, together with analyticsTracker.
  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<SearchFragment> searchFragmentInjector;

  private MembersInjector<Bookmark> bookmarkMembersInjector;

  // Private so that a component is only made through Builder.build after the module check; the
  // assert runs only when assertions are enabled.
  private ReaderFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Each provider is assigned before the create call that takes it, because create gets the
  // field's current value and would receive null otherwise. For example, searchStoreProvider is
  // set just before the UiController injector, and issuePathResolver just before the recycler
  // fragment injector. The module reference is read once here, so later changes to the Builder do
  // not reach this component.
  private void initialize(final Builder builder) {

    this.readerModel = new ReaderModelProvider(builder.appModule);

    this.pageFactory = new PageFactoryProvider(builder.appModule);

    this.readerNavigator = new ReaderNavigatorProvider(builder.appModule);

    this.annotationStore = new AnnotationStoreProvider(builder.appModule);

    this.linkHandler = new LinkHandlerProvider(builder.appModule);

    this.analyticsTracker = new AnalyticsTrackerProvider(builder.appModule);

    // Six providers go in by position, and their order must match the parameter order of create;
    // here it happens to equal the order they were assigned above.
    this.readerActivityMembersInjector =
        ReaderActivityMembersInjector.create(
            readerModel,
            pageFactory,
            readerNavigator,
            annotationStore,
            linkHandler,
            analyticsTracker);

    this.searchStoreProvider = new SearchStoreProvider(builder.appModule);

    this.uiControllerMembersInjector =
        UiControllerMembersInjector.create(searchStoreProvider);

    this.listFragmentMembersInjector =
        ListFragmentMembersInjector.create(readerModel, analyticsTracker);

    this.panelMembersInjector = PanelMembersInjector.create(linkHandler);

    this.issuePathResolver = new IssuePathResolverProvider(builder.appModule);

    this.recyclerFragmentMembersInjector =
        RecyclerFragmentMembersInjector.create(issuePathResolver);

    this.searchPresenterProvider = new SearchPresenterProvider(builder.appModule);

    this.searchFragmentInjector =
        SearchFragmentInjector.create(searchPresenterProvider, analyticsTracker);

    this.bookmarkMembersInjector = BookmarkMembersInjector.create(readerNavigator);
  }

  // No injector field is kept for this type. The no-op injector is fetched on each call and leaves
  // the fragment as it was, so nothing from the module reaches it.
  @Override
  public void injectBookmarksFragment(BookmarksFragment bookmarksFragment) {
    // BookmarksFragment has no members to inject
    MembersInjectors.<BookmarksFragment>noOp().injectMembers(bookmarksFragment);
  }

  @Override
  public void injectUi(UiController uiController) {
    uiControllerMembersInjector.injectMembers(uiController);
  }

  @Override
  public void injectReaderActivity(ReaderActivity readerActivity) {
    readerActivityMembersInjector.injectMembers(readerActivity);
  }

  @Override
  public void injectList(ListFragment listFragment) {
    listFragmentMembersInjector.injectMembers(listFragment);
  }

  @Override
  public void injectPanel(Panel panel) {
    panelMembersInjector.injectMembers(panel);
  }

  @Override
  public void injectRecycler(RecyclerFragment recyclerFragment) {
    recyclerFragmentMembersInjector.injectMembers(recyclerFragment);
  }

  @Override
  public void injectSearchFragment(SearchFragment searchFragment) {
    searchFragmentInjector.injectMembers(searchFragment);
  }

  @Override
  public void injectBookmark(Bookmark bookmark) {
    bookmarkMembersInjector.injectMembers(bookmark);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the AppModule class if the module was never set.
     * Otherwise each call returns a new component with its own providers and injectors.
     */
    public ReaderFragmentInjector build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new ReaderFragmentComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected at once with NullPointerException, so build's null check only
      // catches a module that was never set.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  // get calls readerModel() on every request. A null result becomes a NullPointerException with
  // the message below when get is called, not when the component is built; the other provider
  // classes follow the same pattern.
  private static class ReaderModelProvider implements Provider<ReaderModel> {
    private final AppModule appModule;

    ReaderModelProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public ReaderModel get() {
      return Preconditions.checkNotNull(
          appModule.readerModel(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PageFactoryProvider implements Provider<PageFactory> {
    private final AppModule appModule;

    PageFactoryProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public PageFactory get() {
      return Preconditions.checkNotNull(
          appModule.pageFactory(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ReaderNavigatorProvider implements Provider<ReaderNavigator> {
    private final AppModule appModule;

    ReaderNavigatorProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public ReaderNavigator get() {
      return Preconditions.checkNotNull(
          appModule.readerNavigator(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AnnotationStoreProvider implements Provider<AnnotationStore> {
    private final AppModule appModule;

    AnnotationStoreProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public AnnotationStore get() {
      return Preconditions.checkNotNull(
          appModule.annotationStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LinkHandlerProvider implements Provider<LinkHandler> {
    private final AppModule appModule;

    LinkHandlerProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public LinkHandler get() {
      return Preconditions.checkNotNull(
          appModule.linkHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
    private final AppModule appModule;

    AnalyticsTrackerProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public AnalyticsTracker get() {
      return Preconditions.checkNotNull(
          appModule.analyticsTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SearchStoreProvider implements Provider<SearchStore> {
    private final AppModule appModule;

    SearchStoreProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public SearchStore get() {
      return Preconditions.checkNotNull(
          appModule.searchStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IssuePathResolverProvider implements Provider<IssuePathResolver> {
    private final AppModule appModule;

    IssuePathResolverProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public IssuePathResolver get() {
      return Preconditions.checkNotNull(
          appModule.issuePathResolver(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  // The module method it calls is readerSearchPresenter, a name that differs from this provider's.
  private static class SearchPresenterProvider implements Provider<SearchPresenter> {
    private final AppModule appModule;

    SearchPresenterProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public SearchPresenter get() {
      return Preconditions.checkNotNull(
          appModule.readerSearchPresenter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
