/*
 * Generic form of BaseParams that adds a nullable typed data field, which defaults to null.
 */
package com.quararo.base.data.model

import android.util.ArrayMap

data class BaseTParams<T>(
    var type: Int = 0,
    var state: Int = 0,
    var model: Int = 0,
    var data: T? = null, val map: ArrayMap<String, Any> = ArrayMap()
)
