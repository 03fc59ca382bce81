/*
 * Supplies a ConfigValue built from the source's b() result on each get, failing through
 * ProviderChecks if that value is null.
 */
package unnamed;

public final class CheckedSupplier implements ValueProvider {
   private final ValueSource source;

   public CheckedSupplier(ProviderModule module, ValueSource source) {
      this.source = source;
   }

   @Override
   public final ConfigValue get() {
      ConfigValue value = ConfigValue.of(((com.google.android.gms.internal.ads.i6)this.source).b());
      ProviderChecks.checkNotNull(value);
      return value;
   }
}
