/*
 * Holds one first-level index, with its id, its name and a mutable list of its second-level
 * questions.
 */
package com.melrivex.teaching_evaluation.data

data class EvaluationDetails(
    // 一级指标id
    val indexId: Long,
    // 一级指标名称
    val indexName: String,
    // 二级指标
    val list: MutableList<EvaluationQues>,
)
