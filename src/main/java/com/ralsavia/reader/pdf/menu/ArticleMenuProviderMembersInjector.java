/*
 * Injector for ArticleMenuProvider that holds one provider. Each injectMembers call assigns one
 * get() result to textResolver and throws NullPointerException for a null target.
 */
package com.ralsavia.reader.pdf.menu;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.ralsavia.reader.model.ConfigTextResolver;

/**
 * Sets the ConfigTextResolver that ArticleMenuProvider uses to resolve menu titles.
 */
public final class ArticleMenuProviderMembersInjector implements MembersInjector<ArticleMenuProvider> {
  private final Provider<ConfigTextResolver> textResolverProvider;

  public ArticleMenuProviderMembersInjector(
      Provider<ConfigTextResolver> textResolverProvider) {  
    // This assert checks only when assertions are enabled.
    assert textResolverProvider != null;
    this.textResolverProvider = textResolverProvider;  
  }

  public static MembersInjector<ArticleMenuProvider> create(
      Provider<ConfigTextResolver> textResolverProvider) {  
    return new ArticleMenuProviderMembersInjector(textResolverProvider);
  }

  @Override
  public void injectMembers(ArticleMenuProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.textResolver = textResolverProvider.get();
  }
}
