/*
 * Holds the failed and approved counts of a bulk review, both null until set.
 */
package com.norroza.study_mode.data

class ResFormalSelectAll {

    var failCount: Int? = null  //未通过人数
    var successCount: Int? = null   //审核通过人数
}
