/*
 * Resets roundsPos to 0 only when rounds is non-empty; otherwise it stays unchanged.
 */
package com.norroza.examination_manage.vm

fun MyExamViewModel.resetRoundsPos() {
    if (rounds.value?.isNotEmpty() == true)
        roundsPos = 0
}
