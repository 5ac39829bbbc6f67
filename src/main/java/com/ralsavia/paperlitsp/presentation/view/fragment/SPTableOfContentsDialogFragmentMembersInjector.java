package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.presenter.TocPresenter;
import com.ralsavia.paperlitsp.presentation.view.adapter.TocElementBinder;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.IssuePathResolver;
import javax.inject.Provider;

/**
 * Fills five fields of an SPTableOfContentsDialogFragment.
 */
public final class SPTableOfContentsDialogFragmentMembersInjector implements MembersInjector<SPTableOfContentsDialogFragment> {
  private final Provider<ReaderNavigator> readerConfigProvider;

  private final Provider<TocElementBinder> adapterProvider;

  private final Provider<TocPresenter> presenterProvider;

  private final Provider<ColorManager> configProvider;

  /**
   * dataProvider supplies the IssuePathResolver, and configProvider supplies the ColorManager
   * stored in the configuration field.
   */
  private final Provider<IssuePathResolver> dataProvider;

  public SPTableOfContentsDialogFragmentMembersInjector(
      Provider<ReaderNavigator> readerConfigProvider,
      Provider<TocElementBinder> adapterProvider,
      Provider<TocPresenter> presenterProvider,
      Provider<ColorManager> configProvider,
      Provider<IssuePathResolver> dataProvider) {
    // Checked only with assertions enabled; otherwise a null provider fails at its first get().
    assert readerConfigProvider != null;
    this.readerConfigProvider = readerConfigProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<SPTableOfContentsDialogFragment> create(
      Provider<ReaderNavigator> readerConfigProvider,
      Provider<TocElementBinder> adapterProvider,
      Provider<TocPresenter> presenterProvider,
      Provider<ColorManager> configProvider,
      Provider<IssuePathResolver> dataProvider) {
    // All five provider types differ, so a mismatch in argument order does not compile.
    return new SPTableOfContentsDialogFragmentMembersInjector(readerConfigProvider, adapterProvider, presenterProvider, configProvider, dataProvider);
  }

  @Override
  public void injectMembers(SPTableOfContentsDialogFragment instance) {
    // A null fragment throws before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in this order, so if one get() throws, the fields after it stay unset.
    instance.readerNavigator = readerConfigProvider.get();
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.configuration = configProvider.get();
    instance.issuePathResolver = dataProvider.get();
  }
}
