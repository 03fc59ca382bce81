/*
 * Groups three required String values, none nullable and none with a default.
 */
package com.quararo.core.domain.data

data class tc_chance(
    val tc_show: String,
    val tc_max: String,
    val tc_distance: String,
)
