/*
 * Key-value string pair; backticks let a property use the keyword val.
 */
package com.melrivex.teaching_evaluation.data

data class EvaluationOptions(
	val key: String,
	val `val`: String,
)
