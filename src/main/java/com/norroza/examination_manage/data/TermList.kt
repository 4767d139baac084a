/*
 * Holds one term as a choice option, where data-class equality, hashCode and toString use only id,
 * so terms with equal ids match.
 */
package com.norroza.examination_manage.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

//学期数据
data class TermList(val id:Int):BaseChoiceObj() {
    var enName: String? = null//学期英文名
        private set
    /**
     * zhName is the only property here that outside code can set; every other property has a
     * private setter.
     */
    var zhName: String? = null
    var endTime:Long?=null
        private set
    var name: String? = null
        private set
    var startTime:Long?=null
        private set
    var code: String? = null
        private set
}
