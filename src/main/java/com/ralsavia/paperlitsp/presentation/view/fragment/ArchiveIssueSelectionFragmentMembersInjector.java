package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.mapping.IssueMapper;
import com.ralsavia.paperlitsp.presentation.presenter.ArchivePresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

/**
 * Injects the five fields of an ArchiveIssueSelectionFragment.
 */
public final class ArchiveIssueSelectionFragmentMembersInjector implements MembersInjector<ArchiveIssueSelectionFragment> {

  private final Provider<ArchivePresenter> presenterProvider;

  /**
   * The ReaderNavigator from readerConfigProvider goes to the analytics field. adapterProvider
   * supplies the IssueMapper, and hostProvider supplies the IssueLayoutProvider stored in
   * panelHelper.
   */
  private final Provider<ReaderNavigator> readerConfigProvider;

  private final Provider<ColorManager> configProvider;

  private final Provider<IssueMapper> adapterProvider;

  private final Provider<IssueLayoutProvider> hostProvider;

  public ArchiveIssueSelectionFragmentMembersInjector(
      Provider<ArchivePresenter> presenterProvider,
      Provider<ReaderNavigator> readerConfigProvider,
      Provider<ColorManager> configProvider,
      Provider<IssueMapper> adapterProvider,
      Provider<IssueLayoutProvider> hostProvider) {
    // Checked only with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert readerConfigProvider != null;
    this.readerConfigProvider = readerConfigProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert hostProvider != null;
    this.hostProvider = hostProvider;
  }

  public static MembersInjector<ArchiveIssueSelectionFragment> create(
      Provider<ArchivePresenter> presenterProvider,
      Provider<ReaderNavigator> readerConfigProvider,
      Provider<ColorManager> configProvider,
      Provider<IssueMapper> adapterProvider,
      Provider<IssueLayoutProvider> hostProvider) {
    return new ArchiveIssueSelectionFragmentMembersInjector(presenterProvider, readerConfigProvider, configProvider, adapterProvider, hostProvider);
  }

  @Override
  public void injectMembers(ArchiveIssueSelectionFragment instance) {
    // A null fragment throws before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in order, so a throwing provider leaves the later fields unset.
    instance.archivePresenter = presenterProvider.get();
    instance.analytics = readerConfigProvider.get();
    instance.configuration = configProvider.get();
    instance.issueMapper = adapterProvider.get();
    instance.panelHelper = hostProvider.get();
  }
}
