/*
 * Binder interface with a single callback signalling that an operation completed.
 */
package unnamed;

import android.os.IInterface;

public interface ResultListener extends IInterface {
   void onComplete();
}
