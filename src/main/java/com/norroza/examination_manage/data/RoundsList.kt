/*
 * Selectable item, extending BaseChoiceObj, whose only constructor value is its id.
 */
package com.norroza.examination_manage.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

class RoundsList(val id: Int) : BaseChoiceObj() {
    /**
     * These properties start null and have private setters, so outside code can only read them;
     * zhName alone can be written by any caller.
     */
    var code: String? = null
        private set
    var enName: String? = null
        private set
    var endTime: Long? = null
        private set
    var hideSeat: Int? = null
        private set
    var name: String? = null
        private set
    var startTime: Long? = null
        private set
    var zhName: String? = null
}
