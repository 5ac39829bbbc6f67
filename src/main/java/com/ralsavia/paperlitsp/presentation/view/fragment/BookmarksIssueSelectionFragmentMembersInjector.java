/*
 * Copies one value from each of six providers into fields of a BookmarksIssueSelectionFragment.
 * The static create and the constructor both keep the providers; injectMembers then asks each
 * provider for a value every time it is called. Whether two injected fragments share an object is
 * up to each provider, not to this class.
 */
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
 * issueLayoutProvider and the other fields.
 */
public final class BookmarksIssueSelectionFragmentMembersInjector implements MembersInjector<BookmarksIssueSelectionFragment> {
    /**
     * The provider behind the fragment's configuration field, which is typed as a ColorManager.
     */
    private final Provider<ColorManager> configurationProvider;
    private final Provider<ReaderNavigator> readerNavigatorProvider;
    private final Provider<BookmarkRepository> bookmarkRepositoryProvider;
    private final Provider<IssueMapper> issueMapperProvider;
    private final Provider<IssueLayoutProvider> issueLayoutProviderProvider;
    private final Provider<IssueSelectionController> controllerProvider;

    /**
     * The arguments come in the same order as the fields they fill.
     */
    public BookmarksIssueSelectionFragmentMembersInjector(Provider<ColorManager> configurationProvider, Provider<ReaderNavigator> readerNavigatorProvider, Provider<BookmarkRepository> bookmarkRepositoryProvider, Provider<IssueMapper> issueMapperProvider, Provider<IssueLayoutProvider> issueLayoutProviderProvider, Provider<IssueSelectionController> controllerProvider) {
        // An assert only checks when Java assertions are enabled. Otherwise a null provider is
        // stored as is, and the error shows up only when injectMembers calls get on it.
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert readerNavigatorProvider != null;
        this.readerNavigatorProvider = readerNavigatorProvider;
        assert bookmarkRepositoryProvider != null;
        this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
        assert issueMapperProvider != null;
        this.issueMapperProvider = issueMapperProvider;
        assert issueLayoutProviderProvider != null;
        this.issueLayoutProviderProvider = issueLayoutProviderProvider;
        assert controllerProvider != null;
        this.controllerProvider = controllerProvider;
    }

    /**
     * Builds the same injector as the constructor does, with the arguments in the same order.
     */
    public static MembersInjector<BookmarksIssueSelectionFragment> create(Provider<ColorManager> configurationProvider, Provider<ReaderNavigator> readerNavigatorProvider, Provider<BookmarkRepository> bookmarkRepositoryProvider, Provider<IssueMapper> issueMapperProvider, Provider<IssueLayoutProvider> issueLayoutProviderProvider, Provider<IssueSelectionController> controllerProvider) {
        return new BookmarksIssueSelectionFragmentMembersInjector(configurationProvider, readerNavigatorProvider, bookmarkRepositoryProvider, issueMapperProvider, issueLayoutProviderProvider, controllerProvider);
    }

    @Override
    public void injectMembers(BookmarksIssueSelectionFragment instance) {
        // A null fragment is refused with an explicit message before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are filled in this order. If a provider's get throws, the fields after it
        // stay unset, and the controller is filled last.
        instance.configuration = configurationProvider.get();
        instance.readerNavigator = readerNavigatorProvider.get();
        instance.bookmarkRepository = bookmarkRepositoryProvider.get();
        instance.issueMapper = issueMapperProvider.get();
        instance.issueLayoutProvider = issueLayoutProviderProvider.get();
        instance.controller = controllerProvider.get();
    }
}
