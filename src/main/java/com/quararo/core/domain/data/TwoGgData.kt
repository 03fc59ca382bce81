/*
 * Holds five float values, one per top-percent tier from 50 down to 10, each defaulting to 0.0f.
 */
package com.quararo.core.domain.data

data class TwoGgData(
    val AdLTV_OneDay_Top50Percent: Float = 0.0f,
    val AdLTV_OneDay_Top40Percent: Float = 0.0f,
    val AdLTV_OneDay_Top30Percent: Float = 0.0f,
    val AdLTV_OneDay_Top20Percent: Float = 0.0f,
    val AdLTV_OneDay_Top10Percent: Float = 0.0f,
)
