/*
 * Tests HomeActivity after a login: which tabs show, the drawer's school switch, the version
 * offer, and the timing of back-to-exit. tabs() reads the tab titles in their order. publish()
 * adds version 1.0.18 to CommonEndpoints under the lock with the given force flag, so the version
 * check on the next login finds a newer release.
 */
package com.melrivex.edu.admin

import android.content.Intent
import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import com.melrivex.account.ui.account.ui.login.LoginActivity
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.widget.CustomTitleBar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.AccountEndpoints
import stubs.CommonEndpoints
import stubs.HomeEndpoints
import stubs.StubServer
import testsupport.AppTest
import unnamed.CacheManager
import java.io.File
import java.time.Duration
import java.util.Base64

/** HomeActivity: tabs by permission codes, the drawer's schools, the version check, back twice to leave. */
class HomeTest : AppTest() {

    private fun tabs() = screen.findViewById<TabLayout>(R.id.homeTab).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    private fun publish(force: Int) = synchronized(StubServer.lock) {
        CommonEndpoints.versions.add(CommonEndpoints.Version(2, "1.0.18", 0, "修复已知问题", "mmkt-system/version/package/muma-1.0.18.apk", 1, force, 2))
    }

    @Test
    fun theTabsAreThoseWhoseCodesTheUserHas() {
        loginAs("13800000001")
        assertEquals(listOf("首页", "消息", "课表", "我的"), tabs())
    }

    @Test
    fun aUserWithoutTabCodesIsToldSoAndSentToLogIn() {
        // Clearing the permission list of the identityType-2 role leaves user 13800000003 with no
        // tab codes.
        synchronized(StubServer.lock) { AccountEndpoints.roles.first { it.identityType == 2 }.perms = listOf() }
        loginAs("13800000003")
        assertEquals("暂无权限", toast())
        assertEquals(LoginActivity::class.java, next().javaClass)
    }

    @Test
    fun choosingAnotherSchoolInTheDrawerSetsItOnTheServerAndReloadsRolesAndPermissions() {
        val home = loginAs("13800000002")
        waitFor("监考安排通知")
        click(home.findViewById<CustomTitleBar>(R.id.cvTitle).leftImgView)
        // the drawer slides open as it is drawn (Robolectric draws no frames): run its scroll as the frames would
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Each pass runs the drawer's scroll once, so its opening moves forward even though no
        // frames are drawn.
        waitUntil("the drawer to open") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        click(waitFor("南山理工学院", home))
        waitFor("南山理工期末监考通知", home)
        // The switch reaches the server, which stores 102 as the user's currentDeptId.
        assertEquals(102L, synchronized(StubServer.lock) { AccountEndpoints.users.first { it.userId == 2L }.currentDeptId })
    }

    @Test
    fun aNewerVersionIsOfferedAndConfirmingDownloadsItsPackageForTheInstaller() {
        publish(force = 0)
        loginAs("13800000001")
        waitFor("v 1.0.18")
        click("立即更新")
        // The downloaded package is handed over in an ACTION_VIEW intent with the APK type.
        waitUntil("the installer") { peekNext()?.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", peekNext()!!.type)
        val bytes = Base64.getDecoder().decode(HomeEndpoints.packages.first().base64)
        // The file in the cache dir must match, byte for byte, the base64 package that the stub
        // serves.
        assertArrayEquals(bytes, File(app.cacheDir, "muma.apk").readBytes())
    }

    @Test
    fun aForcedUpdateCannotBeSkippedAndASkippedOneIsNotOfferedAgain() {
        publish(force = 1)
        loginAs("13800000001")
        waitFor("v 1.0.18")
        // A forced update offers no 下次再说 button.
        assertNull(find("下次再说"))
        // Makes the same version optional for the next login.
        synchronized(StubServer.lock) { CommonEndpoints.versions.rows.last().forceUpdate = 0 }
        loginAs("13800000001")
        click(waitFor("下次再说"))
        // Skipping stores the version under ignoreVersion.
        assertEquals("1.0.18", CacheManager.getInstance().getString("ignoreVersion"))
        // The test records resVersion's timesSet so the wait ends only when this login's version
        // answer has arrived. It then idles a second so any dialog that answer raises has time to
        // appear before the check.
        val answers = timesSet(CommonRepository.commonData.resVersion)
        loginAs("13800000001")
        waitUntil("the version") { timesSet(CommonRepository.commonData.resVersion) > answers }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(find("v 1.0.18"))
    }

    @Test
    fun backTwiceWithinOneAndAHalfSecondsLeavesTheApp() {
        val home = loginAs("13800000001")
        back()
        assertEquals("再按一次退出程序", toast())
        // 1600 ms is past the 1.5 s window, so the next back only warns again.
        Thread.sleep(1600)
        back()
        // That back fell outside the window, so the screen stays open, and the following back,
        // within the window, finishes it.
        assertFalse(home.isFinishing)
        back()
        assertTrue(home.isFinishing)
    }
}
