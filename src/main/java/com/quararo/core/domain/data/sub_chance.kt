/*
 * Pairs two optional String values, both null unless a caller supplies them.
 */
package com.quararo.core.domain.data

data class sub_chance(
    val sub_show: String? = null,
    val sub_times: String? = null,
)
