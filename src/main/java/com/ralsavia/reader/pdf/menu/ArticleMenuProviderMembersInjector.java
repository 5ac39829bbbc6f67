package com.ralsavia.reader.pdf.menu;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.ralsavia.reader.model.ConfigTextResolver;

/**
 * Sets the ConfigTextResolver that ArticleMenuProvider uses to resolve menu titles. The provider
 * field name does not reflect its type.
 */
public final class ArticleMenuProviderMembersInjector implements MembersInjector<ArticleMenuProvider> {
  private final Provider<ConfigTextResolver> readerModelProvider;

  public ArticleMenuProviderMembersInjector(
      Provider<ConfigTextResolver> readerModelProvider) {  
    assert readerModelProvider != null;
    this.readerModelProvider = readerModelProvider;  
  }

  public static MembersInjector<ArticleMenuProvider> create(
      Provider<ConfigTextResolver> readerModelProvider) {  
    return new ArticleMenuProviderMembersInjector(readerModelProvider);
  }

  @Override
  public void injectMembers(ArticleMenuProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.readerModel = readerModelProvider.get();
  }
}
