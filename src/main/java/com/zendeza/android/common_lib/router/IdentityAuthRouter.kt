/*
 * Provides the identity module's route paths for joining a school, viewing a join application and
 * the write page, all under "/identity/".
 */
package com.zendeza.android.common_lib.router

object IdentityAuthRouter {
    private const val lv1Name = "identity"
    const val group = lv1Name

    const val acJoinSchool: String = "/$lv1Name/join_school"

    const val acJoinDetail: String = "/$lv1Name/apply_join_detail"

    const val acWrite: String = "/$lv1Name/write"

}
