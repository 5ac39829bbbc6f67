/*
 * Supplies a Renderer by taking a Source from its provider on each get() and passing it to
 * ApplicationModule.bindRenderer, which returns that same Source typed as Renderer. Because
 * bindRenderer returns its argument unchanged, Preconditions.checkNotNull throws
 * NullPointerException whenever the provider yields null.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.paperlitsp.di.content.Source;
import com.ralsavia.reader.util.Renderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RendererFactory implements Factory<Renderer> {
  private final ApplicationModule module;
  private final Provider<Source> sourceProvider;

  public RendererFactory(
      ApplicationModule module,
      Provider<Source> sourceProvider) {
    assert module != null;
    this.module = module;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Renderer get() {
    return Preconditions.checkNotNull(
        module.bindRenderer(sourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Renderer> create(
      ApplicationModule module,
      Provider<Source> sourceProvider) {
    return new RendererFactory(module, sourceProvider);
  }
}
