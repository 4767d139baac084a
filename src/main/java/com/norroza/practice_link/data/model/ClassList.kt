/*
 * Extends BaseChoiceObj, adding a mutable class id and class name.
 */
package com.norroza.practice_link.data.model

import com.zendeza.android.common_lib.base.BaseChoiceObj

class ClassList : BaseChoiceObj() {
    /**
     * Both fields stay null until assigned.
     */
    var classId: Int? = null
    var className: String? = null
}
