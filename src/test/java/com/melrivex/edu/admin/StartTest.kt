/*
 * Checks how the app starts. On a first run, the agreement dialog either leads to log-in or closes
 * the app. Once agree is stored, a valid token (cached, or handed to the /main/splash route) opens
 * HomeActivity, while an expired one opens LoginActivity.
 */
package com.melrivex.edu.admin

import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.account.ui.account.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.StubServer
import testsupport.AppTest
import unnamed.CacheManager

/** The start: the agreement dialog on a first run, then the stored token decides between home and log-in. */
class StartTest : AppTest() {

    @Test
    fun firstRunShowsTheAgreementAndConfirmingOpensTheLoginScreen() {
        launch()
        click(waitFor("同意"))
        assertEquals(LoginActivity::class.java, next().javaClass)
    }

    @Test
    fun cancellingTheAgreementClosesTheApp() {
        val splash = launch()
        click(waitFor("不同意"))
        // Declining must finish the splash and start no other activity.
        waitUntil { splash.isFinishing }
        assertNull(peekNext())
    }

    @Test
    fun aStoredTokenInDateOpensHomeWithoutLogIn() {
        val home = loginAs("13800000001")
        assertEquals(HomeActivity::class.java, home.javaClass)
        // Reaching home with a cached token must also restore the user into LoginRepository.
        assertEquals("李明", LoginRepository.default.user?.userName)
    }

    @Test
    fun aTokenHandedInAsTheIpScreenDoesOpensHome() {
        // A stored agree value skips the agreement dialog.
        CacheManager.getInstance().put("agree", "1.0.17")
        open("/main/splash", "token" to StubServer.tokenFor("13800000001"))
        assertEquals(HomeActivity::class.java, next().javaClass)
    }

    @Test
    fun anExpiredTokenOpensTheLoginScreen() {
        CacheManager.getInstance().put("agree", "1.0.17")
        // The token comes from tokenFor with -1, and token_time is set a millisecond in the past,
        // so the start treats the session as expired.
        LoginRepository.token = StubServer.tokenFor("13800000001", -1)
        CacheManager.getInstance().put("token_time", System.currentTimeMillis() - 1)
        launch()
        assertEquals(LoginActivity::class.java, next().javaClass)
    }
}
