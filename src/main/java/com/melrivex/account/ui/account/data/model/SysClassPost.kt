/*
 * Holds a department entry with faculty, grade, major and post ids and names; only deptId is
 * non-null.
 */
package com.melrivex.account.ui.account.data.model

/**
 * All eleven properties are constructor parameters, so equals, hashCode and copy use every one.
 */
data class SysClassPost (var deptId:Long,

                         var deptName:String?,
                         var deptType:Int?,
                         var facultyId:Int?,
                         var facultyName:String?,
                         var gradeId:Int?,
                         var gradeName:String?,
                         var majorId:Int?,
                         var majorName:String?,
                         var postId:Int?,
                         var postName:String?,)
