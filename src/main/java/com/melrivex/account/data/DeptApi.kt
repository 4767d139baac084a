/*
 * Declares Retrofit suspend endpoints under mmkt-system for departments, identities, permissions,
 * routers and schools, each returning its payload wrapped in WrapperRes. The working instance
 * comes from RetrofitHelper.deptApi, so the host and token lambda are those of the shared client
 * there. Setters such as setCurrentDept and setDeptRoles send their choice as query values.
 * getPermissionList takes the same dept id and identity type pair.
 */
package com.melrivex.account.data

import com.zendeza.android.common_lib.about_pro.SysPerms
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.account.ui.account.data.model.DeptRoles
import com.melrivex.account.ui.account.data.model.SysDept
import com.melrivex.account.ui.account.data.model.SysOrganizationDept
import com.melrivex.account.ui.identity_auth.model.SysSchool

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DeptApi {

    @GET("mmkt-system/dept/get")
    suspend fun getDeptList(): WrapperRes<List<SysDept>>

    /**
     * Changes the current department with a GET: deptId goes out as the deptId query value, and
     * the reply is a plain String.
     */
    @GET("mmkt-system/dept/set")
    suspend fun setCurrentDept(@Query("deptId") deptId: Long): WrapperRes<String>

    /**
     * type has no Query annotation, so it is not sent as a named query value.
     */
    @GET("mmkt-system/user/getUserAppRouters")
    suspend fun getRouters(type: Int): WrapperRes<String>

    /**
     * Both values go out as query parameters, e.g. deptId 12 and type 1 add
     * deptId=12&identityType=1 to the request.
     */
    @GET("mmkt-system/user/getUserAppPermissions")
    suspend fun getPermissionList(@Query("deptId") deptId: Long, @Query("identityType") type: Int ): WrapperRes<List<SysPerms>>

    @GET("mmkt-system/user/getIdentity")
    suspend fun getDeptIRoles(): WrapperRes<DeptRoles>

    @GET("mmkt-system/postUser/selectPostByDeptIdAndUserId")
    suspend fun getDeptIPost(type: Int): WrapperRes<List<DeptRoles>>

    /**
     * Switches identity with the POST annotation instead of GET, and returns the resulting role list.
     */
    @POST("mmkt-system/user/setIdentity")
    suspend fun setDeptRoles(@Query("identityType") type: Int): WrapperRes<List<DeptRoles>>

    /**
     * role is a Kotlin default, so callers that omit it send role=2; Retrofit only sees the value
     * that arrives.
     */
    @GET("mmkt-system/deptClass/selectAdministrativeAttributionTreeList")
    suspend fun getDeptChildList(@Query("deptId") deptId: Long, @Query("role") role: Int = 2): WrapperRes<List<SysOrganizationDept>>

    @GET("mmkt-system/dept/lisCampusDept")
    suspend fun getCampus(): WrapperRes<Boolean>

    @GET("mmkt-system/deptSchool/listSysDeptSchool")
    suspend fun getPlatformSchoolList(): WrapperRes<List<SysSchool>>
}
