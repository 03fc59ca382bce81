/*
 * Enumerates the kinds of web page that have their own scrape script or source, keyed by the text
 * that a script puts before "||" in its result.
 */
package com.quararo.core.domain.analysis

/**
 * 网页类型枚举
 *
 * @property value String
 */
enum class WebPageTypeEnum(val value: String) {
    UNKNOWN_TYPE("unknown"),
    X_TYPE("x"),
    TIKTOK_TYPE("tiktok"),
    GAG9_TYPE("9gag"),
    PORNHUB_TYPE("pornhub"),
    XVIDEOS_TYPE("xvideos");
}
