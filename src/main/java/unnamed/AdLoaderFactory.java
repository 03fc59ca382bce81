/*
 * Builds a new AdLoader on each get() call from twelve stored sources plus a shared task executor
 * pool. Nine sources are read through their generic get() and cast to the expected type. The
 * context, version info and ad size sources are themselves cast to concrete factory types and
 * called directly. Nothing is cached, so every call queries each source again and returns a
 * distinct loader.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class AdLoaderFactory implements Provider {
    private final ProviderSource requestProvider;
    private final ProviderSource contextProvider;
    private final ProviderSource adConfigProvider;
    private final ProviderSource clockProvider;
    private final ProviderSource executorProvider;
    private final ProviderSource loadReporterProvider;
    private final ProviderSource eventLoggerProvider;
    private final ProviderSource versionInfoProvider;
    private final ProviderSource adSizeProvider;
    private final ProviderSource signalCollectorProvider;
    private final ProviderSource requestTrackerProvider;
    private final ProviderSource adMetricsProvider;

    // The fifth provider is accepted but not stored.
    public AdLoaderFactory(ProviderSource requestProvider, ProviderSource contextProvider, ProviderSource adConfigProvider, ProviderSource clockProvider, ProviderSource unusedProvider, ProviderSource executorProvider, ProviderSource loadReporterProvider, ProviderSource eventLoggerProvider, ProviderSource versionInfoProvider, ProviderSource adSizeProvider, ProviderSource signalCollectorProvider, ProviderSource requestTrackerProvider, ProviderSource adMetricsProvider) {
        this.requestProvider = requestProvider;
        this.contextProvider = contextProvider;
        this.adConfigProvider = adConfigProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
        this.loadReporterProvider = loadReporterProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.adSizeProvider = adSizeProvider;
        this.signalCollectorProvider = signalCollectorProvider;
        this.requestTrackerProvider = requestTrackerProvider;
        this.adMetricsProvider = adMetricsProvider;
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.f6 request = (com.google.android.gms.internal.ads.f6) requestProvider.get();
        // Here the source object is cast, not its product, so the context source must really be an
        // i6 or a ClassCastException follows. Its b() method supplies the Context.
        com.google.android.gms.internal.ads.i6 contextFactory = (com.google.android.gms.internal.ads.i6) contextProvider;
        Context context = contextFactory.b();
        AdConfig adConfig = (AdConfig) adConfigProvider.get();
        AdClock clock = (AdClock) clockProvider.get();
        // The task executor is not taken from any constructor argument; it always comes from
        // ExecutorPool.shared().
        TaskExecutor taskExecutor = ExecutorPool.shared();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) executorProvider.get();
        // Arguments follow the AdLoader constructor's parameter order. The version info and ad
        // size sources are cast to their concrete types in the same way as the context source.
        return new AdLoader(request, context, adConfig, clock, taskExecutor, scheduledExecutorService, (LoadReporter) loadReporterProvider.get(), (EventLogger) eventLoggerProvider.get(), ((com.google.android.gms.internal.ads.m6) versionInfoProvider).b(), ((AdSizeFactory) adSizeProvider).get(), (SignalCollector) signalCollectorProvider.get(), (RequestTracker) requestTrackerProvider.get(), (AdMetrics) adMetricsProvider.get());
    }
}
