package unnamed

import com.quararo.core.domain.video.VideoInfo

/**
 * One page URL to ask the extraction server about, with where it came from ("url" for the page
 * itself, "analysis" for a link found by a page script). The state is -1 until a request ends,
 * then 0 when it gave formats, -2 when it gave none, -3 when the server answered nothing and -4
 * for an allowlisted URL that is not asked about.
 */
class UrlTask(val pageUrl: CombinationUrlData, val uiShowFrom: String) {

    private var state = -1
    private var data: VideoInfo? = null
    private var loadTime = 0L

    fun applyHttpStatus(status: Int) {
        state = status
    }

    fun applyData(info: VideoInfo) {
        data = info
    }

    fun applyLoadTime(time: Long) {
        loadTime = time
    }

    fun getState() = state

    fun getData() = data

    /**
     * Links shown on screen come first, then hidden ones, then those of unknown visibility.
     */
    fun getScore() = pageUrl.show.value
}
