/*
 * Holds one student row of a classroom list; only studentNumber may be null, and equality is by
 * reference.
 */
package com.norroza.examination_manage.data

class ClassroomStudents(
    val applyState: Int,
    val className: String,
    val examTaskStudentId: Int,
    val facultyName: String,
    val fullName: String,
    val gradeName: String,
    val majorName: String,
    val slowState: Int,
    val studentNumber: String?,
    val userInfoId: Int,
    val userName: String
)
