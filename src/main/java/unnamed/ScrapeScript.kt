package unnamed

import com.quararo.core.domain.analysis.WebPageTypeEnum

/**
 * A page script: for the pages it matches, script() defines the JavaScript function named
 * PageScripts.functionName(), which returns "<type().value>||href;1,href;0,...".
 */
interface ScrapeScript {
    fun script(): String

    fun matches(url: String): Boolean

    fun type(): WebPageTypeEnum
}
