package unnamed

import com.quararo.core.domain.analysis.WebPageShowEnum
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PageStateManager {

    private val visibleItems = CopyOnWriteArrayList<PageItem>()

    private val pages = CopyOnWriteArrayList<PageItem>()
    /**
     * Kotlin's Mutex is not reentrant, so the mode-dispatching methods call the locked methods
     * without holding the lock themselves.
     */
    private val mutex = Mutex()
    private var snapshotCount = 0
    private var visibleCount = 0

    private var filtered = true

    suspend fun applyUpdates(updates: List<CombinationUrlData>) {
        mutex.withLock {
            // Hide everything first; pages still present in the updates get their state back below.
            pages.forEach { item ->
                item.data.show = WebPageShowEnum.HIDE
            }

            // Pages are keyed by type and url. If the same key appears twice in one batch, the
            // later entry only changes the show state of the item added by the first.
            val index = pages.associateBy { it.data.type to it.data.url }.toMutableMap()
            val newItems = mutableListOf<PageItem>()

            updates.forEach { update ->
                val key = update.type to update.url
                val existing = index[key]

                if (existing != null) {

                    existing.data.show = update.show
                } else {
                    val newItem = PageItem(
                        data = update,
                        source = "analysis"
                    )

                    newItems.add(newItem)

                    index[key] = newItem
                }
            }

            if (newItems.isNotEmpty()) {
                // New pages go to the front, in the order they appear in the updates.
                pages.addAll(0, newItems)
            }
        }


    }

    suspend fun resetSnapshotCount() {
        mutex.withLock {
            snapshotCount = 0
        }
    }

    suspend fun resetCounts() {
        if (filtered) {
            resetVisibleCount()
        } else {
            resetSnapshotCount()
        }
    }

    suspend fun resetVisibleCount() {
        mutex.withLock {
            visibleCount = 0
        }
    }

    suspend fun hasPages(): Boolean {
        return mutex.withLock {
            pages.isNotEmpty()
        }
    }

    suspend fun checkHasPages(): Boolean {
        return if (filtered) {
            hasVisiblePages()
        } else {
            hasPages()
        }
    }

    suspend fun hasVisiblePages(): Boolean {
        return mutex.withLock {
            pages.any { item -> item.data.show != WebPageShowEnum.HIDE }
        }
    }

    suspend fun isSnapshotChanged(): Boolean {
        return mutex.withLock {
            // Only the size is compared, against the size recorded by the last copyPages call.
            snapshotCount != pages.size
        }
    }

    suspend fun checkSnapshotChanged(): Boolean {
        return if (filtered) {
            hasVisibleChanges()
        } else {
            isSnapshotChanged()
        }
    }

    suspend fun hasVisibleChanges(): Boolean {
        return mutex.withLock {
            val visible = pages.filter { item -> item.data.show != WebPageShowEnum.HIDE }
            when {
                visible.isEmpty() && visibleItems.isEmpty() -> false
                // visibleCount and visibleItems hold what the last filterVisibleItems call
                // returned.
                visibleCount != visible.size -> true
                // This check only finds keys that were added. Pages that were removed show up
                // through the count check above.
                visible.any { item -> visibleItems.none { it.data.type == item.data.type && it.data.url == item.data.url } } -> true
                else -> false
            }
        }
    }

    suspend fun clearPages() {
        mutex.withLock {
            pages.clear()
            snapshotCount = 0
        }
    }

    suspend fun clearAll() {
        clearPages()
        clearVisibleItems()
    }

    suspend fun clearVisibleItems() {
        mutex.withLock {
            visibleItems.clear()
            visibleCount = 0
        }
    }

    suspend fun copyPages(): List<PageItem> {
        return mutex.withLock {
            val copy = ArrayList<PageItem>(pages.size)
            copy.addAll(pages)
            snapshotCount = copy.size
            copy
        }
    }

    suspend fun getDisplayItems(): List<PageItem> {
        return if (filtered) {
            filterVisibleItems()
        } else {
            copyPages()
        }
    }

    suspend fun filterVisibleItems(): List<PageItem> {
        return mutex.withLock {
            // Hidden pages are dropped unless their priority is 0.
            val filtered = pages.filter { item ->
                if (item.data.show == WebPageShowEnum.HIDE && item.priority != 0) return@filter false
                return@filter true
            }
            visibleItems.clear()
            visibleItems.addAll(filtered)
            visibleCount = filtered.size
            // This returns the shared visibleItems list itself, which the next call clears and
            // refills.
            visibleItems
        }
    }
}
