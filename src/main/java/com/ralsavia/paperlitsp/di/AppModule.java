package com.ralsavia.paperlitsp.di;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.session.UserSession;

/**
 * What the components read from the application's object graph.
 */
public interface AppModule {

    AppConfiguration appConfiguration();

    UserSession userSession();

    BillingService billingService();
}
