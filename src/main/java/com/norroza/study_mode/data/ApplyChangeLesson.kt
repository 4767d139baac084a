package com.norroza.study_mode.data

/** 申请换课 */
class ApplyChangeLesson {
    /**
     * Every field but course is nullable and starts null, so an unset id stays null rather than
     * zero.
     */
    var schoolCalendarId: Long? = null //schoolCalendarId
    var userInfoId: Long? = null //userInfoId
    var beforeTeachTaskId: Long? = null //换课之前的课程编号id
    var afterTeachTaskId: Long? = null //换课之后的课程编号id
    var reason: String? = null // 换课原因
    /**
     * Only for display; defaults to an empty string, unlike the nullable request fields above.
     */
    var course: String = "" // 换课后的课程（用于展示）
}
