/*
 * Process-wide holder of session state, shared through the companion instance: account ids, role,
 * token, permissions and version as LiveData, a server clock offset, and three boolean flags that
 * observers watch to refresh the whole UI, the header, or the home page.
 */
package com.zendeza.android.common_lib

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.about_pro.SysPerms
import com.zendeza.android.common_lib.about_pro.SysVersion
import com.zendeza.android.common_lib.utils.sDay
import com.zendeza.android.common_lib.utils.sMonth
import com.zendeza.android.common_lib.utils.sYear
import org.json.JSONObject

class CommonRepository {

    companion object {
        val commonData = CommonRepository()
    }

    /**
     * Only this class can change it; at 0 the server time equals the device clock.
     */
    var gapTime = 0L // 和当前服务器时间的差值
        private set

    var local_permisson: JSONObject? = null

    var accountId: MutableLiveData<Long> = MutableLiveData(-1L)
    var userInfoId: MutableLiveData<Long?> = MutableLiveData(-1L)
    var dept: MutableLiveData<Long?> = MutableLiveData(-1L)

    var roleType = MutableLiveData(2)

    var token = MutableLiveData<String?>()



    suspend fun getServiceTime() {
    }

    /**
     * Device time shifted by the stored offset, e.g. a gap of 5000 gives a time five seconds ahead
     * of the device.
     */
    fun serverNowTime() = System.currentTimeMillis() + gapTime

    fun serverYMD() = arrayOf(sYear(serverNowTime()), sMonth(serverNowTime()), sDay(serverNowTime()))

    var permissions = MutableLiveData<List<SysPerms>>() // 当前账号具备的所有权限

    // 系统版本
    val resVersion = MutableLiveData<SysVersion?>()


    /**============================ 三层数据刷新==========================================*/

    // 1. 整体UI刷新 ：领域数据发生变化，就广播出去
    val dataRefresh = MutableLiveData(false)
    // 2. 头部UI刷新  ：例如用户信息有变化后刷新
    val headerRefresh = MutableLiveData(false)
    // 3. 局部UI刷新  ：例如想强制刷新首页
    val homeRefresh = MutableLiveData(false)
}
