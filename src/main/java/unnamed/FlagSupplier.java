/*
 * Reads the settings' enabled state afresh on every get, with no caching.
 */
package unnamed;

public final class FlagSupplier implements ValueProvider {
   private final AdSettings settings;

   public FlagSupplier(AdSettings settings) {
      this.settings = settings;
   }

   @Override
   public final Boolean get() {
      return this.settings.isEnabled();
   }
}
