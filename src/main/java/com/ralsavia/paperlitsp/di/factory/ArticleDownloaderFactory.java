/*
 * Hands out the ArticleDownloader that ApplicationModule.provideArticleDownloader obtains from
 * ArticleDownloader.getInstance. The module is called again on every get(), and a null result
 * throws NullPointerException through Preconditions.checkNotNull.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.reader.util.download.ArticleDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticleDownloaderFactory implements Factory<ArticleDownloader> {
  private final ApplicationModule module;

  public ArticleDownloaderFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ArticleDownloader get() {
    return Preconditions.checkNotNull(
        module.provideArticleDownloader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticleDownloader> create(ApplicationModule module) {
    return new ArticleDownloaderFactory(module);
  }
}
