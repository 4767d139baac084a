/*
 * Resets termPos to 0 only when terms is non-empty; otherwise it stays unchanged.
 */
package com.norroza.examination_manage.vm

fun MyExamViewModel.resetTermPos() {
    if (terms.value?.isNotEmpty() == true)
        termPos = 0
}
