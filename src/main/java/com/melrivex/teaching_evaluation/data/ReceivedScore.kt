/*
 * Holds one question's title and its total and average scores as text.
 */
package com.melrivex.teaching_evaluation.data

data class ReceivedScore(
    val indexName: String,
    val questionId: Long,
    val title: String,
    val totalScore: String,
    val averageScore: String
)
