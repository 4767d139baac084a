/*
 * Moves classroomTermPos to 0; null or empty terms leave it unchanged.
 */
package com.norroza.examination_manage.vm

fun MyExamViewModel.classroomTermPosReset() {
    if (!classroomTerms.value.isNullOrEmpty()) {
        classroomTermPos = 0
    }
}
