package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AtomicFieldHelper {
    // Retries the swap while the field still holds the expected value.
    public static boolean compareAndSetIfStillEqual(AtomicReferenceFieldUpdater atomicUpdater, Object target, Object expectedValue, Object updateValue) {
        while (!atomicUpdater.compareAndSet(target, expectedValue, updateValue)) {
            // Compared by reference; false only once the field holds another object, true once the
            // swap succeeds.
            if (atomicUpdater.get(target) != expectedValue) {
                return false;
            }
        }
        return true;
    }
}
