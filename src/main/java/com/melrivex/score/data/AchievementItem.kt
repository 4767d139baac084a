/*
 * Holds one itemized part of an achievement record: its ids, name, input mode, weighting ratio,
 * score and optional result text.
 */
package com.melrivex.score.data

data class AchievementItem(
    val achievementItemizeId: Long,
    val achievementId: Long,
    val combinationItemizeId: Long,
    val inputMode: Int,
    val inputModeId: Int,
    val itemizeName: String,
    val itemizeRatio: Float,
    val itemizeResult: String?,
    val itemizeResultId: Long,
    val itemizeModeId: Long,
    val itemizeScore: Float,
)
