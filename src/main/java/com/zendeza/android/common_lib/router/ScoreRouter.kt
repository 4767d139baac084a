/*
 * Defines the score module's two route paths under "/score/" and a group matching that segment.
 */
package com.zendeza.android.common_lib.router

object ScoreRouter {
    private const val lv1Name = "score"
    const val group = lv1Name
    const val acMyScore = "/$lv1Name/my_score"
    const val acStuScore = "/$lv1Name/acStuScore"
}
