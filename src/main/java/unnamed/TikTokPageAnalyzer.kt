package unnamed

import com.quararo.core.domain.analysis.WebPageTypeEnum

/**
 * Page script for TikTok: lists the video links of the feed, like the other page scripts.
 */
class TikTokPageAnalyzer : ScrapeScript {

    private val urls = mutableListOf("https://www.tiktok.com")

    private val pageType = WebPageTypeEnum.TIKTOK_TYPE

    private val tag = DebugSession.tag

    private val debugEnabled = if (PageScripts.isDebugEnabled()) "true" else "false"

    /**
     * Each link to a video ("/@user/video/<id>") is listed once, with ";1" when its box overlaps
     * the viewport and ";0" otherwise.
     */
    override fun script(): String {
        return """
function ${PageScripts.functionName()}(){
    var debugTag="${tag}_"
    var debugLog=$debugEnabled
    let list=[]
    let seen={}
    var links = document.querySelectorAll('a[href*="/video/"]');
    if (debugLog) console.debug(debugTag+"links_"+links.length);
    for (var i = 0; i < links.length; i++) {
        var href = links[i].getAttribute('href');
        if (!href || seen[href]) continue;
        seen[href] = true;
        var rect = links[i].getBoundingClientRect();
        if (rect.top <= window.innerHeight && rect.bottom >= 0) {
            list.push(href+";1")
        } else {
            list.push(href+";0")
        }
    }
    return "${pageType.value}||"+list.toString()
}
"""
    }

    override fun matches(url: String): Boolean {
        return url.startsWith(urls[0])
    }

    override fun type(): WebPageTypeEnum {
        return pageType
    }
}
