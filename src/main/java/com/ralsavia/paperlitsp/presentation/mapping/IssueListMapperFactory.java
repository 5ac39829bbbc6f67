/*
 * Every get draws one value from each of the configuration, URL builder and status updater
 * providers, so mappers share an instance only if a provider hands one out. create only forwards
 * to the constructor.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.reader.util.IssuePathResolver;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory. Every get builds a new IssueListMapper from the configuration, URL builder and
 * status updater providers.
 */
public final class IssueListMapperFactory implements Factory<IssueListMapper> {
  private final Provider<AppConfiguration> configurationProvider;

    private final Provider<IssuePathResolver> urlBuilderProvider;

    private final Provider<IssueStatusUpdater> statusUpdaterProvider;

  public IssueListMapperFactory(


Provider<AppConfiguration> configurationProvider

,     

Provider<IssuePathResolver> urlBuilderProvider

,     

Provider<IssueStatusUpdater> statusUpdaterProvider

  

  

  ) {  
    // These checks apply only with assertions enabled; otherwise a null provider is stored and
    // fails on the first get.
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
      
    assert urlBuilderProvider != null;
    this.urlBuilderProvider = urlBuilderProvider;
      
    assert statusUpdaterProvider != null;
    this.statusUpdaterProvider = statusUpdaterProvider;
      
  }

  @Override
  public IssueListMapper get() {  
    // The arguments match the IssueListMapper constructor order: configuration, URL builder,
    // status updater.
    return new IssueListMapper(
      configurationProvider.get(),      urlBuilderProvider.get(),      statusUpdaterProvider.get()      
  );
  }

  public static Factory<IssueListMapper> create(
      

Provider<AppConfiguration> configurationProvider

,      

Provider<IssuePathResolver> urlBuilderProvider

,      

Provider<IssueStatusUpdater> statusUpdaterProvider

  

  

  ) {  
    return new IssueListMapperFactory(      configurationProvider
,      urlBuilderProvider
,      statusUpdaterProvider
      );
  }

}
