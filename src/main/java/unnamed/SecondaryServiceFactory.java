/*
 * Builds a new CacheService on every create call, from a DataStore made by one provider and the
 * value of the other, which must also be a ContextInfoSource.
 */
package unnamed;

public final class SecondaryServiceFactory implements Provider {
  private final ProviderSource contextProvider;
  
  private final ProviderSource dataProvider;
  
  public SecondaryServiceFactory(ProviderSource dataProvider, ProviderSource contextProvider) {
    this.dataProvider = dataProvider;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public final Object create() {
    return new CacheService((DataStore)this.dataProvider.create(), ((ContextInfoSource)this.contextProvider).provide());
  }
}
