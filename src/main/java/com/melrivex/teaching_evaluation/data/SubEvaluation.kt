/*
 * Names a list of SubEvaluationItem; each override just calls the ArrayList method, so it behaves
 * like a plain ArrayList.
 */
package com.melrivex.teaching_evaluation.data

class SubEvaluation : ArrayList<SubEvaluationItem>() {
    /**
     * Matching uses the data class's field-wise equals, so two items with equal values count as
     * the same.
     */
    override fun contains(element: SubEvaluationItem) = super.contains(element)

    override fun indexOf(element: SubEvaluationItem) = super.indexOf(element)

    override fun lastIndexOf(element: SubEvaluationItem) = super.lastIndexOf(element)

    override fun remove(element: SubEvaluationItem) = super.remove(element)

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int) = super.removeAt(index)
}
