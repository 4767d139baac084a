/*
 * Holds read-only constructor values, none nullable; chooseStartTime/chooseEndTime,
 * inputStartTime/inputEndTime and validStartTime/validEndTime form three start-end pairs stored as
 * Long, and gdNoticeAnnexBOList is typed Any, so its type must be checked before use.
 */
package com.norroza.study_mode.data

class RetakeSelectSetting(
    val chooseEndTime: Long,
    val chooseStartTime: Long,
    val deleteFlag: Int,
    val deptId: Long,
    val gdNoticeAnnexBOList: Any,
    val inputEndTime: Long,
    val inputStartTime: Long,
    val notes: String,
    val noticeFlag: Int,
    val noticeTitle: String,
    val publishFlag: Int,
    val publishTime: Long,
    val schoolAreaId: Int,
    val schoolAreaName: String,
    val studentYearId: Int,
    val studentYearName: String,
    val termId: Long,
    val termName: String,
    val timeSettingId: Int,
    val validEndTime: Long,
    val validStartTime: Long
)
