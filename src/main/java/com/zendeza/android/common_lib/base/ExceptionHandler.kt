/*
 * Catches uncaught exceptions, writes a formatted crash record through the crash logger, then
 * passes the error on and ends the process. uncaughtException drives the sequence: print the
 * trace, build the record in formatCrashInfo, save it with the application context, then ask
 * handleException. When handleException returns false, the error goes to the earlier default
 * handler. Since handleException returns false, that earlier handler gets every error whenever one
 * was captured.
 */
package com.zendeza.android.common_lib.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.zendeza.android.base_lib.utils.ExceptionUtils
import com.zendeza.android.common_lib.base.interfaces.IExceptionCatchCallBack
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.system.exitProcess
import unnamed.LogWriter as CrashLogger
import unnamed.Md5Utils

class ExceptionHandler(application: BaseApplication) : Thread.UncaughtExceptionHandler, IExceptionCatchCallBack {
    /**
     * Read once at construction, so it is whichever default handler was set at that moment; later
     * changes to the default are not seen here.
     */
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    private val tag = "ExceptionHandler"
    private var application: BaseApplication? = null
    init {
        this.application = application
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        e.printStackTrace()
        //收集奔溃信息
        val crashInfo = formatCrashInfo(e,application)
        //将奔溃信息保存到内部总
        CrashLogger.getInstance().saveLog(crashInfo, application?.applicationContext)
        //处理异常信息
        if(!handleException(e)){
            if(mDefaultHandler != null && mDefaultHandler!= null){
                mDefaultHandler?.uncaughtException(t, e)
            }
        }
        // Runs after the error has been forwarded, whatever handleException returned, and ends the
        // process with status 0.
        exitProcess(0)
    }

    @SuppressLint("WrongConstant")
    private fun restartApp() {
    }

    /**
     * 导致崩溃现场格式化
     */
    private fun formatCrashInfo(ex: Throwable?, context: Context?): String {
        // The record is laid out as the &start--- line, logTime, V (version name), OS release, 品牌
        // with the manufacturer, 类型 with the model, then exception, crashMD5 and crashDump, then
        // &end--- and two blank lines. Every line ends with CRLF.
        ex?.run {
            val crashInfoBuilder = StringBuilder()
            crashInfoBuilder.append("logTime:").append(ExceptionUtils.timeStamp2Date(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")).append("\r\n")
            // 异常部分放在设备信息之后输出
            val exceptionBuilder = StringBuilder()
            exceptionBuilder.append("exception:").append(this).append("\r\n")
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            // The stack trace text is captured once and used twice: Md5Utils.md5 of it becomes
            // crashMD5, and the text itself goes between braces as crashDump.
            printStackTrace(printWriter)
            val cause = writer.toString()
            exceptionBuilder.append("crashMD5:").append(Md5Utils.md5(cause)).append("\r\n")
            exceptionBuilder.append("crashDump:{").append(cause).append("}").append("\r\n")
            printWriter.close()
            crashInfoBuilder.append("V:").append(ExceptionUtils.getAppVersionName(context)).append("\r\n")
            crashInfoBuilder.append("OS:").append(Build.VERSION.RELEASE).append("\r\n")
            crashInfoBuilder.append("品牌:").append(Build.MANUFACTURER).append("\r\n")
            crashInfoBuilder.append("类型:").append(Build.MODEL).append("\r\n")
            crashInfoBuilder.append(exceptionBuilder)
            var crashInfoLogBuilder = StringBuilder()
            crashInfoLogBuilder.append("&start---").append("\r\n")
            crashInfoLogBuilder.append(crashInfoBuilder)
            crashInfoLogBuilder.append("&end---").append("\r\n")
            crashInfoLogBuilder.append("\r\n").append("\r\n")
            return crashInfoLogBuilder.toString()
        }
        // Reached only when ex is null, so the logger saves this literal text instead of a record.
        return "ex is null"
    }

    override fun handleException(err: Throwable?): Boolean {
        // Nothing here handles the error, so the previous default handler gets it.
        return false
    }

    override fun onExceptionCatch(err: String) {
        TODO("Not yet implemented")
    }
}
