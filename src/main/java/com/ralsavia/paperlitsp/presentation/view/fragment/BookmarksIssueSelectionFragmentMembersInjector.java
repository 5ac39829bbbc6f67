package com.ralsavia.paperlitsp.presentation.view.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.data.bookmark.BookmarkRepository;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionController;
import com.ralsavia.paperlitsp.presentation.mapping.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Fills the six fields that BookmarksIssueSelectionFragment uses from onCreate onward.
 * ActionInjector must run before controller.bind and before onCreateView reads configuration,
 * titleResolver and the other fields.
 */
public final class BookmarksIssueSelectionFragmentMembersInjector implements MembersInjector<BookmarksIssueSelectionFragment> {
    private final Provider<ColorManager> configurationProvider;
    private final Provider<ReaderNavigator> readerTrackerProvider;
    private final Provider<BookmarkRepository> issueStoreProvider;
    private final Provider<IssueMapper> navigatorProvider;
    private final Provider<IssueLayoutProvider> titleResolverProvider;
    private final Provider<IssueSelectionController> controllerProvider;

    /**
     * The providers are checked only by assert, so without assertions a null provider surfaces as
     * a NullPointerException in injectMembers.
     */
    public BookmarksIssueSelectionFragmentMembersInjector(Provider<ColorManager> configurationProvider, Provider<ReaderNavigator> readerTrackerProvider, Provider<BookmarkRepository> issueStoreProvider, Provider<IssueMapper> navigatorProvider, Provider<IssueLayoutProvider> titleResolverProvider, Provider<IssueSelectionController> controllerProvider) {
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert readerTrackerProvider != null;
        this.readerTrackerProvider = readerTrackerProvider;
        assert issueStoreProvider != null;
        this.issueStoreProvider = issueStoreProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert titleResolverProvider != null;
        this.titleResolverProvider = titleResolverProvider;
        assert controllerProvider != null;
        this.controllerProvider = controllerProvider;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<BookmarksIssueSelectionFragment> create(Provider<ColorManager> configurationProvider, Provider<ReaderNavigator> readerTrackerProvider, Provider<BookmarkRepository> issueStoreProvider, Provider<IssueMapper> navigatorProvider, Provider<IssueLayoutProvider> titleResolverProvider, Provider<IssueSelectionController> controllerProvider) {
        return new BookmarksIssueSelectionFragmentMembersInjector(configurationProvider, readerTrackerProvider, issueStoreProvider, navigatorProvider, titleResolverProvider, controllerProvider);
    }

    @Override
    public void injectMembers(BookmarksIssueSelectionFragment instance) {
        // A null target is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call queries every provider again. If one throws, the fields after it keep their
        // previous values.
        instance.configuration = configurationProvider.get();
        instance.readerTracker = readerTrackerProvider.get();
        instance.issueStore = issueStoreProvider.get();
        instance.navigator = navigatorProvider.get();
        instance.titleResolver = titleResolverProvider.get();
        instance.controller = controllerProvider.get();
    }
}
