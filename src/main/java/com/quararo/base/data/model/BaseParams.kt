/*
 * Mutable holder of three integer settings plus an ArrayMap of extra keyed values; copy() shares
 * the same map.
 */
package com.quararo.base.data.model

import android.util.ArrayMap

data class BaseParams(
    var type: Int = 0,
    var state: Int = 0,
    var model: Int = 0,
    val map: ArrayMap<String, Any> = ArrayMap()
)
