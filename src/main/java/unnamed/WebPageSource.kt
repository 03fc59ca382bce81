package unnamed

import com.quararo.core.domain.analysis.WebPageTypeEnum

/**
 * Turns the text after "||" of a page script's result into page URLs; key() is the page type
 * whose results it reads.
 */
interface WebPageSource {
    fun extract(s: String): List<CombinationUrlData>

    fun key(): WebPageTypeEnum
}
