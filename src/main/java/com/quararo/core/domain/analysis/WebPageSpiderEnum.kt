/*
 * Enumerates crawler analysis outcomes as integer codes: HIT 1, MISS 0, ERROR -1.
 */
package com.quararo.core.domain.analysis

/**
 * 网页爬虫分析结果枚举
 *
 * @property value Int
 */
enum class WebPageSpiderEnum(val value: Int) {
    HIT(1), MISS(0), ERROR(-1);
}
