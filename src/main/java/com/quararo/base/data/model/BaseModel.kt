/*
 * Serializable model with a single code that falls back to -1 when the field is missing.
 */
package com.quararo.base.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BaseModel(val code: Int = -1)
