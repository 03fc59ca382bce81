/*
 * Holds two process-wide registries of debug-related objects: an ordered list, and a map keyed by
 * each object's key().value. Each is filled by its own populate method. That method does nothing
 * if the collection already has entries, so repeat calls are cheap and never add duplicates.
 */
package unnamed

object DebugSettings {
    val exeName = "exeMyJs"
    val items: MutableList<Any> = mutableListOf()
    val itemsByKey: MutableMap<String, Any> = mutableMapOf()
    var isReady: Boolean = false
    var tag: String = ""

    fun populateItems() {
        // The emptiness check is the only guard, so a list that already holds any entry, even one
        // added elsewhere, is left as it is.
        if (items.isEmpty()) {
            items.add(TimelineScraper())
            items.add(AutoAudit())
            items.add(TikTokPageAnalyzer())
            items.add(Hljs())
            items.add(PageScriptProvider())
            items.add(Gag9ScriptProvider())
            items.add(PageScriptHandler())
            items.add(PornhubPageHandler())
            items.add(PageScriptRunner())
        }
    }

    fun populateItemsByKey() {
        // Same one-time guard as the list: a map with any entry is not refilled.
        if (itemsByKey.isEmpty()) {
            val javbusScript = JavbusScript()
            // Each object is stored under its own key().value, so two objects that report the same
            // key would leave only the later one in the map.
            itemsByKey[javbusScript.key().value] = javbusScript

            val weiicg = Weiicg()
            itemsByKey[weiicg.key().value] = weiicg

            val hitDebugger = HitDebugger()
            itemsByKey[hitDebugger.key().value] = hitDebugger

            val blockDebugger = BlockDebugger()
            itemsByKey[blockDebugger.key().value] = blockDebugger

            val keyedScriptProvider = KeyedScriptProvider()
            itemsByKey[keyedScriptProvider.key().value] = keyedScriptProvider

            val keyedScriptHandler = KeyedScriptHandler()
            itemsByKey[keyedScriptHandler.key().value] = keyedScriptHandler

            val exeShiNan = ExeShiNan()
            itemsByKey[exeShiNan.key().value] = exeShiNan

            val k15Debugger = K15Debugger()
            itemsByKey[k15Debugger.key().value] = k15Debugger

            val d27Debugger = WebPageParser()
            itemsByKey[d27Debugger.key().value] = d27Debugger
        }
    }
}
