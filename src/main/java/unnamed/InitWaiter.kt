package unnamed

import kotlinx.coroutines.CompletableDeferred

/**
 * Lets a screen wait for the app's start-up work: done once the billing connection has answered.
 */
object InitWaiter {
    private val ready = CompletableDeferred<Unit>()

    fun markReady() {
        ready.complete(Unit)
    }

    suspend fun waitForInit() = ready.await()
}
