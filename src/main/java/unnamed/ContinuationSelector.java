/*
 * Abstract test of whether an owner applies, plus the continuations held for it.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ContinuationSelector {
   public abstract boolean matches(Object owner);

   public abstract Continuation[] continuationsFor(Object owner);
}
