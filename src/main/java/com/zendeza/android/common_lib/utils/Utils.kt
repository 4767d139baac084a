/*
 * Groups stateless Android helpers behind a companion object, plus one stored application context
 * that init must set before getContext is called. Most helpers take a caller's Context and go
 * straight to a system service or an Intent: clipboard, package manager, location, display
 * metrics, activity manager, vibrator, broadcasts and phone calls. checkCPU instead reads
 * /proc/cpuinfo through CommandRunner.
 */
package com.zendeza.android.common_lib.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Vibrator
import android.text.ClipboardManager
import android.util.DisplayMetrics
import android.view.WindowManager
import java.util.Objects
import unnamed.CommandRunner
import unnamed.Logger
import unnamed.ToastUtils

// 工具类
class Utils private constructor() {

    /**
     * Together with the private constructor, this makes any instance impossible, so every member
     * is reached through the companion.
     */
    init {
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    companion object {

        /**
         * Holds the application context rather than the one passed in, so keeping it does not hold
         * on to an Activity.
         */
        private var context: Context? = null

        /**
         * 获取全局上下文
         */
        @JvmStatic
        fun getContext(): Context? {
            // Throws NullPointerException with this message when init has not run yet, so the
            // nullable return is non-null whenever it returns.
            Objects.requireNonNull(context, "u should init first")
            return context
        }

        /**
         * 初始化工具类
         *
         * @param context 上下文
         */
        fun init(context: Context) {
            Utils.context = context.applicationContext
        }

        //打的电话
        fun call(context: Context,phone: CharSequence){
            // Delegates to the String overload below, which builds the tel: Uri.
            call(context,phone.toString())
        }

        /**
         * 检测 CPU 支持模式
         *
         * @return intel 或 amd 返回 true
         */
        fun checkCPU(): Boolean {
            var func = CommandRunner.execCommand(listOf("/system/bin/cat", "/proc/cpuinfo"), false)
            // Matching is case-sensitive on the raw text, so only lowercase "intel" or "amd"
            // anywhere in the output counts; a null output gives false.
            return ((func.output?.contains("intel") ?: false)
                    || func.output?.contains("amd") ?: false)
        }

        /**
         *  剪切板复制内容
         */
        fun copyFor(context: Context,str: String?){
            // 保存到剪贴板
            var cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = str
            ToastUtils.show("已复制到手机剪贴板")
        }

        /**
         * 获取软件版本号
         *
         * @param context 上下文
         * @return 当前应用的版本名
         */
        fun getAppVersionName(context: Context): String? {
            var versionName = ""
            try { // ---get the package info---
                val pm = context.packageManager
                val pi = pm.getPackageInfo(context.packageName, 0)
                versionName = pi.versionName
                // An empty name returns early, and any exception during the lookup leaves
                // versionName at its initial empty string.
                if (versionName.length <= 0) {
                    return ""
                }
            } catch (e: Exception) {
            }
            return versionName
        }

        /**
         * 获取定位是否打开
         *
         * @param context 上下文
         */
        fun getSettingEnable(context: Context): Boolean {
            val appContext = context.applicationContext
            val lm = appContext
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsList = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkList = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // Either provider is enough: GPS off but network location on still returns true.
            return gpsList || networkList
        }

        /**
         * 是否存在虚拟按键
         *
         * @param windowManager
         * @return
         */
        fun hasSoftKeys(windowManager: WindowManager): Boolean {
            val display = windowManager.defaultDisplay
            val realDisplayMetrics = DisplayMetrics()
            display.getRealMetrics(realDisplayMetrics)
            val realHeight = realDisplayMetrics.heightPixels
            val realWidth = realDisplayMetrics.widthPixels
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            val displayHeight = displayMetrics.heightPixels
            val displayWidth = displayMetrics.widthPixels
            // Real metrics cover the whole screen while getMetrics reports only the app's usable
            // area. For example, a real height of 1920 against 1794 usable pixels gives true.
            return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
        }

        /**
         * 判断程序处于前台还是后台
         */
        fun isBackground(context: Context): Boolean {
            val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcesses = activityManager.runningAppProcesses
            var runningProcessName = "empty"
            var isBackground = true

            // Every process entry is checked, and the last one whose name equals the package name
            // decides the result. When none matches, the result stays true and the log shows
            // "empty".
            for (appProcess in appProcesses) {
                if (appProcess.processName == context.packageName) {
                    runningProcessName = appProcess.processName
                    // Only FOREGROUND or VISIBLE importance counts as front; any other level
                    // counts as background.
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    ) {
                        isBackground = true
                    } else {
                        isBackground = false
                    }
                }
            }
            if (isBackground) {
                Logger.d("Utils", "后台:$runningProcessName")
            } else {
                Logger.d("Utils", "前台+$runningProcessName")
            }
            return isBackground
        }

        /**
         * 震动
         *
         * @param context
         * @param time    震动时间
         */
        fun openVibrate(context: Context, time: Long) {
            val vibrator = context
                .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // time is the vibration length in milliseconds, passed to the single-argument vibrate
            // overload.
            vibrator.vibrate(time)
        }

        fun sendReceiver(action: String?, activity: Context) {
            // The intent carries only the action, with no extras or target component.
            val intent = Intent(action)
            activity.sendBroadcast(intent)
        }

        fun call(context: Context,phone: String){
            val intent = Intent()
            intent.action = Intent.ACTION_CALL
            // For example, phone "123" becomes tel:123. ACTION_CALL places the call directly
            // instead of opening the dialer, so it needs the CALL_PHONE permission.
            val data = Uri.parse("tel:$phone")
            intent.data = data
            context.startActivity(intent)
        }
    }
}
