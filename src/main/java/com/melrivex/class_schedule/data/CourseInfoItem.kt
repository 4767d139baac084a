/*
 * Mutable course entry. Every list starts empty and most scalar fields start null, so readers must
 * null-check those scalars.
 */
package com.melrivex.class_schedule.data

import java.util.ArrayList

class CourseInfoItem {
    var className:String?=null
    var classIdList:ArrayList<Int> = ArrayList()
    var dayWeek:Int?=null
    var courseName:String?=null
    var courseTimeList:ArrayList<CourseTime> = ArrayList()
    var courseId:Int?=null
    var courseCode:String?=null
    var placeType :String  = ""
    var places:String?=null
    var placeId:Int?=null
    /**
     * Teacher ids are held as Long, unlike the Int ids used by the other id fields here.
     */
    var teacherUserInfoIdList:ArrayList<Long> = ArrayList()
    var weekNum:Int?=null
    var weekNumberList:ArrayList<Int> = ArrayList()
}
