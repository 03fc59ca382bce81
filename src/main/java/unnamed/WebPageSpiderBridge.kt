/*
 * Pulls page data out of a WebView by running JavaScript, in the mode chosen by the private mode
 * field. Mode 1 adds an "Android" JS interface and turns its calls into extracted data. Mode 2
 * finds the first PageScripts script matching the page URL, injects it if its function is missing,
 * calls the function and parses a "type||json" result. Results go to caller-supplied consumers.
 * PageScripts supplies the scripts, the function name and the per-type extractors, while lastType
 * and lastStr remember the last bridge call.
 */
package unnamed

import android.webkit.WebView
import com.quararo.core.domain.analysis.WebPageSpiderEnum
import com.quararo.core.domain.analysis.WebPageTypeEnum
import com.quararo.core.domain.analysis.handle.JsCallback
import java.util.function.BiConsumer
import java.util.function.Consumer

/**
 * 网页JS桥接爬虫
 */
object WebPageSpiderBridge {

    /**
     * Nothing in this object changes it, so only spiderPage does work and probeAndroidBridge
     * returns at once.
     */
    private var mode = 2

    private var lastType = ""
    private var lastStr = ""


    /**
     * 注册桥
     */
    private fun registerBridgeIfNeeded(
        webView: WebView,
        consumer: Consumer<Any>,
        it: String
    ) {
        // it is the JS result of the typeof check, and the interface is added only when the page
        // does not report Android as already defined.
        if (it != "true") {
            webView.addJavascriptInterface(
                JsCallback { type, str ->
                    onBridgeCall(consumer, type, str)
                },
                "Android"
            )
        }
    }

    /**
     * js双向桥接
     */
    private fun onBridgeCall(consumer: Consumer<Any>, type: String, str: String) {
        // Repeats are skipped: the same type and payload sent twice in a row reach the consumer
        // once.
        if (lastType != type || lastStr != str) {
            lastType = type
            lastStr = str
            PageScripts.load()
            val webPageSource = PageScripts
                .sources()[lastType]
            // A type with no registered source produces no callback.
            webPageSource
                ?.let { extract ->
                    consumer.accept(extract.extract(lastStr))
                }
        }
    }

    private fun injectAndCheckFunction(
        webView: WebView,
        w: ScrapeScript,
        consumer: BiConsumer<WebPageSpiderEnum, List<CombinationUrlData>>,
        it: String
    ) {
        // The script is injected only when the typeof check did not return true; the function is
        // called either way.
        if (it != "true") {
            webView
                .evaluateJavascript(w.script(), null)
        }
        // 2️⃣ 再调用
        webView.evaluateJavascript(
            PageScripts.functionName() + "();"
        ) { callRet ->
            handleJsResult(consumer, callRet)
        }
    }

    private fun handleJsResult(
        consumer: BiConsumer<WebPageSpiderEnum, List<CombinationUrlData>>,
        callRet: String?
    ) {
        if (callRet == null || callRet == "null" || callRet == "") {
            consumer.accept(WebPageSpiderEnum.ERROR, ArrayList())
            return
        }
        // For example, the quoted result "news||abc" splits into "news and abc" with stray quotes,
        // which the replace calls below strip to news and abc.
        val ret: List<String> = callRet.split("||")
        // A result without the separator reports ERROR with an empty list; segments after the
        // second are ignored.
        if (ret.size < 2) {
            consumer.accept(WebPageSpiderEnum.ERROR, ArrayList())
            return
        }
        val type = ret[0].replace("\"", "")
        val json = ret[1].replace("\"", "")
        if(json.isEmpty()){
            consumer.accept(WebPageSpiderEnum.ERROR, ArrayList())
            return
        }
        PageScripts.load()
        val source = PageScripts.sources()[type]
        // A type with no matching extractor is reported as ERROR rather than MISS.
        if (source == null) {
            consumer.accept(WebPageSpiderEnum.ERROR, ArrayList())
            return
        }
        consumer.accept(
            WebPageSpiderEnum.HIT,
            source.extract(json)
        )
    }


    /**
     * JS桥
     *
     * @param webView WebView
     * @param consumer 数据回调
     */
    fun probeAndroidBridge(webView: WebView, consumer: Consumer<Any>) {
        // 0: 停用 1：动态桥接  2：轮询桥接
        if (mode != 1) {
            return
        }
        webView.evaluateJavascript(
            "typeof Android !== 'undefined'"
        ) {
            registerBridgeIfNeeded(webView, consumer, it)
        }
    }


    /**
     * 轮询桥
     *
     * @param webView WebView
     * @param consumer 数据回调
     */
    fun spiderPage(webView: WebView, consumer: BiConsumer<WebPageSpiderEnum, List<CombinationUrlData>>) {
        // 0: 停用 1：动态桥接  2：轮询桥接
        if (mode != 2) {
            return
        }
        // 第一步：判断脚本
        val url = webView.url ?: ""
        // The URL must be set before prepare, since the match below reads it back through
        // currentUrl.
        PageScripts.setUrl(url)
        PageScripts.prepare()
        for (w in PageScripts.scripts()) {
            if (!w.matches(PageScripts.currentUrl())) continue

            // 检查脚本函数是否已存在
            webView.evaluateJavascript(
                "typeof " + PageScripts.functionName() + " === 'function';"
            ) {
                injectAndCheckFunction(webView, w, consumer, it)
            }
            // Only the first matching script is used, and its result arrives later through the
            // evaluateJavascript callbacks.
            return
        }
        // MISS is reported only when no script matches the URL.
        consumer.accept(WebPageSpiderEnum.MISS, ArrayList())
    }


    /**
     * 解析网页类型
     *
     * @param url url
     * @return [WebPageTypeEnum]
     */
    fun resolvePageType(url: String): WebPageTypeEnum {
        PageScripts.prepare()
        for (script in PageScripts.scripts()) {
            if (script.matches(url)) {
                // The first matching script decides the type, and with no match the result is
                // UNKNOWN_TYPE.
                return script.type()
            }
        }
        return WebPageTypeEnum.UNKNOWN_TYPE
    }
}
