/*
 * The start (host side, run by the README's command; not a test: surefire's default includes skip it): starts the
 * stand-in server, launches the LAUNCHER activity through MyApplication under Robolectric, confirms the agreement
 * dialog and, given -Dlogin=phone:password, logs in on the login screen; prints the screen reached with its visible
 * texts and saves a screenshot as app/target/app-start.png.
 */
package com.melrivex.edu.admin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTest
import java.io.File

/**
 * NATIVE graphics mode makes View.draw render real pixels into the bitmap that screenshot writes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        launch()
        println("SplashActivity shows: ${texts()}")
        click(waitFor("同意"))
        next()
        // The value is split at the first ':', so the phone number comes before it and a password
        // may itself contain colons.
        System.getProperty("login")?.takeIf { it.contains(':') }?.let { login ->
            println("${screen.javaClass.simpleName} shows: ${texts()}")
            type(R.id.edtUser, login.substringBefore(':'))
            type(R.id.edtPassword, login.substringAfter(':'))
            click(R.id.ckReading)
            click(R.id.btnLogin)
            // A refused log-in shows a toast and starts no screen, so the wait ends on either one.
            waitUntil("the log-in") { peekNext() != null || toast() != null }
            if (peekNext() != null) next() else println("log-in refused: ${toast()}")
            var steps = 0
            waitUntil("the screen to settle") { ++steps > 200 }   // ~2 s for the screen's own calls
        }
        val png = File("target/app-start.png").absoluteFile.also { it.parentFile.mkdirs() }
        screenshot(screen, png)
        println("Screen reached: ${screen.javaClass.name}")
        println("Visible texts: ${texts()}")
        println("Screenshot: $png")
    }

    /** Draws the screen's windows (the activity, then its dialogs and pop-ups) into a PNG. */
    private fun screenshot(a: Activity, file: File) {
        val d = a.window.decorView
        // The bitmap has the activity's size, so any part of a dialog beyond it is cut off.
        val bmp = Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // Drawn in the reverse of roots' order, so each window paints over the ones drawn before
        // it.
        roots(a).asReversed().forEach { v ->
            val xy = IntArray(2).also { v.getLocationOnScreen(it) }
            canvas.save()
            // Each window is moved to its place on the screen, so a dialog lands where it sits
            // over the activity.
            canvas.translate(xy[0].toFloat(), xy[1].toFloat())
            v.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
