/*
 * Holds four optional String values, each null unless a caller supplies it.
 */
package com.quararo.core.domain.data

data class yd_chance(
    val yd_show: String? = null,
    val sub_times: String? = null,
    val sub_yd_show: String? = null,
    val sub_yd_times: String? = null,
)
