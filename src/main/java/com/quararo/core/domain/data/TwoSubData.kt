/*
 * Wraps an optional sub_chance value that defaults to null when absent.
 */
package com.quararo.core.domain.data

data class TwoSubData(
    val sub_chance: sub_chance? = null,
)
