/*
 * Keeps an ordered list of page tasks merged from analysis updates and decides which of them the
 * UI shows. applyUpdates hides every known page, restores the show value of each page matched by
 * type and url, and puts unseen pages at the front. A flag picks one of two modes: one hands out
 * full copies and remembers their size, the other keeps a list of shown pages plus hidden ones
 * whose getState() is 0, with its count. The check, reset and get methods dispatch on that flag,
 * so change checks compare against what the last get call in the same mode recorded. The lists and
 * counts are read and written only under mutex.
 */
package unnamed

import android.webkit.WebView
import com.quararo.core.domain.analysis.WebPageShowEnum
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PageStateManager {

    private val visibleItems = CopyOnWriteArrayList<UrlTask>()

    private val pages = CopyOnWriteArrayList<UrlTask>()
    private val mutex = Mutex()
    private var snapshotCount = 0
    private var visibleCount = 0

    private var filtered = true

    suspend fun applyUpdates(updates: List<CombinationUrlData>) {
        mutex.withLock {
            // Hide everything first; pages still present in the updates get their state back below.
            pages.forEach { item ->
                item.pageUrl.show = WebPageShowEnum.HIDE
            }

            // Pages are keyed by their (type, url) pair, so a second update with the same pair in
            // one batch changes the show value of the first instead of adding another task.
            val index = pages.associateBy { it.pageUrl.type to it.pageUrl.url }.toMutableMap()
            val newItems = mutableListOf<UrlTask>()

            updates.forEach { update ->
                val key = update.type to update.url
                val existing = index[key]

                if (existing != null) {

                    existing.pageUrl.show = update.show
                } else {
                    val newItem = UrlTask(
                        pageUrl = update,
                        uiShowFrom = "analysis"
                    )

                    newItems.add(newItem)

                    // Registering the new task here means a duplicate later in this batch finds it
                    // as existing.
                    index[key] = newItem
                }
            }

            if (newItems.isNotEmpty()) {
                // New tasks go to the front in update order: pages [A] with updates [B, C] become
                // [B, C, A], and A stays hidden.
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
            pages.any { item -> item.pageUrl.show != WebPageShowEnum.HIDE }
        }
    }

    suspend fun isSnapshotChanged(): Boolean {
        return mutex.withLock {
            // The count only changes in copyPages and the clear and reset methods, so any add
            // since the last copy makes this true, for example 3 copied pages against 5 now.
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
            // The same pages as filterVisibleItems keeps: shown ones, and hidden ones that gave formats.
            val visible = pages.filter { item -> item.pageUrl.show != WebPageShowEnum.HIDE || item.getState() == 0 }
            when {
                // Nothing kept before and nothing to keep now counts as no change.
                visible.isEmpty() && visibleItems.isEmpty() -> false
                // A different count means a change even if the kept tasks are otherwise the same
                // ones.
                visibleCount != visible.size -> true
                // With equal counts, one new (type, url) pair is enough: [A, B] kept against [A,
                // C] now gives true.
                visible.any { item -> visibleItems.none { it.pageUrl.type == item.pageUrl.type && it.pageUrl.url == item.pageUrl.url } } -> true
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

    suspend fun copyPages(): List<UrlTask> {
        return mutex.withLock {
            val copy = ArrayList<UrlTask>(pages.size)
            copy.addAll(pages)
            // Records the size that isSnapshotChanged compares against.
            snapshotCount = copy.size
            copy
        }
    }

    suspend fun getDisplayItems(): List<UrlTask> {
        return if (filtered) {
            filterVisibleItems()
        } else {
            copyPages()
        }
    }

    suspend fun filterVisibleItems(): List<UrlTask> {
        return mutex.withLock {
            // Hidden pages are dropped unless their request already gave formats (state 0).
            val filtered = pages.filter { item ->
                if (item.pageUrl.show == WebPageShowEnum.HIDE && item.getState() != 0) return@filter false
                return@filter true
            }
            visibleItems.clear()
            visibleItems.addAll(filtered)
            // This count is what hasVisibleChanges compares the next filter result with.
            visibleCount = filtered.size
            // The caller gets its own list; visibleItems is cleared and refilled by the next call.
            filtered
        }
    }

    companion object {
        /**
         * TikTok's home page has no video of its own: it is swapped for the For You feed, and the
         * page is claimed (true), so that the feed is the page saved and analysed.
         */
        fun checkTikTokPage(webView: WebView?, url: String): Boolean = checkPage(webView, url)

        fun checkPage(webView: WebView?, url: String): Boolean {
            val target = normalizeTikTokUrl(url)
            // No WebView, or a URL that normalizing leaves as it is, loads nothing and returns
            // false; true means a different URL was loaded.
            if (webView == null || target == url) return false
            webView.loadUrl(target)
            return true
        }

        fun normalizeTikTokUrl(url: String): String {
            // 首页链接替换为推荐页
            return if (url == "https://www.tiktok.com/" || url == "https://www.tiktok.com") {
                "https://www.tiktok.com/foryou"
            } else {
                // Any other URL, including the same site with a path or query, is returned
                // unchanged.
                url
            }
        }
    }
}
