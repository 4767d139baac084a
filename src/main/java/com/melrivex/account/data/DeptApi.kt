package com.melrivex.account.data

import com.zendeza.android.common_lib.about_pro.SysPerms
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.account.ui.account.data.model.DeptRoles
import com.melrivex.account.ui.account.data.model.SysDept
import com.melrivex.account.ui.account.data.model.SysOrganizationDept
import com.melrivex.account.ui.identity_auth.model.SysSchool

import retrofit2.http.GET as gk
import retrofit2.http.POST as jv
import retrofit2.http.Query as wz

/**
 * Department and identity endpoints; paths are relative to the host set in RetrofitHelper.
 */
interface DeptApi {

    @gk("mmkt-system/dept/get")
    suspend fun getDeptList(): WrapperRes<List<SysDept>>

    @gk("mmkt-system/dept/set")
    suspend fun setCurrentDept(@wz("deptId") deptId: Long): WrapperRes<String>

    /**
     * type has no wz annotation, so it is not sent as a named query value.
     */
    @gk("mmkt-system/user/getUserAppRouters")
    suspend fun getRouters(type: Int): WrapperRes<String>

    @gk("mmkt-system/user/getUserAppPermissions")
    suspend fun getPermissionList(@wz("deptId") deptId: Long, @wz("identityType") type: Int ): WrapperRes<List<SysPerms>>

    @gk("mmkt-system/user/getIdentity")
    suspend fun getDeptIRoles(): WrapperRes<DeptRoles>

    /**
     * type is likewise unannotated here.
     */
    @gk("mmkt-system/postUser/selectPostByDeptIdAndUserId")
    suspend fun getDeptIPost(type: Int): WrapperRes<List<DeptRoles>>

    /**
     * Switches identity with the jv annotation instead of gk, and returns the resulting role list.
     */
    @jv("mmkt-system/user/setIdentity")
    suspend fun setDeptRoles(@wz("identityType") type: Int): WrapperRes<List<DeptRoles>>

    /**
     * role defaults to 2 when callers omit it.
     */
    @gk("mmkt-system/deptClass/selectAdministrativeAttributionTreeList")
    suspend fun getDeptChildList(@wz("deptId") deptId: Long, @wz("role") role: Int = 2): WrapperRes<List<SysOrganizationDept>>

    /**
     * Returns only a Boolean, not a campus list.
     */
    @gk("mmkt-system/dept/lisCampusDept")
    suspend fun getCampus(): WrapperRes<Boolean>

    @gk("mmkt-system/deptSchool/listSysDeptSchool")
    suspend fun getPlatformSchoolList(): WrapperRes<List<SysSchool>>
}
