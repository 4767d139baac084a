/*
 * Carries one conflict reported for an adjusted class: its type, course, person, week, day and
 * times, each possibly null.
 */
package com.melrivex.class_schedule.data

data class ResCheckConflict(
    var conflictType: Int? = null,//       调整节课冲突类型
    var courseName: String? = null,
    var studentNumber: String? = null,
    var userName: String? = null,
    var weekNumber: Int? = null,
    var dayWeek: String? = null,//       调整后星期几
    var startTime: String? = null,
    var endTime: String? = null,

    )
