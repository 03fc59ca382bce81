/*
 * Supplies a new EventCodes with three fixed codes on each get; getInstance returns the holder's
 * shared instance.
 */
package unnamed;

public final class ConstantSupplier implements ValueProvider {
   @Override
   public Object get() {
      return new EventCodes(1001, 1002, 1003);
   }

   public static ConstantSupplier getInstance() {
      return ConstantSupplierHolder.INSTANCE;
   }
}
