/*
 * Handles sign-in and user state: it calls RetrofitHelper.userApi for phone login, user info,
 * logout and token refresh, and keeps the signed-in user in memory. The account and the token are
 * stored in CacheManager. Names flow one way: whichever of user and user2 is set last, user ends
 * up with user2's name fields.
 */
package com.melrivex.account.ui.account.data

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.Account
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.oss.OSSUtil
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.throwResponseError
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.model.LoggedInUser
import com.melrivex.account.ui.account.data.model.ResToken
import unnamed.CacheManager
import unnamed.Logger

/**
 * Class that requests authentication and user information from the remote data source and
 * maintains an in-memory cache of login status and user credentials information.
 */

class LoginRepository {

    var user: LoggedInUser? = null
        /**
         * Assigning the user publishes its userId as accountId, or -1 when null, then overlays any
         * names already held in user2.
         */
        private set(value) {
            field = value
            CommonRepository.commonData.accountId.postValue(value?.userId ?: -1L)
            if (user2 != null) {
                user?.userName = user2?.userName ?: ""
                user?.fullName = user2?.fullName ?: ""
                user?.firstName = user2?.firstName
                user?.secondName = user2?.secondName
                user?.lastName = user2?.lastName
            }
        }

    /**
     * Holds the names to overlay on user; setting it to null while user exists blanks userName and
     * fullName to "" and clears the other names.
     */
    var user2: LoggedInUser? = null
        set(value) {
            field = value
            if (user != null) {
                user?.userName = value?.userName ?: ""
                user?.fullName = value?.fullName ?: ""
                user?.firstName = value?.firstName
                user?.secondName = value?.secondName
                user?.lastName = value?.lastName
            }
        }

    val account: Account?
        get() {
            // A missing or empty cached string yields null rather than a parse attempt.
            val s = CacheManager.getInstance()?.getStr("account")
            return if (s.isNullOrEmpty()) null else GsonUtil.fromJson(
                s,
                Account::class.java
            )
        }

    val isLoggedIn: Boolean
        get() = user != null

    suspend fun loginByPhone(loginUser: Account): WrapperRes<ResToken> {
        return RetrofitHelper.userApi.loginForPhone(loginUser)
    }

    suspend fun getUserInfo(): com.zendeza.android.common_lib.http.WrapperRes<LoggedInUser> {
        val res = RetrofitHelper.userApi.getUserInfo()
        // Only status "200" initializes OSSUtil and replaces user; any other response is returned
        // with user unchanged.
        if (res.statusCode == "200") {
            OSSUtil.init()
            user = res.result
        }
        return res
    }

    /**
     * Local state is cleared before the network call, so it is gone even if the call throws; user
     * goes first so clearing user2 touches nothing.
     */
    suspend fun logout() {
        user = null
        user2 = null
        RetrofitHelper.userApi.logout()
    }

    suspend fun refreshToken() {
        var res = RetrofitHelper.userApi.refreshToken()
        // The result counts minutes added to the stored "token_time" in milliseconds; 30 adds
        // 1,800,000.
        if (res.result != null)
            CacheManager.getInstance().putLong(
                "token_time",
                CacheManager.getInstance().getLong("token_time") + res.result!! * 60 * 1000
            )
        throwResponseError(res)
    }

    fun cacheAccount(loginUser: Account) {
        CacheManager.getInstance()?.let {
            it.putStr("account", com.zendeza.android.common_lib.utils.GsonUtil.toJson(loginUser))
        }
    }


    companion object {
        /**
         * Shared instance; token lives in the companion, so it is the same for every instance.
         */
        val default = LoginRepository()
        var token: String
            get() {
                return CacheManager.getInstance().getStr("token")
            }
            set(value) {
                // Stored with the prefix, so token reads "Bearer abc" after token = "abc".
                val appendValue = "Bearer $value"
                CacheManager.getInstance().putStr("token", appendValue)
                CommonRepository.commonData.token.value = appendValue
                Logger.d("token", appendValue)
            }
    }
}
