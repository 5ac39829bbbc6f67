package com.ralsavia.paperlitsp.presentation.mapping;

import com.ralsavia.paperlitcore.session.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get builds a new IssuePriceDecorator from the current session provided.
 */
public final class IssuePriceDecoratorFactory implements Factory<IssuePriceDecorator> {
  private final Provider<UserSession> catalogProvider;

  public IssuePriceDecoratorFactory(


Provider<UserSession> catalogProvider

  

  

  ) {  
    // Checked only when assertions are enabled.
    assert catalogProvider != null;
    this.catalogProvider = catalogProvider;
      
  }

  @Override
  public IssuePriceDecorator get() {  
    return new IssuePriceDecorator(
      catalogProvider.get()      
  );
  }

  public static Factory<IssuePriceDecorator> create(
      

Provider<UserSession> catalogProvider

  

  

  ) {  
    return new IssuePriceDecoratorFactory(      catalogProvider
      );
  }

}
