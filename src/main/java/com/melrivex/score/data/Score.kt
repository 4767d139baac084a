/*
 * Holds one course result, with grades, credits and integer flags in the constructor and three
 * nullable fields set after construction, which stay out of equals, hashCode and copy.
 * getStudyModeRes turns the numeric studyMode into a string resource for display.
 */
package com.melrivex.score.data

import com.melrivex.score.R

data class Score(
    val achievementId: Long,
    val termName: String,
    val courseCode: String,
    val courseName: String,
    val totalScore: Float,
    val totalScoreResult: String?,
    val gpaValue: Float,
    val courseCredit: Float,
    val studentCredit: Float,
    val exceptionalCaseId: Long,
    val courseNature: String,
    val courseCategory: String,
    val studyMode: Int,
    val resitMode: Int,
    val passFlag: Int,
    val isVisible: Int,
    val displayRepeatFlag: Int,
    val displayResitFlag: Int,
    val itemizeViewFlag: Int,
) {

    var exceptionalCaseName: String? = null
    var studentYearName: String? = null
    var achAchievementItemizeBOList: List<AchievementItem>? = null // 成绩项

    /**
     * Codes 1 to 7 each have their own label. Zero, negative or any other value falls back to
     * R.string.正常.
     */
    fun getStudyModeRes(): Int = when (studyMode) {
        1 -> R.string.重修
        2 -> R.string.免听
        3 -> R.string.免修
        4 -> R.string.自修
        5 -> R.string.复修
        6 -> R.string.重考
        7 -> R.string.补修
        else -> R.string.正常
    }

}
