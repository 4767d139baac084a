/*
 * Resets classroomTermPos to 0 only when classroomTerms is non-empty; otherwise it stays
 * unchanged.
 */
package com.norroza.examination_manage.vm

fun MyExamViewModel.resetClassroomTermPos() {
    if (classroomTerms.value?.isNotEmpty() == true)
        classroomTermPos = 0
}
