/*
 * Holds one class's summary data and maps its classType code to a display colour and a string
 * resource through two computed getters that share the codes 19, 20 and 21. Each read parses the
 * colour string again, since nothing is cached.
 */
package com.melrivex.class_manage.data.model

import android.graphics.Color
import com.zendeza.android.common_lib.CommonColor
import com.melrivex.class_manage.R

// 班级
data class Classes(

    // 班级状态
    var classStatus: String?,

    // 人数
    var classStudentCount: Int?,

    // 班级类型
    var classType: Int?,

    // 班级id
    var deptId: Long,

    // 班级名称
    var deptName: String?,

    // 学院名称
    var facultyName: String?,

    // 年级名称
    var gradeName: String?,

    // 班级专业方向
    var majorDirections: Any?,

    // 专业名称
    var majorName: String?
)
{
    // 班级类型颜色值
    val typeColor: Int
        get() = when (classType) {
            19 -> Color.parseColor(CommonColor.successColor2) // 普通班级
            20 -> Color.parseColor(CommonColor.errColor2) // 特殊班级
            21 -> Color.parseColor(CommonColor.blueColor2) // 组合班
            else -> Color.parseColor(CommonColor.titleColor)
        }

    // 班级类型文本 资源文件
    val typeRes: Int
        get() = when (classType) {
            // A null classType or any code outside 19–21 yields -1 here, which is not a valid
            // resource id, so callers must check it before resolving text.
            19 -> R.string.普通班级
            20 -> R.string.特殊班级
            21 -> R.string.组合班
            else -> -1
        }
}
