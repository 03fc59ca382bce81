/*
 * Two process-wide registries: page scripts in an ordered list, and page sources in a map keyed by
 * each object's key().value. Each is filled by its own populate method. That method does nothing
 * if the collection already has entries, so repeat calls are cheap and never add duplicates.
 */
package unnamed

object PageScripts {
    val exeName = "exeMyJs"
    val items: MutableList<ScrapeScript> = mutableListOf()
    val itemsByKey: MutableMap<String, WebPageSource> = mutableMapOf()
    var isReady: Boolean = false
    var tag: String = ""

    fun populateItems() {
        // The emptiness check is the only guard, so a list that already holds any entry, even one
        // added elsewhere, is left as it is.
        if (items.isEmpty()) {
            items.add(TimelineScraper())
            items.add(TikTokPageAnalyzer())
            items.add(Gag9ScriptProvider())
            items.add(PornhubPageHandler())
        }
    }

    fun populateItemsByKey() {
        // Same one-time guard as the list: a map with any entry is not refilled.
        if (itemsByKey.isEmpty()) {
            // Each object is stored under its own key().value, so two objects that report the same
            // key would leave only the later one in the map.
            val source = WebPageParser()
            itemsByKey[source.key().value] = source
        }
    }

    fun load() = populateItemsByKey()

    fun sources(): Map<String, WebPageSource> = itemsByKey

    fun prepare() = populateItems()

    fun scripts(): List<ScrapeScript> = items

    fun functionName() = exeName

    // tag holds the URL of the page being analysed.
    fun setUrl(url: String) {
        tag = url
    }

    fun currentUrl() = tag

    fun isDebugEnabled() = AppConfig.isDebugMode()
}
