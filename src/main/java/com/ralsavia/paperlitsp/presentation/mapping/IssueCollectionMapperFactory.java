package com.ralsavia.paperlitsp.presentation.mapping;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.reader.util.IssuePathResolver;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory. Every get builds a new IssueCollectionMapper from the configuration, URL builder
 * and issue listener providers.
 */
public final class IssueCollectionMapperFactory implements Factory<IssueCollectionMapper> {
  private final Provider<AppConfiguration> configurationProvider;

    private final Provider<IssuePathResolver> urlBuilderProvider;

    private final Provider<IssueStatusUpdater> issueListenerProvider;

  public IssueCollectionMapperFactory(


Provider<AppConfiguration> configurationProvider

,     

Provider<IssuePathResolver> urlBuilderProvider

,     

Provider<IssueStatusUpdater> issueListenerProvider

  

  

  ) {  
    // These null checks hold only when assertions are enabled. In a normal run a null provider
    // fails later, on the first get.
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
      
    assert urlBuilderProvider != null;
    this.urlBuilderProvider = urlBuilderProvider;
      
    assert issueListenerProvider != null;
    this.issueListenerProvider = issueListenerProvider;
      
  }

  @Override
  public IssueCollectionMapper get() {  
    // Providers are queried on every call, so each mapper reflects whatever the providers return
    // at that time.
    return new IssueCollectionMapper(
      configurationProvider.get(),      urlBuilderProvider.get(),      issueListenerProvider.get()      
  );
  }

  public static Factory<IssueCollectionMapper> create(
      

Provider<AppConfiguration> configurationProvider

,      

Provider<IssuePathResolver> urlBuilderProvider

,      

Provider<IssueStatusUpdater> issueListenerProvider

  

  

  ) {  
    return new IssueCollectionMapperFactory(      configurationProvider
,      urlBuilderProvider
,      issueListenerProvider
      );
  }

}
