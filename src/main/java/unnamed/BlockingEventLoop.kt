package unnamed

import java.util.concurrent.locks.LockSupport

import kotlin.coroutines.CoroutineContext

/**
 * Blocks the given thread, running the scheduler's events until this coroutine completes.
 */
private class BlockingEventLoop(
    context: CoroutineContext,
    private val thread: Thread,
    private val loopScheduler: LoopScheduler?
) : EventLoopBase(context, true, true) {
    override fun unpark(state: Any?) {
        // Waking is needed only from other threads. The loop thread itself is running, not parked.
        if (Thread.currentThread() != thread) {
            timeSource()
            LockSupport.unpark(thread)
        }
    }

    /**
     * Parks the thread between scheduler events until this coroutine completes,
     * then returns its result or throws its failure. Thread interruption cancels
     * the coroutine and throws [InterruptedException].
     */
    fun runEventLoop(): Any? {
        timeSource()
        try {
            loopScheduler?.acquire()
            try {
                while (true) {
                    // Thread.interrupted() clears the flag, so the interrupt surfaces once, as the
                    // exception thrown after cancelling.
                    if (Thread.interrupted()) {
                        val e = InterruptedException()
                        cancel(e)
                        throw e
                    }
                    // Without a scheduler the park has no deadline, and the thread waits for an
                    // unpark.
                    val parkNanos = loopScheduler?.nextDeadline() ?: Long.MAX_VALUE
                    if (isCompleted) break
                    timeSource()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                loopScheduler?.release()
            }
        } finally {
            timeSource()
        }
        val state = this.state.unwrap()
        return if (state is CompletedExceptionally) throw state.cause else state
    }

    override fun allowsParking(): Boolean = true
}
