/*
 * Carries one selected course's task data, with class time, place and teacher name as plain
 * strings. Four ids are typed Any, and as a plain class its instances compare by identity.
 */
package com.norroza.study_mode.data

class TSelectCourse(
        val cancelCourseReason:String?,
        val classPlace:String,
        val classTime:String,
        val courseCategoryOneId:Any,
        val courseCategoryOneName:String,
        val courseCategoryTwoId:Any,
        val courseCategoryTwoName:String,
        val courseCode:String,
        val courseName:String,
        val courseNatureId:Any,
        val courseNatureName:String,
        val coursePlanElectiveId:Any,
        val courseStatus:Int,
        val credit:Int,
        val openLine:Int,
        val schoolCalendarId:Int,
        val selectCount:Int,
        val taskOrder:Int,
        val teachTaskId:Int,
        val teacherName:String
)
