/*
 * Holds a course teacher's id and name.
 */
package com.melrivex.class_schedule.data

data class Teacher(
    val courseTeacherId: Int,
    val courseTeacherName: String,
    val makeUpAMissedLessonId: Int,
){
    /**
     * Properties declared in the body are left out of the generated equals, hashCode, copy and
     * toString.
     */
    var userInfoId: Int?=null
        private set
    var userName: String?=null
        private set
}
