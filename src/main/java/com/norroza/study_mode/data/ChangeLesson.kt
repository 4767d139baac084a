package com.norroza.study_mode.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

/** 换课（可申请列表实体） */
class ChangeLesson(
    val teachTaskId: Long,
    val courseCode: String,
    val courseName: String,
    val taskOrder: Int
) : BaseChoiceObj()
