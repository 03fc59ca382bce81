/*
 * Supplies null on every call; the module argument is ignored entirely.
 */
package unnamed;

public final class NullSupplier implements Provider {

    public NullSupplier(FactoryModule module) {
    }

    @Override
    public final Object get() {
        return null;
    }
}
