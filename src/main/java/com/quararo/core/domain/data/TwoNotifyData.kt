/*
 * Wraps one tc_chance value, which is required and has no default.
 */
package com.quararo.core.domain.data

data class TwoNotifyData(
    val tc_chance: tc_chance
)
