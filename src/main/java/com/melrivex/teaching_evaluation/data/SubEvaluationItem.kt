/*
 * Holds one answer to a question for a round, teacher and course; the score may be null.
 */
package com.melrivex.teaching_evaluation.data

data class SubEvaluationItem(
    val answer: String,
    val questionId: Long,
    val roundId: Int,
    val score: String?,
    val theoryPracticeCourseId: Long,
    val teacherId: Long
)
