/*
 * Produces a TimeoutWrapper around one of two signal sources. Both sources, the string list and
 * the scheduler are fetched on every call, even though only one source is wrapped. The timeout is
 * read from the SIGNAL_TIMEOUT flag each time and widened from int to long.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledRequestFactory implements Provider {
    private final ProviderSource primaryProvider;
    private final ProviderSource alternateProvider;
    private final ProviderSource listProvider;
    private final ProviderSource serviceProvider;

    public ScheduledRequestFactory(ProviderSource primaryProvider, ProviderSource alternateProvider, ProviderSource listProvider, ProviderSource serviceProvider) {
        this.primaryProvider = primaryProvider;
        this.alternateProvider = alternateProvider;
        this.listProvider = listProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        // The primary source is cast to its factory type and asked directly, unlike the other
        // three sources, which go through their generic get().
        PrimarySource primarySource = ((PrimarySourceFactory) primaryProvider).get();
        AlternateSource alternateSource = (AlternateSource) alternateProvider.get();
        List list = (List) listProvider.get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) serviceProvider.get();
        // An entry "60" in the list selects the alternate source.
        if (list.contains("60")) {
            // The flag value must be an Integer. A null value throws when intValue() is called.
            return new TimeoutWrapper(alternateSource, (long) ((Integer) FlagStore.instance().read(Flags.SIGNAL_TIMEOUT)).intValue(), scheduledExecutorService);
        }
        return new TimeoutWrapper(primarySource, (long) ((Integer) FlagStore.instance().read(Flags.SIGNAL_TIMEOUT)).intValue(), scheduledExecutorService);
    }
}
