/*
 * Wires members injection for the PDF reader activity, reader view, page gestures, annotation
 * clicks, the article annotations activity and the article menu, drawing every dependency from one
 * AppModule. A caller gets a Builder, sets the module and calls build. The constructor then runs
 * initialize, which wraps each module accessor in a small Provider and hands those providers to
 * one members injector per target type. After that the component's fields are not reassigned, and
 * each inject method only forwards its target to the injector made for that type. Several
 * providers, such as the link handler and analytics tracker ones, feed more than one injector.
 */
package com.ralsavia.paperlitsp.di;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.bookmark.BookmarkStore;
import com.ralsavia.reader.model.ConfigTextResolver;
import com.ralsavia.reader.model.PageTracker;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.util.ReaderSettings;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.util.ui.FontManager;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;
import com.ralsavia.reader.pdf.PPPdfReaderActivity;
import com.ralsavia.reader.pdf.PPReaderView;
import com.ralsavia.reader.pdf.PdfInjector;
import com.ralsavia.reader.pdf.menu.ArticleMenuProvider;
import com.ralsavia.reader.pdf.menu.ArticleMenuProviderMembersInjector;
import com.ralsavia.reader.pdf.annotations.article.ArticleAnnotationsActivity;
import com.ralsavia.reader.pdf.annotations.article.ArticleAnnotationsActivityMembersInjector;
import com.ralsavia.reader.pdf.gesture.AnnotationClickListener;
import com.ralsavia.reader.pdf.gesture.AnnotationClickListenerMembersInjector;
import com.ralsavia.reader.pdf.gesture.PageGestureDetector;
import com.ralsavia.reader.pdf.gesture.PageGestureDetectorMembersInjector;
import com.ralsavia.reader.pdf.PPPdfReaderActivityMembersInjector;
import com.ralsavia.reader.pdf.PPReaderViewMembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Implements PdfInjector by passing each target to a members injector that is built once, in
 * initialize. Every dependency comes from the one AppModule given to the builder. Nothing in this
 * class caches, so two injections share an object only if AppModule returns the same one.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PdfReaderComponent implements PdfInjector {
  // Assigned once in initialize and passed only to the PPPdfReaderActivity injector. Like every
  // field here it is not final, because it is set in initialize rather than in the constructor
  // itself.
  private Provider<ReaderModel> readerModel;

  private Provider<FontManager> fontManager;

  private Provider<ReaderNavigator> readerNavigator;

  private Provider<BookmarkStore> bookmarkStore;

  // Shared by three injectors: the PDF reader activity, the gesture detector and the reader view.
  private Provider<LinkHandler> linkHandler;

  // Shared by five injectors: the PDF reader activity, gesture detector, reader view, annotation
  // click listener and article annotations activity.
  private Provider<AnalyticsTracker> analyticsTracker;

  private Provider<IssueHandle> issueHandle;

  private Provider<AssetDrawableLoader> assetDrawableLoader;

  private Provider<ReaderSettings> readerSettings;

  // Built once in initialize, so every injectPdfReaderActivity call reuses this injector and the
  // same ten providers behind it.
  private MembersInjector<PPPdfReaderActivity> pPPdfReaderActivityMembersInjector;

  private MembersInjector<PageGestureDetector> pageGestureDetectorMembersInjector;

  private MembersInjector<PPReaderView> pPReaderViewMembersInjector;

  private Provider<PageTracker> pageTracker;

  private Provider<ConfigTextResolver> configTextResolver;

  private MembersInjector<ArticleMenuProvider> articleMenuProviderMembersInjector;

  private MembersInjector<AnnotationClickListener> annotationClickListenerMembersInjector;

  private Provider<AppConfiguration> configuration;

  private Provider<ColorManager> colorManager;

  private MembersInjector<ArticleAnnotationsActivity> articleAnnotationsActivityMembersInjector;

  // Private so that a component can only be made through Builder.build, which has already rejected
  // a missing module; the assert is checked only when assertions are enabled at run time.
  private PdfReaderComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Reads builder.appModule here, and each provider keeps that module reference, so setting
  // another module on the same Builder later does not change this component. Each provider must be
  // assigned before the create call that takes it, because create receives the field's current
  // value and would get null if the two steps were swapped; for example pageTracker is set just
  // before the PPPdfReaderActivity injector, which takes it as its tenth argument.
  private void initialize(final Builder builder) {

    this.readerModel = new ModelProvider(builder.appModule);

    this.fontManager = new FontManagerProvider(builder.appModule);

    this.readerNavigator = new ReaderNavigatorProvider(builder.appModule);

    this.bookmarkStore = new BookmarkStoreProvider(builder.appModule);

    this.linkHandler = new LinkHandlerProvider(builder.appModule);

    this.analyticsTracker = new AnalyticsTrackerProvider(builder.appModule);

    this.issueHandle = new IssueHandleProvider(builder.appModule);

    this.assetDrawableLoader = new AssetDrawableLoaderProvider(builder.appModule);

    this.readerSettings = new ReaderSettingsProvider(builder.appModule);

    this.pageTracker = new PageTrackerProvider(builder.appModule);

    // The ten providers go in by position, so their order must follow the parameter order of
    // create, not the order they were assigned above: readerSettings is second here but was made
    // ninth.
    this.pPPdfReaderActivityMembersInjector =
        PPPdfReaderActivityMembersInjector.create(
            readerModel,
            readerSettings,
            readerNavigator,
            fontManager,
            linkHandler,
            analyticsTracker,
            issueHandle,
            assetDrawableLoader,
            bookmarkStore,
            pageTracker);

    // The gesture detector and reader view injectors take the same two providers, so both targets
    // are filled from the same link handler and analytics tracker sources.
    this.pageGestureDetectorMembersInjector =
        PageGestureDetectorMembersInjector.create(linkHandler, analyticsTracker);

    this.pPReaderViewMembersInjector =
        PPReaderViewMembersInjector.create(linkHandler, analyticsTracker);

    // Assigned just before the ArticleMenuProvider injector, which is the only one that takes it.
    this.configTextResolver = new ConfigTextResolverProvider(builder.appModule);

    this.articleMenuProviderMembersInjector =
        ArticleMenuProviderMembersInjector.create(configTextResolver);

    this.annotationClickListenerMembersInjector =
        AnnotationClickListenerMembersInjector.create(analyticsTracker);

    // configuration and colorManager are taken only by the article annotations injector, so they
    // are assigned just before it.
    this.configuration = new ConfigurationProvider(builder.appModule);

    this.colorManager = new ColorManagerProvider(builder.appModule);

    this.articleAnnotationsActivityMembersInjector =
        ArticleAnnotationsActivityMembersInjector.create(
            configuration, analyticsTracker, colorManager);
  }

  @Override
  public void injectPdfReaderActivity(PPPdfReaderActivity activity) {
    pPPdfReaderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectGestureDetector(PageGestureDetector gestureDetector) {
    pageGestureDetectorMembersInjector.injectMembers(gestureDetector);
  }

  @Override
  public void injectReaderView(PPReaderView readerView) {
    pPReaderViewMembersInjector.injectMembers(readerView);
  }

  @Override
  public void injectAnnotationClickListener(AnnotationClickListener annotationClickListener) {
    annotationClickListenerMembersInjector.injectMembers(annotationClickListener);
  }

  @Override
  public void injectArticleAnnotationsActivity(ArticleAnnotationsActivity articleAnnotationsActivity) {
    articleAnnotationsActivityMembersInjector.injectMembers(articleAnnotationsActivity);
  }

  @Override
  public void injectArticleMenuProvider(ArticleMenuProvider articleMenuProvider) {
    articleMenuProviderMembersInjector.injectMembers(articleMenuProvider);
  }

  // Holds the one required setting. build may be called more than once; each call makes a new
  // component with its own providers and injectors around the same module.
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public PdfInjector build() {
      // A Builder whose module was never set fails here with IllegalStateException naming the
      // AppModule class, instead of failing later with a null module inside a provider.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new PdfReaderComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected straight away with NullPointerException, so appModule stays null
      // only if this setter was never called. Returning this lets the setter and build be chained.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  // get asks the module again on every call and keeps nothing. A null from readerModel() is turned
  // into a NullPointerException with the message below at the moment get is called, not when the
  // component is built; every provider class below follows the same pattern.
  private static class ModelProvider implements Provider<ReaderModel> {
    private final AppModule appModule;

    ModelProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public ReaderModel get() {
      return Preconditions.checkNotNull(
          appModule.readerModel(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class FontManagerProvider implements Provider<FontManager> {
    private final AppModule appModule;

    FontManagerProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public FontManager get() {
      return Preconditions.checkNotNull(
          appModule.fontManager(),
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

  private static class BookmarkStoreProvider implements Provider<BookmarkStore> {
    private final AppModule appModule;

    BookmarkStoreProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public BookmarkStore get() {
      return Preconditions.checkNotNull(
          appModule.bookmarkStore(),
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

  private static class IssueHandleProvider implements Provider<IssueHandle> {
    private final AppModule appModule;

    IssueHandleProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public IssueHandle get() {
      return Preconditions.checkNotNull(
          appModule.issueHandle(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AssetDrawableLoaderProvider implements Provider<AssetDrawableLoader> {
    private final AppModule appModule;

    AssetDrawableLoaderProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public AssetDrawableLoader get() {
      return Preconditions.checkNotNull(
          appModule.assetDrawableLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ReaderSettingsProvider implements Provider<ReaderSettings> {
    private final AppModule appModule;

    ReaderSettingsProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public ReaderSettings get() {
      return Preconditions.checkNotNull(
          appModule.readerSettings(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PageTrackerProvider implements Provider<PageTracker> {
    private final AppModule appModule;

    PageTrackerProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public PageTracker get() {
      return Preconditions.checkNotNull(
          appModule.pageTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigTextResolverProvider implements Provider<ConfigTextResolver> {
    private final AppModule appModule;

    ConfigTextResolverProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public ConfigTextResolver get() {
      return Preconditions.checkNotNull(
          appModule.configTextResolver(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  // The field it fills is named configuration, but the module method it calls is appConfiguration.
  private static class ConfigurationProvider implements Provider<AppConfiguration> {
    private final AppModule appModule;

    ConfigurationProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public AppConfiguration get() {
      return Preconditions.checkNotNull(
          appModule.appConfiguration(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ColorManagerProvider implements Provider<ColorManager> {
    private final AppModule appModule;

    ColorManagerProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public ColorManager get() {
      return Preconditions.checkNotNull(
          appModule.colorManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
