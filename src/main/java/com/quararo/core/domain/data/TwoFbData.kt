/*
 * Carries two optional strings, allhub_id and allhub, both defaulting to null.
 */
package com.quararo.core.domain.data

data class TwoFbData(
    val allhub_id: String? = null,      // id
    val allhub: String? = null,
)
