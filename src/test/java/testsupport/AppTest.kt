/*
 * Shared test support (host side): every job test extends AppTest. It starts the stand-in server (stubs/) and resets
 * its records, points the app at it, turns the app's crash handler into a test failure, starts screens the way the
 * app does (LAUNCHER, ARouter routes, the next started activity) and drives them (find by text, click, type, wait).
 */
package testsupport

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.graphics.drawable.BitmapDrawable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivex.edu.admin.R
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.account.utils.UserRepository
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.Account
import com.zendeza.android.common_lib.utils.Utils
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.AccountEndpoints
import stubs.StubServer
import unnamed.CacheManager
import java.awt.image.BufferedImage
import java.io.File
import java.lang.reflect.Modifier
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The screen the last launch()/next()/open()/loginAs() gave; the default of the view helpers. */
    lateinit var screen: Activity

    private val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
    /** The screens built, bottom first, as the system's back stack (a finished one leaves it, see settle()). */
    private val controllers = mutableListOf<ActivityController<*>>()
    private val stopped = mutableSetOf<ActivityController<*>>()

    @Before
    fun startServerAndApp() {
        StubServer.start()
        StubServer.reset()
        // BaseApplication's ExceptionHandler ends the process (exitProcess): here a crash fails the test instead.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // ARouter keeps the Application of its first init for the whole JVM; each test has a new one.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        // The app's singletons live as long as the JVM here; a new process starts with new ones.
        listOf(CommonRepository.commonData, DeptRepository.default, LoginRepository.default, UserRepository.userData).forEach(::renew)
        // The picture picker ignores an opening within 600 ms (SystemClock) of the last one, a static that outlives the test.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").run { isAccessible = true; setLong(null, Long.MIN_VALUE / 2) }
    }

    /** Gives [singleton] the state of a new instance of its class. */
    private fun renew(singleton: Any) {
        val new = singleton.javaClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        singleton.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(singleton, it.get(new)) }
    }

    @After
    fun closeScreens() {
        controllers.asReversed().forEach { runCatching { it.close() } }
        checkCrashes()
    }

    private fun checkCrashes() {
        val e = synchronized(crashes) { crashes.firstOrNull().also { crashes.clear() } } ?: return
        throw AssertionError("the app crashed: $e", e)
    }

    // ---- starting screens ----

    /** Starts the manifest's LAUNCHER activity, as the system does. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Opens a screen by its ARouter route with [extras], as the app's callers do, and returns it. */
    fun open(route: String, vararg extras: Pair<String, Any?>): Activity {
        ARouter.getInstance().build(route).with(bundleOf(*extras)).navigation()
        return next()
    }

    /** Waits for the next activity the app starts, builds and sets it up (create, start, resume) and returns it. */
    fun next(): Activity {
        waitUntil("an activity to be started") { shadowOf(app).peekNextStartedActivity() != null }
        return start(shadowOf(app).nextStartedActivity)
    }

    /** The next started activity's intent without taking it (null when none was started). */
    fun peekNext(): Intent? = shadowOf(app).peekNextStartedActivity()

    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        controllers.lastOrNull()?.takeIf { it !in stopped && !it.get().isFinishing }?.let { it.pause().stop(); stopped.add(it) }
        val c = Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup()
        screen = c.get()
        idle()
        return screen
    }

    /**
     * Logs in as a seeded user the way the app does: stores the token, its deadline and the account as the log-in
     * screen stores them (through LoginRepository), then starts the app, whose SplashActivity runs the real session
     * chain (depts, identity, permissions, user info) to HomeActivity, which it returns.
     */
    fun loginAs(phone: String): Activity {
        val user = synchronized(StubServer.lock) { AccountEndpoints.users.first { it.phone == phone } }
        CacheManager.getInstance().put("agree", Utils.getAppVersionName(app))
        LoginRepository.token = StubServer.tokenFor(phone)
        CacheManager.getInstance().put("token_time", System.currentTimeMillis() + StubServer.TOKEN_MINUTES * 60_000)
        LoginRepository.default.cacheAccount(Account(phone, user.password, user.areaCode, ""))
        launch()
        return next()
    }

    /** Turns the phone: [screen] is built again from its saved state, as the system does on a configuration change. */
    fun recreate(): Activity {
        screen = controllers.last().recreate().get()
        idle()
        return screen
    }

    // ---- waiting ----

    /** Runs the main looper's due tasks. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        checkCrashes()
        settle()
    }

    /**
     * As the system does when the top screen has finished: hands its result to the screen under it (when that one
     * started it for a result), destroys it and, unless another screen is being started, brings the one under it back
     * (restart, resume), which becomes [screen].
     */
    private fun settle() {
        while (controllers.isNotEmpty() && controllers.last().get().isFinishing) {
            val top = controllers.removeAt(controllers.size - 1)
            val done = shadowOf(top.get())
            controllers.lastOrNull()?.let { below ->
                runCatching { shadowOf(below.get()).receiveResult(top.intent, done.resultCode, done.resultIntent) }
            }
            runCatching { top.pause().stop().destroy() }
            stopped.remove(top)
            val below = controllers.lastOrNull() ?: return
            if (peekNext() != null) return
            if (stopped.remove(below)) below.restart().resume()
            screen = below.get()
            shadowOf(Looper.getMainLooper()).idle()
            checkCrashes()
        }
    }

    /** Presses the back key on [screen]; when that closes it, the screen under it comes back and is returned. */
    fun back(): Activity {
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
        return screen
    }

    /**
     * Runs the main looper (its clock moves on 100 ms a step, so delayed posts come due) while the app's IO threads
     * do their real HTTP calls, until [cond] holds (a [cond] that fails counts as not yet); fails after about [seconds]
     * of real time.
     */
    fun waitUntil(what: String = "the condition", seconds: Int = 15, cond: () -> Boolean) {
        repeat(seconds * 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            checkCrashes()
            settle()
            if (try { cond() } catch (e: AssertionError) { false }) return   // a view the condition names may not show yet
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what" +
            (if (::screen.isInitialized) "; ${screen.javaClass.simpleName} shows ${texts()}" else "") + "; last toast: ${toast()}")
    }

    /**
     * Waits until every request the app has made is answered and the main looper has run what the answers posted: no
     * HTTP call runs (OkHttp names a running call's thread after its URL) on two looks in a row, as a call that the
     * looper has just started may not have its thread yet. For a screen that asks for one list twice, whose late
     * answer would replace what a step after the first answer shows.
     */
    fun waitForAnswers() {
        var quiet = 0
        waitUntil("the app's HTTP calls to end") {
            quiet = if (Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") }) 0 else quiet + 1
            quiet == 2
        }
        idle()
    }

    /** The view model [cls] of [screen]: the instance the screen itself uses. */
    fun <T : ViewModel> model(cls: Class<T>): T = ViewModelProvider(screen as ViewModelStoreOwner)[cls]

    /** How many times [data] has been set: for an answer that no view shows, or that comes more than once. */
    fun timesSet(data: LiveData<*>): Int = LiveData::class.java.getDeclaredField("mVersion").run { isAccessible = true; getInt(data) + 1 }

    /** Waits until [text] shows on [a] (in a view, a dialog or a pop-up of it) and returns its view. */
    fun waitFor(text: String, a: Activity = screen): View {
        waitUntil("\"$text\" on ${a.javaClass.simpleName}") { find(text, a) != null }
        return find(text, a)!!
    }

    /**
     * Opens a list with [opener] and returns its [item]. A list that opened before its data came from the server is
     * closed (back) and opened again, as a user would.
     */
    fun choose(opener: View, item: String): View {
        repeat(4) {
            click(opener)
            try {
                waitUntil("\"$item\"", 3) { find(item) != null }
                return find(item)!!
            } catch (e: AssertionError) {
                roots().firstOrNull { it !== screen.window.decorView }?.run {
                    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
                idle()
            }
        }
        throw AssertionError("no \"$item\" in the list that ${app.resources.getResourceEntryName(opener.id)} opens; ${texts()}")
    }

    /** The text of the last toast shown, or null. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Passes the slider check that shows (common_lib VerifySlider): drags the slider's button, as a finger, to where
     * the picture's hole is (the server's answer for the last picture) and lets go.
     */
    fun passSlider(a: Activity = screen) {
        val bg = view<ImageView>(R.id.ivBg, a)
        waitUntil("the slider's picture") { bg.drawable != null }
        val slider = view<View>(R.id.customSlider, a)
        val x0 = slider.height / 2f
        val x1 = x0 + StubServer.lastCaptcha()!!.second * bg.width / (bg.drawable as BitmapDrawable).bitmap.width.toFloat()
        fun touch(action: Int, x: Float) = slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x0, 0))
        touch(MotionEvent.ACTION_DOWN, x0)
        touch(MotionEvent.ACTION_MOVE, x1)
        idle()
        touch(MotionEvent.ACTION_UP, x1)
        idle()
    }

    // ---- views ----

    /** The root views of [a]'s windows (its own, its dialogs and pop-ups) that show, top-most first. */
    fun roots(a: Activity = screen): List<View> = WindowManagerGlobal.getInstance().windowViews
        .filter { it.isShown && (it === a.window.decorView || activityOf(it.context) === a) }.asReversed()

    private fun activityOf(c: Context?): Activity? =
        c as? Activity ?: (c as? ContextWrapper)?.baseContext?.let { activityOf(it) }

    private fun all(v: View): Sequence<View> = sequence {
        if (!v.isShown) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    /** The first showing view whose text (or empty field's hint, or content description) is [text], or null. */
    fun find(text: String, a: Activity = screen): View? = roots(a).asSequence().flatMap { all(it) }.firstOrNull {
        (it is TextView && (it.text.toString() == text || (it.text.isEmpty() && it.hint?.toString() == text))) ||
            it.contentDescription?.toString() == text
    }

    /** The showing view with [text] (see find); fails with the screen's texts when there is none. */
    fun view(text: String, a: Activity = screen): View =
        find(text, a) ?: throw AssertionError("no \"$text\" on ${a.javaClass.simpleName}; it shows ${texts(a)}")

    /** The showing view with this id, searched in [a]'s windows top-most first. */
    fun <T : View> view(id: Int, a: Activity = screen): T = roots(a).firstNotNullOfOrNull { it.findViewById<T>(id) }
        ?.takeIf { it.isShown } ?: throw AssertionError("no shown view ${app.resources.getResourceName(id)} on ${a.javaClass.simpleName}")

    /** The view [id] of the list row (a RecyclerView's child) that holds [v]. */
    fun inRow(v: View, id: Int): View {
        var row = v
        while (row.parent !is RecyclerView) row = row.parent as View
        return row.findViewById(id)
    }

    /** Clicks [v] as a finger would: its nearest clickable view (itself or a parent) gets the click; it must be enabled. */
    fun click(v: View) {
        var c: View = v
        while (!c.isClickable && c.parent is View) c = c.parent as View
        if (!c.isEnabled) throw AssertionError("$c is not enabled")
        c.performClick()
        idle()
    }

    fun click(text: String) = click(view(text))
    fun click(id: Int) = click(view<View>(id))

    /** Types [value] into the field [field] (a view, or found by its text/hint or id). */
    fun type(field: View, value: String) {
        (field as EditText).setText(value)
        idle()
    }

    /** Pulls the list down to refresh it, as a finger does: the SwipeRefreshLayout [id]'s listener runs. */
    fun pull(id: Int) {
        val refresh = view<SwipeRefreshLayout>(id)
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    fun type(hint: String, value: String) = type(view(hint), value)
    fun type(id: Int, value: String) = type(view<View>(id), value)

    // ---- pictures ----

    /** Answers the permission request [a] made last, as a user who allows it does. */
    fun allowPermissions(a: Activity = screen) {
        val req = shadowOf(a).lastRequestedPermission
        if (peekNext()?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) shadowOf(app).nextStartedActivity // the system's prompt
        shadowOf(app).grantPermissions(*req.requestedPermissions)
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size))
        idle()
    }

    /** In the picture picker the app just opened (PictureSelector), picks [files] and taps its "Completed", as a user does. */
    fun pick(vararg files: File) {
        // a device's external storage, where the picker takes compressed files from (Android/data/<package>/cache)
        ShadowEnvironment.setExternalStorageDirectory(File(app.filesDir.parentFile, "sdcard/Android/data").apply { mkdirs() }.toPath())
        val back = screen
        val picker = next() as FragmentActivity
        // the picker may ask for a permission of its own (API 33+: READ_MEDIA_IMAGES): the user allows it
        if (shadowOf(picker).lastRequestedPermission != null) allowPermissions(picker)
        val list = picker.supportFragmentManager.fragments.filterIsInstance<PictureCommonFragment>().first()
        files.forEach { list.confirmSelect(LocalMedia.generateLocalMedia(app, it.absolutePath), false) }
        click(view("Completed", picker))
        waitUntil("the picker to hand back the pick") { screen === back }
    }

    /** A photo (a JPEG of noise, about 100 KB) in the app's files. */
    fun photo(name: String = "photo.jpg"): File = File(app.filesDir, name).also { f ->
        val random = java.util.Random(1)
        ImageIO.write(BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 400) for (y in 0 until 400) setRGB(x, y, random.nextInt())
        }, "jpg", f)
    }

    /** The texts the screen shows (text views, buttons, fields or their hints; dialogs and pop-ups first). */
    fun texts(a: Activity = screen): List<String> = roots(a).flatMap { all(it).toList() }
        .mapNotNull { (it as? TextView)?.let { t -> t.text.ifEmpty { if (t is EditText) t.hint ?: "" else "" }.toString() } }
        .filter { it.isNotBlank() }
}
