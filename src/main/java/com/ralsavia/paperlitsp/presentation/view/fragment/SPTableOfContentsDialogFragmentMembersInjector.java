package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.presenter.TocPresenter;
import com.ralsavia.paperlitsp.presentation.view.adapter.TocElementBinder;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.IssuePathResolver;
import javax.inject.Provider;

/**
 * Injects five collaborators into an SPTableOfContentsDialogFragment: reader navigator,
 * table-of-contents element binder, presenter, color manager and issue path resolver. Each comes
 * from its own provider, held from construction. create just forwards to the constructor, and
 * injectMembers writes the fields straight onto the dialog fragment instance.
 */
public final class SPTableOfContentsDialogFragmentMembersInjector implements MembersInjector<SPTableOfContentsDialogFragment> {
  private final Provider<ReaderNavigator> readerNavigatorProvider;

  private final Provider<TocElementBinder> elementBinderProvider;

  private final Provider<TocPresenter> presenterProvider;

  /**
   * Supplies a ColorManager, which injectMembers stores in the fragment's configuration field.
   */
  private final Provider<ColorManager> configurationProvider;

  private final Provider<IssuePathResolver> issuePathResolverProvider;

  public SPTableOfContentsDialogFragmentMembersInjector(
      Provider<ReaderNavigator> readerNavigatorProvider,
      Provider<TocElementBinder> elementBinderProvider,
      Provider<TocPresenter> presenterProvider,
      Provider<ColorManager> configurationProvider,
      Provider<IssuePathResolver> issuePathResolverProvider) {
    // Each assert runs only with Java assertions enabled, so without them a null provider is
    // stored and fails only when injectMembers calls it.
    assert readerNavigatorProvider != null;
    this.readerNavigatorProvider = readerNavigatorProvider;
    assert elementBinderProvider != null;
    this.elementBinderProvider = elementBinderProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert issuePathResolverProvider != null;
    this.issuePathResolverProvider = issuePathResolverProvider;
  }

  public static MembersInjector<SPTableOfContentsDialogFragment> create(
      Provider<ReaderNavigator> readerNavigatorProvider,
      Provider<TocElementBinder> elementBinderProvider,
      Provider<TocPresenter> presenterProvider,
      Provider<ColorManager> configurationProvider,
      Provider<IssuePathResolver> issuePathResolverProvider) {
    return new SPTableOfContentsDialogFragmentMembersInjector(readerNavigatorProvider, elementBinderProvider, presenterProvider, configurationProvider, issuePathResolverProvider);
  }

  @Override
  public void injectMembers(SPTableOfContentsDialogFragment instance) {
    // A null fragment throws before any of the five providers is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment follows the constructor's parameter order; a provider that throws leaves the
    // earlier fields set and the later ones unchanged.
    instance.readerNavigator = readerNavigatorProvider.get();
    instance.elementBinder = elementBinderProvider.get();
    instance.presenter = presenterProvider.get();
    instance.configuration = configurationProvider.get();
    // The resolver is fetched last, so it is left unassigned whenever any earlier provider fails.
    instance.issuePathResolver = issuePathResolverProvider.get();
  }
}
