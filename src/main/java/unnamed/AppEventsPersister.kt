/*
 * Merges in-memory app events into the persisted event store using a read-modify-write cycle: read
 * the whole stored set, add events per access-token/app-id pair, then write it back. @Synchronized
 * keeps two calls from interleaving that cycle and losing each other's events. Once CrashGuard
 * marks this object as crashing, both methods do nothing. Any throwable goes to CrashGuard rather
 * than to the caller.
 */
package unnamed

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents

object AppEventsPersister {

    private val TAG = AppEventsPersister::class.java.name

    @JvmStatic
    @Synchronized
    fun persistEvents(eventsToPersist: AppEventAccumulator) {
        if (!CrashGuard.isObjectCrashing(AppEventsPersister::class.java)) {
            try {
                AppEventStore.assertNotMainThread()
                val result = PersistedEventsStore.read()
                for (state in eventsToPersist.stateKeys) {
                    // A state key with no accumulator throws IllegalStateException, and the catch
                    // hands it to CrashGuard, so nothing is written for that call.
                    val eventsState = eventsToPersist.getAccumulator(state) ?: error("Required value was null.")
                    result.addEvents(state, eventsState.events())
                }
                PersistedEventsStore.write(result)
            } catch (throwable: Throwable) {
                CrashGuard.handleThrowable(throwable, AppEventsPersister::class.java)
            }
        }
    }


    @JvmStatic
    @Synchronized
    fun persistEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvents: AppEventsState) {
        if (!CrashGuard.isObjectCrashing(AppEventsPersister::class.java)) {
            try {
                AppEventStore.assertNotMainThread()
                val result: PersistedEvents = PersistedEventsStore.read()
                result.addEvents(accessTokenAppIdPair, appEvents.events())
                PersistedEventsStore.write(result)
            } catch (throwable: Throwable) {
                CrashGuard.handleThrowable(throwable, AppEventsPersister::class.java)
            }
        }
    }
}
