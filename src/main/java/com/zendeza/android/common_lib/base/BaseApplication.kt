package com.zendeza.android.common_lib.base

import android.app.Application

/**
 * The application's base: installs the crash handler, which saves a crash log before the process ends.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Replaces the default handler for every thread that has none of its own. It is set after
        // super.onCreate.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler(this))
    }
}
