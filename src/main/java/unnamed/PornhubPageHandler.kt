/*
 * Supplies a JavaScript function for one site's video feed, plus the URL check and page type used
 * to pick this handler. The script finds the element with id singleFeedSection and walks each of
 * its UL children. For every item it takes the href of the first anchor at div/div[1]/a and tags
 * it ;1 if the item's box overlaps the viewport vertically, or ;0 otherwise. It returns the page
 * type value, then ||, then the entries joined by commas.
 */
package unnamed

import com.quararo.core.domain.analysis.WebPageTypeEnum

/**
 * Page-specific scrape script for pornhub pages
 */
internal class PornhubPageHandler : ScrapeScript {
  /**
   * matches reads only the first entry, so any hosts added after it are never checked.
   */
  private val allowedHosts = mutableListOf("https://cn.pornhub.com")
  private val pageType = WebPageTypeEnum.PORNHUB_TYPE
  private val debugTag = DebugSession.tag
  /**
   * Kept as the text true or false so it can be dropped into the script as a plain JavaScript
   * boolean.
   */
  private val debugEnabled = if (PageScripts.isDebugEnabled()) "true" else "false"

  /**
   * When the feed is missing, the result is just the type followed by ||. An item with a top of
   * 900 in an 800-pixel-high window is tagged ;0.
   */
  override fun script(): String = """
function ${PageScripts.functionName()}(){
    var debugTag="${debugTag}_"
    var debugLog=$debugEnabled            
    var divNode = document.evaluate("//*[@id='singleFeedSection']", document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;
    if (!divNode) return "${pageType.value}||";
    var newChildCount = divNode.children.length;
    if (debugLog) console.debug(debugTag+"newChildCount_"+newChildCount);
//                if(childrenLength!=newChildCount){
//                    childrenLength=newChildCount;
//                }else{
//                    return;
//                }
    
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
        if (childDiv && childDiv.nodeName === 'UL') {
            var childDivs2 = childDiv.children;
            for (var j = 0; j < childDivs2.length; j++) {
                var childDiv2 = childDivs2[j];
                var link = document.evaluate(
                    './/div/div[1]/a',
                    childDiv2,
                    null,
                    XPathResult.FIRST_ORDERED_NODE_TYPE,
                    null
                ).singleNodeValue;
                if (link) {
                    var href = link.getAttribute('href');
                    if(href){
                        var rect = childDiv2.getBoundingClientRect();
                        if (rect.top <= window.innerHeight && rect.bottom >= 0) {
                            if (debugLog) console.debug(debugTag+"locate_href_"+href);
                            list.push(href+";1")
                        }else{
                            list.push(href+";0")
                        }
                    }
                }
            }
        }
    }
    return "${pageType.value}||"+list.toString()
}
"""

  /**
   * This is a plain prefix test on the full string, so the scheme and host must match exactly as
   * written.
   */
  override fun matches(url: String): Boolean =
    url.startsWith(allowedHosts[0])

  override fun type(): WebPageTypeEnum = pageType
}
