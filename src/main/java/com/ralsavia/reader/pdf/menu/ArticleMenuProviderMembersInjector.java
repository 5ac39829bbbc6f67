package com.ralsavia.reader.pdf.menu;

import com.ralsavia.reader.model.ConfigTextResolver;

/**
 * Sets the ConfigTextResolver that ArticleMenuProvider uses to resolve menu titles. The provider
 * field name does not reflect its type.
 */
public final class ArticleMenuProviderMembersInjector implements b.a_2<ArticleMenuProvider> {
  private final javax.a.a_2<ConfigTextResolver> readerModelProvider;

  public ArticleMenuProviderMembersInjector(
      javax.a.a_2<ConfigTextResolver> readerModelProvider) {  
    assert readerModelProvider != null;
    this.readerModelProvider = readerModelProvider;  
  }

  public static b.a_2<ArticleMenuProvider> create(
      javax.a.a_2<ConfigTextResolver> readerModelProvider) {  
    return new ArticleMenuProviderMembersInjector(readerModelProvider);
  }

  @Override
  public void a(ArticleMenuProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.readerModel = readerModelProvider.b();
  }
}
