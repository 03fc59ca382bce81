/*
 * Enumerates web page visibility as integer codes, with UNKNOWN stored as -1.
 */
package com.quararo.core.domain.analysis

/**
 * 网页展示枚举
 *
 * @property value Int
 */
enum class WebPageShowEnum(val value: Int) {
    SHOW(1), HIDE(0), UNKNOWN(-1);
}
