/*
 * Supplies a page script for pages whose URL starts with the stored base address. The script walks
 * the home-timeline container and, for each entry holding a video element, records that entry's
 * link href tagged with whether it overlaps the viewport. matches() selects pages, type() reports
 * the page type, and script() builds the JavaScript source with the debug tag and flag captured at
 * construction.
 */
package unnamed

import com.quararo.core.domain.analysis.WebPageTypeEnum

class TimelineScraper: ScrapeScript{

    /**
     * Only the first entry is read, by matches.
     */
    private val urls = mutableListOf<String>().apply {
        add("https://x.com")
    }

    private val pageType = WebPageTypeEnum.X_TYPE

    /**
     * Read once at construction, so the script keeps this tag even if the session tag changes
     * later.
     */
    private val tag = DebugSession.tag

    /**
     * Kept as the text "true" or "false" so it drops into the script as a JavaScript boolean
     * literal.
     */
    private val debugEnabled = if(PageScripts.isDebugEnabled()) "true" else "false"

    /**
     * The result is the page-type value, then "||", then the array joined by commas, e.g.
     * "<value>||a;1,b;0"; with no container it ends right after "||". A second XPath is tried when
     * the first link is absent, and video entries matching neither are skipped. An entry counts as
     * visible when rect.top <= innerHeight and rect.bottom >= 0: with innerHeight 800, top 900
     * gives ";0".
     */
    override fun script(): String {
        // Collects the links of timeline entries that contain a video; ";1" marks entries inside the viewport
        return """
function ${PageScripts.functionName()}(){
    var debugTag="${tag}_"
    var debugLog=$debugEnabled            
    var divNode = document.evaluate('//div[@aria-label="Timeline: Your Home Timeline" and @class="css-175oi2r"]/div', document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;
    if (!divNode) return "${pageType.value}||";
    var newChildCount = divNode.children.length;
    if (debugLog) console.debug(debugTag+"newChildCount_"+newChildCount);
//            if(childrenLength!=newChildCount){
//                childrenLength=newChildCount;
//            }else{
//                return;
//            }
    
    let list=[]
    var childDivs = divNode.children;
    var length=childDivs.length;
    if (debugLog) console.debug(debugTag+"childDivs_"+length);
    var startI=0;
//                if(length>90){
//                    startI=length-90
//                }
    for (var i = startI; i < childDivs.length; i++) {
        var childDiv = childDivs[i];
        var video = document.evaluate(
            './/video',
            childDiv,
            null,
            XPathResult.FIRST_ORDERED_NODE_TYPE,
            null
        ).singleNodeValue;
        
        if (video) {
            var link = document.evaluate(
                './/div/article/div/div/div[2]/div[2]/div[1]/div[1]/div[1]/div/div/div[2]/div/div[3]/a',
                childDiv,
                null,
                XPathResult.FIRST_ORDERED_NODE_TYPE,
                null
            ).singleNodeValue;
            if (link) {
                var href = link.getAttribute('href');
                if(href){
                    var rect = childDiv.getBoundingClientRect();
                    if (rect.top <= window.innerHeight && rect.bottom >= 0) {
                        if (debugLog) console.debug(debugTag+"locate_href_"+href);
                        list.push(href+";1")
                    }else{
                        list.push(href+";0")
                    }
                }
            }else{
                var link2 = document.evaluate(
                    './/div/article/div/div/div[2]/div[2]/div[4]/div/div/div[4]/a',
                    childDiv,
                    null,
                    XPathResult.FIRST_ORDERED_NODE_TYPE,
                    null
                ).singleNodeValue;
                if (link2) {
                    var href2 = link2.getAttribute('href');
                    if(href2){
                        var rect = childDiv.getBoundingClientRect();
                        if (rect.top <= window.innerHeight && rect.bottom >= 0) {
                            if (debugLog) console.debug(debugTag+"locate_href_"+href2);
                            list.push(href2+";1")
                        }else{
                            list.push(href2+";0")
                        }
                    }
                }
            }
        }
    }
    return "${pageType.value}||"+list.toString()
}
"""
    }

    /**
     * Case-sensitive prefix test, so any path under the base address matches.
     */
    override fun matches(url: String): Boolean {
        return urls[0].let { url.startsWith(it) }
    }

    override fun type(): WebPageTypeEnum {
        return pageType
    }
}
