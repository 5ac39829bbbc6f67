/*
 * Connects analytics events and sessions to the app configuration held by an AppModule. A caller
 * gets a builder from newBuilder, passes a non-null module to setModule, then calls build.
 * Construction runs initialize, which wraps the module in one configuration provider and gives
 * that same provider to both the event and session injectors. Each inject method then fills in an
 * object's members through its injector, while reports go through Dagger's no-op injector.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ralsavia.com.analytics.AnalyticsSession;
import ralsavia.com.analytics.AnalyticsSessionsFactory;
import ralsavia.com.analytics.event.AnalyticsEvent;
import ralsavia.com.analytics.event.AnalyticsEventsFactory;
import ralsavia.com.analytics.report.AnalyticsReport;

public final class AnalyticsComponent implements AnalyticsApi {

    // Providers
    private Provider<AppConfiguration> configurationProvider;

    // Injectors
    private MembersInjector<AnalyticsEvent> analyticsEventInjector;
    private MembersInjector<AnalyticsSession> analyticsSessionInjector;

    public static AnalyticsComponentBuilder newBuilder() {
        return new AnalyticsComponentBuilder();
    }

    private AnalyticsComponent(AnalyticsComponentBuilder builder) {
        // The assert runs only when assertions are enabled; build has already checked that a
        // module was set, so initialize can read builder.module.
        assert builder != null;
        initialize(builder);
    }

    public static final class AnalyticsComponentBuilder {

        private AppModule module;

        private AnalyticsComponentBuilder() {}

        /**
         * Constructs and returns a new {@link AnalyticsApi}.
         *
         * @return a new AnalyticsComponent
         * @throws IllegalStateException if the app module hasn't been provided
         */
        public AnalyticsApi build() {
            // setModule rejects null, so a null module here means setModule was never called; if
            // it was called more than once, the last module wins.
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }

            return new AnalyticsComponent(this);
        }

        /**
         * Sets the AppModule.
         *
         * @param module the application's module
         * @return this builder
         * @throws NullPointerException if module is null
         */
        public AnalyticsComponentBuilder setModule(AppModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * The configuration provider is assigned before both factory calls because each call receives
     * the field's current value; assigned later, both injectors would receive null.
     */
    private void initialize(final AnalyticsComponentBuilder builder) {

        // Configuration
        this.configurationProvider = new ConfigurationProvider(builder.module);

        // Initialize members injector
        this.analyticsEventInjector = AnalyticsEventsFactory.create(this.configurationProvider);
        this.analyticsSessionInjector = AnalyticsSessionsFactory.create(this.configurationProvider);
    }

    @Override
    public void injectEvent(AnalyticsEvent event) {
        analyticsEventInjector.injectMembers(event);
    }

    @Override
    public void injectSession(AnalyticsSession session) {
        analyticsSessionInjector.injectMembers(session);
    }

    @Override
    public void injectReport(AnalyticsReport report) {
        // Reports have no injectable members
        MembersInjectors.<AnalyticsReport>noOp().injectMembers(report);
    }

    private static class ConfigurationProvider implements Provider<AppConfiguration> {
        private final AppModule module;

        ConfigurationProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public AppConfiguration get() {
            // Calls the module on every get without caching, and turns a null configuration into a
            // NullPointerException with this message.
            return Preconditions.checkNotNull(module.appConfiguration(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
