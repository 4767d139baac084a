/*
 * Mutable cancellation request: every field starts null and is set one at a time.
 */
package com.norroza.study_mode.data

class ReqCancelFormal {
    // 离校原因
    var quitReason: String? = null

    var reason: String? = null

    // 教学安排id
    var teachTaskId: Long? = null

    // 校历id
    var schoolCalendarId: Long? = null

    // 用户id
    var userInfoId: Long? = null
}
