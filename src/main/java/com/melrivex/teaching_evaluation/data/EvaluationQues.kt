/*
 * Describes one evaluation question; answer and optionList sit in the body, so data-class equality
 * ignores them.
 */
package com.melrivex.teaching_evaluation.data

import java.util.ArrayList

data class EvaluationQues(
	val indexId: Long,
	val indexName: String,
	val options: String,
	val order: Int,
	val questionId: Long,
	val roundIndexSetId: Long,
	val title: String
){
	var answer: String? = null
	var optionList: ArrayList<EvaluationOptions>? = null
}
