/*
 * Fills five package-visible fields of an ArchiveIssueSelectionFragment from Dagger providers. The
 * constructor stores the providers, and the static create factory only forwards to it. Each
 * injectMembers call asks every provider once, so the fragment receives whatever instance each
 * provider hands out at that moment. Whether two fragments share a presenter, navigator,
 * ColorManager, mapper or layout provider depends on how each provider is bound.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.mapping.IssueMapper;
import com.ralsavia.paperlitsp.presentation.presenter.ArchivePresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

public final class ArchiveIssueSelectionFragmentMembersInjector implements MembersInjector<ArchiveIssueSelectionFragment> {

  private final Provider<ArchivePresenter> presenterProvider;

  private final Provider<ReaderNavigator> readerNavigatorProvider;

  private final Provider<ColorManager> configurationProvider;

  private final Provider<IssueMapper> issueMapperProvider;

  private final Provider<IssueLayoutProvider> issueLayoutProviderProvider;

  public ArchiveIssueSelectionFragmentMembersInjector(
      Provider<ArchivePresenter> presenterProvider,
      Provider<ReaderNavigator> readerNavigatorProvider,
      Provider<ColorManager> configurationProvider,
      Provider<IssueMapper> issueMapperProvider,
      Provider<IssueLayoutProvider> issueLayoutProviderProvider) {
    // These asserts only take effect when assertions are enabled. Without them a null provider is
    // stored, and the failure surfaces as a NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert readerNavigatorProvider != null;
    this.readerNavigatorProvider = readerNavigatorProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert issueMapperProvider != null;
    this.issueMapperProvider = issueMapperProvider;
    assert issueLayoutProviderProvider != null;
    this.issueLayoutProviderProvider = issueLayoutProviderProvider;
  }

  public static MembersInjector<ArchiveIssueSelectionFragment> create(
      Provider<ArchivePresenter> presenterProvider,
      Provider<ReaderNavigator> readerNavigatorProvider,
      Provider<ColorManager> configurationProvider,
      Provider<IssueMapper> issueMapperProvider,
      Provider<IssueLayoutProvider> issueLayoutProviderProvider) {
    return new ArchiveIssueSelectionFragmentMembersInjector(presenterProvider, readerNavigatorProvider, configurationProvider, issueMapperProvider, issueLayoutProviderProvider);
  }

  @Override
  public void injectMembers(ArchiveIssueSelectionFragment instance) {
    // A null target fails here, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order with no check on the returned values. A provider that
    // returns null leaves its field null. A provider that throws stops injection partway, so the
    // earlier fields are set and the later ones are not.
    instance.archivePresenter = presenterProvider.get();
    instance.readerNavigator = readerNavigatorProvider.get();
    // configurationProvider yields a ColorManager, which is stored in the field named
    // configuration.
    instance.configuration = configurationProvider.get();
    instance.issueMapper = issueMapperProvider.get();
    instance.issueLayoutProvider = issueLayoutProviderProvider.get();
  }
}
