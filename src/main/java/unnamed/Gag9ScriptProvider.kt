/*
 * Builds the JavaScript that collects video post links on pages whose URL starts with the stored
 * site address, and tags the result with the GAG9 page type. The script finds the first div with
 * class post-container, walks its children and their children, and keeps each grandchild that
 * holds a video and an href on a header link. Each link is marked by whether its box overlaps the
 * viewport. The output is a single string that starts with the page type value.
 */
package unnamed

import com.quararo.core.domain.analysis.WebPageTypeEnum

class Gag9ScriptProvider : ScrapeScript {

    /**
     * Only the first entry is read, by matches, so any later entries have no effect.
     */
    private val urls = mutableListOf(
        "https://9gag.com"
    )
    private val pageType = WebPageTypeEnum.GAG9_TYPE
    private val debugTag = DebugSession.tag
    /**
     * Interpolated as a bare true or false literal, so the script's debugLog is a JavaScript
     * boolean rather than a string.
     */
    private val debugLogEnabled = if (PageScripts.isDebugEnabled()) "true" else "false"

    override fun matches(url: String): Boolean {
        // A plain prefix test, so any path or query on the stored address also matches.
        return url.startsWith(urls[0])
    }

    override fun script(): String {
        // The result is the type value, then "||", then the hrefs joined by commas through
        // Array.toString, each suffixed ";1" when rect.top <= innerHeight and rect.bottom >= 0,
        // else ";0". For example, two links give "<type>||/a;1,/b;0". When no container exists,
        // nothing follows "||".
        return """
function ${PageScripts.functionName()}(){
    var debugTag="${debugTag}_"
    var debugLog=${debugLogEnabled}            
    var divNode = document.evaluate("//div[@class='post-container']", document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;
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
        var length2=childDiv.children.length;
        if (debugLog) console.debug(debugTag+"second_"+length2);
        var childDivs2 = childDiv.children;
        for (var j = 0; j < childDivs2.length; j++) {
            var childDiv2 = childDivs2[j];
            var video = document.evaluate(
                './/video',
                childDiv2,
                null,
                XPathResult.FIRST_ORDERED_NODE_TYPE,
                null
            ).singleNodeValue;
            
            if (video) {
                var link = document.evaluate(
                    './/header/a',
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
    }

    /**
     * This is the same enum whose value prefixes the script's output.
     */
    override fun type(): WebPageTypeEnum {
        return pageType
    }

}
