/*
 * Tracks the user's department list, current department and role, and mirrors them into
 * CommonRepository.commonData for other code to observe. getUserDeptList starts the chain. It
 * loads departments and picks the current one, then getRoles loads the role, resolves the user
 * info id and name for roles 0 and 1, and finally getPermissions loads local and server
 * permissions. setCurrentDept and setRole re-run the later steps after a change, and clear resets
 * only the fields held here.
 */
package com.melrivex.account.ui.account.data

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.utils.FileUtils
import com.zendeza.android.common_lib.utils.throwResponseError
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.model.DeptRoles
import com.melrivex.account.ui.account.data.model.SysDept
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.Logger

class DeptRepository {
    companion object {
        @JvmField val default: DeptRepository = DeptRepository()
        fun getDefault() = default
    }

    val role = MutableLiveData<DeptRoles>()   //用户角色，

    var deptList: List<SysDept> = listOf()   //用户所 各个学校单位

    var dept: SysDept? = null
        set(value) {
            field = value
            // Every assignment, including clear(), publishes the deptId to shared state, with -1
            // meaning no department.
            CommonRepository.commonData.dept.value = value?.deptId ?: -1
        }

    /**
     * Role 2 is the fallback used throughout this class whenever no role has been loaded.
     */
    val roleType: Int get() = role.value?.currentSelect ?: 2


    suspend fun getPermissions() {
        val res = withContext(Dispatchers.IO) {
            try {
                val assets = MyApplication.instance?.assets?.open("fun_permissions.txt")
                val text = FileUtils.getFromAssets(assets)

                //获取本地权限
                val json = JSONObject(text ?: "{}")
                // Local permissions are stored before the server call. A missing asset text parses
                // as an empty object, and any exception is only printed, so the request still
                // runs.
                CommonRepository.commonData.local_permisson = json
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With no department selected, deptId 0 is sent.
            RetrofitHelper.deptApi.getPermissionList(dept?.deptId ?: 0, role.value?.currentSelect ?: 2)
        }
        throwResponseError(res)

        withContext(Dispatchers.Main) {
            // A null result is published as an empty list. Setting .value needs the main thread,
            // hence the Main context.
            CommonRepository.commonData.permissions.value = res.result ?: listOf()
        }
    }

    suspend fun getRoles() {
        val roles = withContext(Dispatchers.IO) {
            RetrofitHelper.deptApi.getDeptIRoles()
        }
        throwResponseError(roles)
        withContext(Dispatchers.Main) {
            role.value = roles.result
            // postValue is asynchronous, so the log below can still show the previous roleType.
            CommonRepository.commonData.roleType.postValue(roles.result?.currentSelect ?: 2)
            Logger.log("common role =${CommonRepository.commonData.roleType.value}")
        }

        // These lookups run on the caller's dispatcher after the Main block. A missing id becomes
        // -1 and is still used for the name lookup.
        if (role.value?.currentSelect == 0) {
            val ret = RetrofitHelper.userInfoApi.getStuUserInfoId().result ?: -1
            CommonRepository.commonData.userInfoId.postValue(ret)
            LoginRepository.default.user2 = RetrofitHelper.userInfoApi.getUserName(ret).result
        }
        if (role.value?.currentSelect == 1) {
            val ret = RetrofitHelper.userInfoApi.getTeachUserInfoId().result ?: -1
            CommonRepository.commonData.userInfoId.postValue(ret)
            LoginRepository.default.user2 = RetrofitHelper.userInfoApi.getUserName(ret).result
        }
        getPermissions()
    }

    suspend fun getUserDeptList() {
        val res = withContext(Dispatchers.IO) {
            RetrofitHelper.deptApi.getDeptList()
        }
        throwResponseError(res)
        deptList = res.result ?: listOf()
        withContext(Dispatchers.Main) {
            if (deptList.isNotEmpty()) {
                // Prefers the first department whose label flag is true.
                var d = deptList.find {
                    it.label
                }
                if (d == null) {
                    d = deptList.first()
                    // Tells the server when falling back to the first department. setCurrentDept
                    // itself calls getRoles, so on this path roles load again at the end of this
                    // method.
                    setCurrentDept(d.deptId)
                }
                dept = d
            }
        }
        getRoles()
    }

    suspend fun setCurrentDept(deptId: Long) {
        RetrofitHelper.deptApi.setCurrentDept(deptId)
        getRoles()
    }

    suspend fun setRole(type: Int) {
        val res = withContext(Dispatchers.IO) {
            RetrofitHelper.deptApi.setDeptRoles(type)
        }
        // The local role takes the requested type and keeps identityTypeList. The setDeptRoles
        // response is not read.
        role.value = role.value?.copy(type, role.value?.identityTypeList)
        CommonRepository.commonData.roleType.postValue(role.value?.currentSelect ?: 2)
        // For any role other than 0 or 1, user2 is cleared to null.
        LoginRepository.default.user2 = when (role.value?.currentSelect) {
            0 -> {
                val ret = RetrofitHelper.userInfoApi.getStuUserInfoId().result ?: -1
                CommonRepository.commonData.userInfoId.postValue(ret)
                RetrofitHelper.userInfoApi.getUserName(ret).result
            }
            1 -> {
                val ret = RetrofitHelper.userInfoApi.getTeachUserInfoId().result ?: -1
                CommonRepository.commonData.userInfoId.postValue(ret)
                RetrofitHelper.userInfoApi.getUserName(ret).result
            }
            else -> null
        }
        getPermissions()
    }

    fun clear() {
        // Shared permissions, roleType and userInfoId are left as they are. Only dept's setter
        // updates commonData.
        role.value = null
        deptList = listOf()
        dept = null
    }
}
