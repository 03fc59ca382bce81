/*
 * Collects task callbacks and runs them on drain, with the draining flag letting only one thread
 * drain at a time.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

final class CallbackQueue {
   private Queue pending;
   private boolean draining;
   private final Object lock = new Object();

   public final void enqueue(TaskCallback callback) {
      synchronized (this.lock) {
         if (this.pending == null) {
            this.pending = new ArrayDeque();
         }

         this.pending.add(callback);
      }
   }

   public final void drain(CompletedTask task) {
      synchronized (this.lock) {
         // Either nothing has been queued yet, or another thread is draining and will also pick up
         // callbacks added meanwhile, so this call returns at once.
         if (this.pending == null || this.draining) {
            return;
         }

         this.draining = true;
      }

      while (true) {
         TaskCallback callback;
         synchronized (this.lock) {
            callback = (TaskCallback)this.pending.poll();
            if (callback == null) {
               // Clearing the flag under the same lock as the empty check means a drain call
               // arriving after this point starts its own loop instead of returning while no one
               // drains.
               this.draining = false;
               return;
            }
         }

         // callbacks run outside the lock
         callback.onComplete(task);
      }
   }
}
