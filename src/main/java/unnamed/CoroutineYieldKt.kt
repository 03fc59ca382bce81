/*
 * Cooperative yield that chooses its path from the dispatcher: re-dispatch and suspend, or take a
 * separate route for unconfined dispatchers.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Suspends once so that other work on the same dispatcher can run.
public suspend fun yieldNow(): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
    val context = continuation.context
    // A cancelled coroutine throws here instead of yielding.
    context.ensureActive()
    // With no intercepting continuation there is nothing to yield to, so the function returns Unit
    // without suspending.
    val dispatched = continuation.intercepted() as? InterceptedContinuation<Unit>
        ?: return@suspendCoroutineUninterceptedOrReturn Unit
    if (dispatched.dispatcher.isDispatchNeeded(context)) {
        dispatched.dispatchYield(context, Unit)
        COROUTINE_SUSPENDED
    } else {
        val yieldMarker = YieldMarker()
        dispatched.dispatchYield(context + yieldMarker, Unit)
        // The marker reports an unconfined dispatcher. In that case, yieldUndispatched decides
        // between suspending and returning at once.
        if (yieldMarker.dispatcherWasUnconfined) {
            if (dispatched.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
        } else {
            COROUTINE_SUSPENDED
        }
    }
}
