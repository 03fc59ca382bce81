/*
 * Turns a comma-separated list of "path;flag" entries into CombinationUrlData items of a single
 * web page type. Each path is appended to a fixed site base URL, and each flag sets whether the
 * item is shown.
 */
package unnamed

import com.quararo.core.domain.analysis.WebPageShowEnum
import com.quararo.core.domain.analysis.WebPageTypeEnum

class WebPageParser : WebPageSource {

    override fun extract(ids: String): List<CombinationUrlData> {
        val urls = mutableListOf<CombinationUrlData>()
        // Any exception stops parsing, but the items built so far are still returned; for example,
        // "a;1,b" yields only the item for a, and an empty string yields an empty list.
        try {
            val split = ids.split(",")
            split.forEach { item ->
                val ruleGroups = item.split(";")
                var wpr = WebPageShowEnum.UNKNOWN
                // A flag of 0 hides and 1 shows; -1, or any other value, keeps UNKNOWN.
                when (ruleGroups[1]) {
                    "0" -> wpr = WebPageShowEnum.HIDE
                    "1" -> wpr = WebPageShowEnum.SHOW
                    "-1" -> {}
                }
                val wpi = createItem(ruleGroups[0], wpr)
                urls.add(wpi)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return urls
    }

    override fun key(): WebPageTypeEnum {
        return WebPageTypeEnum.XVIDEOS_TYPE
    }

    fun createItem(id: String, show: WebPageShowEnum): CombinationUrlData {
        // The id is concatenated as-is, so it must carry its own leading slash.
        return CombinationUrlData(key(), "https://www.xvideos.com" + id, show)
    }
}
