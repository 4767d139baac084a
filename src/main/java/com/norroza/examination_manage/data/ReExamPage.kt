package com.norroza.examination_manage.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

/**
 * 补考
 */
data class ReExamPage(
    val amount: Double, //金额
    val applyTime: Long,    //申请时间
    val endTime: Long, //补考结束时间
    val startTime: Long,   //补考开始时间
    val content: String,
    val courseCode: String,  //课程编号
    val courseId: Int, //课程id
    val examRoundsId: Int,
    val courseName: String,   //课程名称
    val delFlag: Int,
    val studentDel: Int,
    val examRoundsName: String,   //名称
    val examTaskId: Int,    //考试任务id
    val examTaskStudentId: Int,
    val startApplyTime: Long,     //申请开始时间
    val endApplyTime: Long,   //申请结束时间
    val noApplyTime: Int,
    val needSubmit: Int?, //是否需要提交
    val payOrNot: Int?,   //是否已经支付
    val recordBO: RecordBO?,  //我的补考申请
    val schoolCalenderId: Int,    //学年
    val state: Int, //状态
    val termStudentYearName: String
) : BaseChoiceObj()
