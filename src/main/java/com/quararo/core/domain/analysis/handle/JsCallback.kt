/*
 * Bridges page JavaScript DOM-change calls to a Kotlin BiConsumer supplied at construction.
 */
package com.quararo.core.domain.analysis.handle

import android.webkit.JavascriptInterface
import java.util.function.BiConsumer

class JsCallback(val consumer: BiConsumer<String, String>) {

    /**
     * 页面 DOM 变化时由 JS 调用的回调
     *
     * @param type 数据类型
     * @param listStr 数据列表
     */
    @JavascriptInterface
    fun onDomChanged(type: String?, listStr: String?) {
        // A null or blank type or list ends the call, so the consumer only ever receives non-blank
        // strings.
        if (type.isNullOrBlank()) return
        if (listStr.isNullOrBlank()) return
        consumer.accept(type, listStr)
    }

}
