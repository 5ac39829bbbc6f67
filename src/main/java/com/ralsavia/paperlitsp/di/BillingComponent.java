/*
 * Supplies billing services and purchase handlers with collaborators that an AppModule exposes.
 * newBuilder, then setModule with a non-null module, then build must run in that order, and build
 * throws IllegalStateException if no module was set. initialize wraps the module in four thin
 * providers and builds one injector per target type from them. Each provider forwards get to one
 * module method and rejects a null result. The reader settings provider is shared by both
 * injectors, and the inject methods hand their argument to the matching injector.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.billing.purchase.PurchaseHandler;
import com.ralsavia.billing.purchase.PurchaseHandlerMembersInjector;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.BillingSPServiceMembersInjector;
import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.util.ReaderSettings;
import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BillingComponent implements BillingApi {

    // Providers
    private Provider<BillingService> billingServiceProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<ReaderSettings> readerSettingsProvider;
    private Provider<UserSession> userSessionProvider;

    // Injectors
    private MembersInjector<BillingSPService> billingServiceInjector;
    private MembersInjector<PurchaseHandler> purchaseHandlerInjector;


    public static BillingComponentBuilder newBuilder() {
        return new BillingComponentBuilder();
    }

    private BillingComponent(BillingComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static final class BillingComponentBuilder {

        private AppModule module;

        private BillingComponentBuilder() {}

        /**
         * Constructs and returns a new {@link BillingApi}.
         *
         * @return a new BillingComponent
         * @throws IllegalStateException if the app module hasn't been provided
         */
        public BillingApi build() {
            // Because setModule already rejects null, this check only catches a builder whose
            // setModule was never called; one builder can build several components that share the
            // same module.
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }

            return new BillingComponent(this);
        }

        /**
         * Sets the AppModule.
         *
         * @param module the application's module
         * @return this builder
         * @throws NullPointerException if module is null
         */
        public BillingComponentBuilder setModule(AppModule module) {
            // Preconditions.checkNotNull throws NullPointerException on a null module here, at set
            // time, rather than letting it reach build.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Each create call receives the provider fields as they stand at that moment, so every
     * provider is assigned before the injector that takes it. For example, userSessionProvider
     * must be set before PurchaseHandlerMembersInjector.create, or the purchase handler injector
     * would receive null.
     */
    @SuppressWarnings("all")
    private void initialize(final BillingComponentBuilder builder) {

        // Billing
        this.billingServiceProvider = new BillingServiceProvider(builder.module);
        this.analyticsTrackerProvider = new AnalyticsTrackerProvider(builder.module);
        // This one readerSettingsProvider instance is passed to both the billing service injector
        // and the purchase handler injector.
        this.readerSettingsProvider = new ReaderSettingsProvider(builder.module);

        this.billingServiceInjector = BillingSPServiceMembersInjector.create(
                this.billingServiceProvider,
                this.analyticsTrackerProvider,
                this.readerSettingsProvider
        );

        // The user session is needed only by the purchase handler injector, so it is created just
        // before that injector.
        this.userSessionProvider = new UserSessionProvider(builder.module);

        this.purchaseHandlerInjector = PurchaseHandlerMembersInjector.create(
                this.userSessionProvider,
                this.readerSettingsProvider
        );
    }

    @Override
    public void injectBillingService(BillingSPService service) {
        billingServiceInjector.injectMembers(service);
    }

    @Override
    public void injectPurchaseHandler(PurchaseHandler purchaseHandler) {
        purchaseHandlerInjector.injectMembers(purchaseHandler);
    }

    /**
     * Like the other provider classes below, it keeps only the module and calls it on every get
     * with no caching; a null from the module becomes a NullPointerException carrying the message
     * shown.
     */
    private static class BillingServiceProvider implements Provider<BillingService> {
        private final AppModule module;

        BillingServiceProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public BillingService get() {
            return Preconditions.checkNotNull(module.billingService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
        private final AppModule module;

        AnalyticsTrackerProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public AnalyticsTracker get() {
            return Preconditions.checkNotNull(module.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ReaderSettingsProvider implements Provider<ReaderSettings> {
        private final AppModule module;

        ReaderSettingsProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public ReaderSettings get() {
            return Preconditions.checkNotNull(module.readerSettings(), "Cannot return null from a non-@Nullable component method");
        }
    }
    /**
     * Only the purchase handler injector receives this provider.
     */
    private static class UserSessionProvider implements Provider<UserSession> {
        private final AppModule module;

        UserSessionProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public UserSession get() {
            return Preconditions.checkNotNull(module.userSession(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
