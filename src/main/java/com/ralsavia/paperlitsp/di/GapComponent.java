/*
 * Injects an analytics tracker into the four gap classes: requests, senders, loaders and handlers.
 * After newBuilder, setModule must receive a non-null AppModule before build, or build throws
 * IllegalStateException. initialize creates one tracker provider around the module and passes that
 * same instance to all four injectors. Each inject method then forwards its argument to the
 * matching injector.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.gap.request.GapRequest;
import com.ralsavia.gap.request.GapRequestMembersInjector;
import com.ralsavia.gap.service.GapHandler;
import com.ralsavia.gap.service.GapHandlerMembersInjector;
import com.ralsavia.gap.service.GapLoader;
import com.ralsavia.gap.service.GapLoaderMembersInjector;
import com.ralsavia.gap.service.GapSender;
import com.ralsavia.gap.service.GapSenderMembersInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GapComponent implements GapApi {

    // Providers
    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    // Injectors
    private MembersInjector<GapRequest> gapRequestInjector;
    private MembersInjector<GapSender> gapSenderInjector;
    private MembersInjector<GapLoader> gapLoaderInjector;
    private MembersInjector<GapHandler> gapHandlerInjector;


    public static GapComponentBuilder newBuilder() {
        return new GapComponentBuilder();
    }

    private GapComponent(GapComponentBuilder builder) {
        // The assert only runs with assertions enabled; build has already made sure builder.module
        // is non-null before calling this constructor.
        assert builder != null;
        initialize(builder);
    }

    public static final class GapComponentBuilder {

        private AppModule module;

        private GapComponentBuilder() {}

        /**
         * Constructs and returns a new {@link GapApi}.
         *
         * @return a new GapComponent
         *
         * @throws IllegalStateException if the app module hasn't been provided
         */
        public GapApi build() {
            // Since setModule rejects null, this branch is reached only when setModule was never
            // called; one builder can still build several components that share the module.
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }

            return new GapComponent(this);
        }

        /**
         * Sets the AppModule.
         *
         * @param module the application's module
         *
         * @return this builder
         *
         * @throws NullPointerException if module is null
         */
        public GapComponentBuilder setModule(AppModule module) {
            // A null module fails here with NullPointerException, so build never sees one; a
            // second call replaces the earlier module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * The tracker provider is assigned first because each create call receives the field's value
     * at that moment; placed after the create calls, it would leave all four injectors with null.
     */
    @SuppressWarnings("all")
    private void initialize(final GapComponentBuilder builder) {

        // Analytics tracker
        this.analyticsTrackerProvider = new AnalyticsTrackerProvider(builder.module);

        this.gapRequestInjector = GapRequestMembersInjector.create(
                this.analyticsTrackerProvider
        );

        this.gapSenderInjector = GapSenderMembersInjector.create(
            this.analyticsTrackerProvider
        );

        this.gapLoaderInjector = GapLoaderMembersInjector.create(
                this.analyticsTrackerProvider
        );

        this.gapHandlerInjector = GapHandlerMembersInjector.create(
                this.analyticsTrackerProvider
        );
    }

    @Override
    public void injectGapRequest(GapRequest request) {
        gapRequestInjector.injectMembers(request);
    }

    @Override
    public void injectGapSender(GapSender sender) {
        gapSenderInjector.injectMembers(sender);
    }

    @Override
    public void injectGapLoader(GapLoader loader) {
        gapLoaderInjector.injectMembers(loader);
    }

    @Override
    public void injectGapHandler(GapHandler handler) {
        gapHandlerInjector.injectMembers(handler);
    }

    /**
     * Holds only the module and calls analyticsTracker on every get with no caching, so whatever
     * the module returns each time is what gets injected.
     */
    private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {

        private final AppModule module;

        AnalyticsTrackerProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public AnalyticsTracker get() {
            // A null tracker from the module becomes a NullPointerException carrying this message
            // instead of being injected.
            return Preconditions.checkNotNull(module.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
