/*
 * Moves classroomRoundsPos to 0; null or empty rounds leave it unchanged.
 */
package com.norroza.examination_manage.vm

fun MyExamViewModel.classroomRoundsPosReset() {
    if (!classroomRounds.value.isNullOrEmpty()) {
        classroomRoundsPos = 0
    }
}
