package com.zendeza.android.common_lib.base

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.router.AccountRouter
import unnamed.CacheManager

/**
 * The application: starts the router, keeps the open screens (so screens can be closed by name or all at
 * once), the chosen language and the log-out.
 */
class MyApplication : BaseApplication() {

    /**
     * Open screens in creation order. Entries are added on create and removed on destroy by the
     * callbacks below.
     */
    private val activities = ArrayList<Activity>()

    /** The language the user chose (sent to the server as the `ml` header), kept across starts. */
    var language: String?
        get() = CacheManager.getInstance().getString("language")
        set(value) = CacheManager.getInstance().put("language", value)

    override fun onCreate() {
        super.onCreate()
        // Set before anything else in start-up, so code run from ARouter.init can already reach
        // getInstance().
        instance = this
        ARouter.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Removing a screen that removeNow or removeObj already took out does nothing.
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** Drops the stored token, closes every screen and opens the log-in screen with [phone] filled in. */
    fun clearLogin(phone: String?) {
        // The token is cleared from the cache first. postValue reaches observers later, on the
        // main thread.
        CacheManager.getInstance().put("token", null)
        CommonRepository.commonData.token.postValue(null)
        // Runs before navigation, so the log-in screen opened next is created afterwards and is
        // not finished.
        removeNow()
        // A null phone is sent as "".
        ARouter.getInstance().build(AccountRouter.acLogin).withString("phone", phone ?: "").navigation()
    }

    /** Closes every screen (leaving the app). */
    fun removeAll() {
        removeNow()
    }

    /** Closes every open screen now, e.g. before a new screen becomes the only one. */
    fun removeNow() {
        // Iterates over a copy because finish() does not destroy at once, and the list is cleared
        // right after.
        ArrayList(activities).forEach { it.finish() }
        activities.clear()
    }

    /** Closes the open screens of the class with this simple name ("LoginActivity"). */
    fun removeObj(name: String) {
        // filter returns a new list, so removing from activities inside forEach is allowed. Every
        // class with that simple name matches, whatever its package.
        activities.filter { it.javaClass.simpleName == name }.forEach {
            it.finish()
            activities.remove(it)
        }
    }

    companion object {
        /**
         * Without the rename, the property's getter getInstance() would clash on the JVM with the
         * getInstance() function below.
         */
        @get:JvmName("instance")
        var instance: MyApplication? = null
            /**
             * Set only in onCreate, and null before the application is created.
             */
            private set

        fun getInstance(): MyApplication? = instance
    }
}
