/*
 * Adapts a UserSession provider into a Factory of IssueGalleryDecorator, with create as the static
 * entry point that wraps a provider.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import com.ralsavia.paperlitcore.session.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get builds a new IssueGalleryDecorator from the current session provided.
 */
public final class IssueGalleryDecoratorFactory implements Factory<IssueGalleryDecorator> {
  private final Provider<UserSession> sessionProvider;

  public IssueGalleryDecoratorFactory(


Provider<UserSession> sessionProvider

  

  

  ) {  
    // Checked only when assertions are enabled; otherwise a null provider first shows up as an
    // exception inside get.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
      
  }

  @Override
  public IssueGalleryDecorator get() {  
    return new IssueGalleryDecorator(
      sessionProvider.get()      
  );
  }

  /**
   * Typed as Factory, so callers see only get.
   */
  public static Factory<IssueGalleryDecorator> create(
      

Provider<UserSession> sessionProvider

  

  

  ) {  
    return new IssueGalleryDecoratorFactory(      sessionProvider
      );
  }

}
