/*
 * Dagger members injector for PurchaseController. Each injectMembers call takes one
 * UpdateDataReceiver and one AppConfiguration from the providers and assigns them to the
 * controller's package-private catalog and configuration fields, which its constructor leaves
 * unset.
 */
package com.ralsavia.paperlitsp.presentation;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.issue.UpdateDataReceiver;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PurchaseControllerMembersInjector implements MembersInjector<PurchaseController> {
  private final Provider<UpdateDataReceiver>
serviceProvider;
  private final Provider<AppConfiguration>
configurationProvider;

  public PurchaseControllerMembersInjector(

Provider<UpdateDataReceiver> serviceProvider
, 

Provider<AppConfiguration> configurationProvider
 
  


  ) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later inside injectMembers.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
      
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
      
  }

  public static MembersInjector<PurchaseController> create(
       Provider<UpdateDataReceiver> serviceProvider,
       Provider<AppConfiguration> configurationProvider
      ) {
    return new PurchaseControllerMembersInjector (

           serviceProvider,

           configurationProvider

           );
  }

  @Override
  public void injectMembers(PurchaseController instance) {
    // A null instance fails at once with an exception, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // get is called on every injection; whether it returns a shared instance depends on the
    // provider's scope.
    instance.catalog =serviceProvider.get();

    instance.configuration =configurationProvider.get();

    
  }

}
