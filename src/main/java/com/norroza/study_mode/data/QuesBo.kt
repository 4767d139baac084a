/*
 * Holds one choosable title with its tache id and id.
 */
package com.norroza.study_mode.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class QuesBo(
    val tacheId : Long,
    val titleName: String,
    val id : Long
) : BaseChoiceObj()
