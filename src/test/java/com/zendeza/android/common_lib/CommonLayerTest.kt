/*
 * Checks the common layer under Robolectric: how a parsed WrapperRes tells success, how
 * throwResponseError shows the server's message and drops the stored token on a 401, how
 * Config.HOST is chosen, what CacheManager returns for stored, nulled and missing keys, and which
 * inputs ValidatorUtils accepts. A host test leaves a system property and an environment selection
 * behind, which the @After hook resets.
 */
package com.zendeza.android.common_lib

import com.google.gson.Gson
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.throwResponseError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.CacheManager
import unnamed.ValidatorUtils

/** The rules of the common layer that every job rests on. */
@RunWith(RobolectricTestRunner::class)
class CommonLayerTest {

    @After
    fun clearHost() {
        System.clearProperty("edu.host")
        Config.selectOne(0)
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument Boolean? that erasure would
     * drop, so Gson builds a typed WrapperRes.
     */
    private fun res(json: String): WrapperRes<Boolean?> =
        Gson().fromJson(json, object : com.google.gson.reflect.TypeToken<WrapperRes<Boolean?>>() {}.type)

    @Test
    fun wrapperResTellsSuccessFromFailureAndShowsTheServersMessage() {
        assertTrue(res("""{"statusCode":"200","result":true}""").isSuccess())
        val refused = res("""{"statusCode":"500","statusMessage":"密码错误","result":false}""")
        assertFalse(refused.isSuccess())
        refused.throwResponseError()
        // The toast is read only after the main looper has run its due tasks.
        ShadowLooper.idleMainLooper()
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anExpiredLoginClearsTheStoredToken() {
        CacheManager.getInstance().put("token", "Bearer old")
        res("""{"statusCode":"401","statusMessage":"expired"}""").throwResponseError()
        ShadowLooper.idleMainLooper()
        assertNull(CacheManager.getInstance().getString("token"))
    }

    @Test
    fun hostFollowsTheSettingThenTheSelectedEnvironment() {
        // Order matters: the default environment first, then the selected one, then the system
        // property, which overrides the selection.
        assertEquals("https://edu.company.example/prod/", Config.HOST)
        Config.selectOne("uat")
        assertEquals(Config.getHOST("uat"), Config.HOST)
        // An unknown environment name gets the same host as "release".
        assertEquals(Config.getHOST("release"), Config.getHOST("no-such-env"))
        System.setProperty("edu.host", "http://127.0.0.1:1/")
        assertEquals("http://127.0.0.1:1/", Config.HOST)
    }

    @Test
    fun cacheReadsBackWhatWasStoredAndForgetsANull() {
        val cache = CacheManager.getInstance()
        cache.putStr("account", "13800000001")
        cache.putLong("token_time", 42L)
        assertEquals("13800000001", cache.getString("account"))
        assertEquals(42L, cache.getLong("token_time"))
        cache.put("account", null)
        // After a null put, getStr gives an empty string; getLong gives -1 for a key never stored.
        assertEquals("", cache.getStr("account"))
        assertEquals(-1L, cache.getLong("missing"))
    }

    @Test
    fun validatorsAcceptAndRejectWhatTheFormsType() {
        assertTrue(ValidatorUtils.isPhoneValid("13800000001"))
        // Ten digits are rejected, eleven accepted.
        assertFalse(ValidatorUtils.isPhoneValid("1380000000"))
        assertTrue(ValidatorUtils.isPasswordValid("abc123"))
        // Five characters are too few; six pass.
        assertFalse(ValidatorUtils.isPasswordValid("abc12"))
        assertFalse(ValidatorUtils.isPasswordValid(null))
        assertTrue(ValidatorUtils.isEmailValid("a.b@school.edu"))
        assertFalse(ValidatorUtils.isEmailValid("a.b@school"))
    }
}
