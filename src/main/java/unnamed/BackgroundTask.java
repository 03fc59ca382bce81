/*
 * Base for work run on the default executor: submit hands one runnable, built once per task, to
 * TaskExecutors.DEFAULT and returns its future.
 */
package unnamed;

public abstract class BackgroundTask {
   private volatile Thread runnerThread;
   private final Runnable runnable;

   public BackgroundTask() {
      this.runnable = new TaskRunnable(this);
   }

   static void setRunnerThread(BackgroundTask task, Thread thread) {
      task.runnerThread = thread;
   }

   public abstract void execute();

   public TaskFuture submit() {
      return TaskExecutors.DEFAULT.submit(this.runnable);
   }
}
