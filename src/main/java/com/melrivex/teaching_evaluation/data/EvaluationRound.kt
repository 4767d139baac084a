/*
 * Round that is also a BaseChoiceObj; only id and name count toward equality.
 */
package com.melrivex.teaching_evaluation.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class EvaluationRound(
	val id: Int,
	var name: String
) : BaseChoiceObj() {
	
	/**
	 * Private setters keep outside code from assigning these.
	 */
	var endTime: Long? = null
		private set
	var startTime: Long? = null
		private set
	var state: Int? = null
		private set
	var subjectName: String? = null
		private set
}
