/*
 * Wraps an optional yd_chance value that defaults to null when absent.
 */
package com.quararo.core.domain.data

data class TwoYdData(
    val yd_chance: yd_chance? = null,
)
