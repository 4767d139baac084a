/*
 * A selectable term whose equality rests only on termId, with choice state inherited. Private
 * setters keep most fields read-only outside the class, but zhName is writable.
 */
package com.melrivex.score.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class ScoreTerm(
    val termId: Int
) : BaseChoiceObj() {

    var startTime: Long? = null
        private set
    var code: String? = null
        private set
    var enName: String? = null
        private set
    var studentYearId: Int? = null
        private set
    var endTime: Long? = null
        private set

    var studentYearName: String? = null
        private set

    var zhName: String? = null

}
