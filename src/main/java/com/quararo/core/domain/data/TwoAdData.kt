/*
 * Holds optional id strings and an ad_chance value, all defaulting to null.
 */
package com.quararo.core.domain.data

data class TwoAdData(
    val openid: String? = null,      // id
    val intid: String? = null,
    val nativeid: String? = null,
    val bannerid: String? = null,
    val ad_chance: ad_chance? = null,
)
