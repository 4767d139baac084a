/*
 * Keeps the exam-management route paths under "/examManage/", covering halls, students, plans,
 * exam applications, re-exams and slow-exam applications, with the group equal to that segment.
 */
package com.zendeza.android.common_lib.router

/**
 * 功能描述：考务管理
 */
object ExaminationManageRouter {
    private const val lv1Name = "examManage"
    const val group = lv1Name
    const val examHall = "/$lv1Name/examHall"
    /**
     * examStudent and examStudents are separate routes that differ only by the trailing "s".
     */
    const val examStudent = "/$lv1Name/examStudent"
    const val examStudents = "/$lv1Name/examStudents"
    const val examPlan = "/$lv1Name/examPlan"
    const val applyExam = "/$lv1Name/applyExam"
    const val applyExamDetails = "/$lv1Name/applyExamDetails"
    const val myExam = "/$lv1Name/myExam"
    const val reExamApply = "/$lv1Name/reExamApply"
    const val reExamList = "/$lv1Name/reExamList"
    const val slowExamApply = "/$lv1Name/slowExamApply"
    const val examPlanDetails = "/$lv1Name/examPlanDetails"
    const val stuExamPlan = "/$lv1Name/stuExamPlan"
}
