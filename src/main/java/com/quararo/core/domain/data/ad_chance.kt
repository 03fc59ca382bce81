/*
 * Holds sixteen optional Boolean flags and one optional String, each defaulting to null, so a
 * caller can build it from any subset of values.
 */
package com.quararo.core.domain.data

/**
 * Null means the value was not supplied, which stays distinct from false; the generated equality
 * and copy cover all seventeen fields.
 */
data class ad_chance(
    val op1: Boolean? = null,
    val op2: Boolean? = null,
    val in1: Boolean? = null,
    val in2: Boolean? = null,
    val in3: Boolean? = null,
    val in4: Boolean? = null,
    val tapc: String? = null,
    val in5: Boolean? = null,
    val in6: Boolean? = null,
    val in7: Boolean? = null,
    val in8: Boolean? = null,
    val in9: Boolean? = null,
    val in10: Boolean? = null,
    val na1: Boolean? = null,
    val na2: Boolean? = null,
    val na3: Boolean? = null,
    val banner1: Boolean? = null,
)
