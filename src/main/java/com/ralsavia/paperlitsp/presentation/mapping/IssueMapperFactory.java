/*
 * Dagger factory that takes a URL builder and an IssueGalleryDecorator from its providers on each
 * get and builds a new IssueMapper from them; create only wraps the constructor.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import com.ralsavia.reader.util.IssuePathResolver;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IssueMapperFactory implements Factory<IssueMapper> {
  private final Provider<IssuePathResolver> urlBuilderProvider;

    private final Provider<IssueGalleryDecorator> decoratorProvider;

  public IssueMapperFactory(


Provider<IssuePathResolver> urlBuilderProvider

,     

Provider<IssueGalleryDecorator> decoratorProvider

  

  

  ) {  
    // These asserts take effect only when assertions are enabled; without them a null provider
    // fails on the first get.
    assert urlBuilderProvider != null;
    this.urlBuilderProvider = urlBuilderProvider;
      
    assert decoratorProvider != null;
    this.decoratorProvider = decoratorProvider;
      
  }

  @Override
  public IssueMapper get() {  
    return new IssueMapper(
      urlBuilderProvider.get(),      decoratorProvider.get()      
  );
  }

  public static Factory<IssueMapper> create(
      

Provider<IssuePathResolver> urlBuilderProvider

,      

Provider<IssueGalleryDecorator> decoratorProvider

  

  

  ) {  
    return new IssueMapperFactory(      urlBuilderProvider
,      decoratorProvider
      );
  }

}
