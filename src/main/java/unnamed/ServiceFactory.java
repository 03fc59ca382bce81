/*
 * Assembles a new ManagedService on every create call from eight providers plus the default task
 * scheduler, pulling each dependency at that moment rather than caching it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Provider {
  private final ProviderSource dispatcherProvider;
  
  private final ProviderSource accountProvider;
  
  private final ProviderSource storageProvider;
  
  private final ProviderSource settingsProvider;

  private final ProviderSource cacheProvider;

  private final ProviderSource executorProvider;

  private final ProviderSource connectionProvider;

  private final ProviderSource configProvider;
  
  /**
   * Arguments are stored by position, not by parameter name: the third to seventh feed
   * accountProvider, storageProvider, connectionProvider, cacheProvider and executorProvider in
   * turn, and the ninth feeds dispatcherProvider.
   */
  public ServiceFactory(ProviderSource configProvider, ProviderSource settingsProvider, ProviderSource storageProvider, ProviderSource connectionProvider, ProviderSource cacheProvider, ProviderSource executorProvider, ProviderSource dispatcherProvider, ProviderSource accountProvider, ProviderSource dispatcherProvider2) {
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
    this.accountProvider = storageProvider;
    this.storageProvider = connectionProvider;
    this.connectionProvider = cacheProvider;
    this.cacheProvider = executorProvider;
    this.executorProvider = dispatcherProvider;
    this.dispatcherProvider = dispatcherProvider2;
  }
  
  @Override
  public final ManagedService create() {
    // The config, settings and storage providers must also implement ConfigSource, SettingsSource
    // and StorageSource, and every other create result is cast to its target type, so a mismatch
    // fails here with ClassCastException.
    return new ManagedService(
        ((ConfigSource)this.configProvider).create(),
        
        ((SettingsSource)this.settingsProvider).provide(),
        
        (AccountStore)this.accountProvider.create(),
        
        ((StorageSource)this.storageProvider).provide(),
        
        (ConnectionManager)this.connectionProvider.create(),
        
        (CacheService)this.cacheProvider.create(),
        
        (Executor)this.executorProvider.create(),
        
        TaskSchedulers.getDefault(),
        
        (Dispatcher)this.dispatcherProvider.create());
  }
}
