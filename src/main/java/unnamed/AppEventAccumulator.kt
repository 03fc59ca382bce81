/*
 * Keeps one SessionEventState per AccessTokenAppIdPair in a HashMap and feeds events into these
 * states, either one at a time or from persisted batches. A state is created on first use for its
 * pair. Every member is synchronized on the instance, so the map is only changed under that lock.
 * eventCount sums the accumulated counts of all states. stateKeys returns the map's live key view.
 */
package unnamed

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.PersistedEvents

/**
 * 应用事件存储
 */
class AppEventAccumulator {

    private val stateMap = HashMap<AccessTokenAppIdPair, SessionEventState>()

    @Synchronized
    private fun getOrCreateAccumulator(accessTokenAppId: AccessTokenAppIdPair): SessionEventState? {
        // 懒加载
        var accumulator = stateMap[accessTokenAppId]
        // A missing state is built only if ContextUtils.fromContext returns a value; otherwise
        // null comes back and nothing is stored.
        if (accumulator == null) {
            val context = SdkRuntime.applicationContext()
            ContextUtils.fromContext(context)?.let {
                accumulator = SessionEventState(
                    it,
                    AppEventsLogger.b.b(context)
                )
            }
        }
        if (accumulator == null) {
            return null
        }
        // An existing state is stored again unchanged, and a new one is kept so later calls reuse
        // it.
        stateMap[accessTokenAppId] = accumulator!!
        return accumulator
    }

    @Synchronized
    fun addEvent(
        accessTokenAppIdPair: AccessTokenAppIdPair,
        event: AppEvent
    ) {
        // Events for a pair whose state cannot be created are dropped without error.
        getOrCreateAccumulator(accessTokenAppIdPair)?.let {
            it.addEvent(event)
        }
    }

    @Synchronized
    fun addPersistedEvents(persistedEvents: PersistedEvents?) {
        if (persistedEvents == null) {
            return
        }
        for ((accessTokenAppId, appEvents) in persistedEvents.entrySet()) {
            // Each pair is resolved separately, so one pair failing to get a state does not stop
            // the others.
            getOrCreateAccumulator(accessTokenAppId)?.let { state ->
                for (event in appEvents) {
                    state.addEvent(event)
                }
            }
        }
    }

    /**
     * Unlike the add methods, this never creates a state and returns null for unseen pairs.
     */
    @Synchronized
    fun getAccumulator(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventState? {
        return stateMap[accessTokenAppIdPair]
    }

    @get:Synchronized
    val eventCount: Int
        get() {
            var totalCount = 0
            for (state in stateMap.values) {
                totalCount += state.accumulatedEventCount()
            }
            return totalCount
        }

    @get:Synchronized
    val stateKeys: Set<AccessTokenAppIdPair>
        get() {
            return stateMap.keys
        }
}
