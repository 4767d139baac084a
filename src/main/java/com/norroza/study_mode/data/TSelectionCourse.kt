/*
 * A minimal course reference whose data-class equality compares all four fields.
 */
package com.norroza.study_mode.data

data class TSelectionCourse(
        val courseCode:String,
        val courseName:String,
        val taskOrder:Int,
        val teachTaskId:Long
)
