/*
 * Appends text to a per-day log file in a log directory and prunes old day files before each
 * write. saveLog gets the directory from DirManager and passes it to writeLog. writeLog first runs
 * deleteOldLogs, then appends the content to a file named after today's yyyyMMdd date. The first
 * write into a new or empty day file is preceded by the device block from buildDeviceInfo. One
 * shared instance is served by getInstance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.zendeza.android.common_lib.utils.DirManager;
import com.zendeza.android.common_lib.utils.FileUtils;
import com.zendeza.android.common_lib.utils.GsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {
    public static LogWriter instance;

    /**
     * Lazy creation is guarded by the class lock, so concurrent first calls get the same object.
     */
    public synchronized static LogWriter getInstance() {
        if (instance == null)
            instance = new LogWriter();
        return instance;
    }

    public void saveLog(String content, Context context) {
        String path = DirManager.INSTANCE.getLogPath();
        writeLog(content, context, path);
    }

    public boolean writeLog(String content, Context context, String path) {
        try {
            // Cleanup runs even when content is null, and a failure there is only printed, so it
            // never blocks the write.
            deleteOldLogs(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content == null) {
            return false;
        }

        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strTime = format.format(new Date(time));
        try {

            String filename = path + File.separator + strTime + ".log";// 日志存放路径
            File logFile = new File(filename);
            String dataStr = content;
            // A missing file also reports length 0, so both a new and an empty day file get the
            // header.
            if (logFile.length() < 1) {
                // 添加用户信息和设备信息
                dataStr = this.buildDeviceInfo(context) + dataStr;
            }

            // Append mode lets repeated calls on the same day add to one file; any write failure
            // is caught below and returns false.
            FileOutputStream stream = new FileOutputStream(logFile, true);
            stream.write(dataStr.getBytes("UTF-8"));
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public final String buildDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();

        String userName = "用户名：";
        sb.append("&start---\r\n").append(userName).append("\r\n");
        // 设备信息
        sb.append("OSVer：" + Build.VERSION.RELEASE + "\r\n");
        sb.append("手机制造商：" + Build.MANUFACTURER + "\r\n");
        sb.append("手机名称：" + Build.MODEL + "\r\n");
        sb.append("CPU32：" + GsonUtil.toJson(Build.SUPPORTED_32_BIT_ABIS) + "\r\n");
        sb.append("CPU64：" + GsonUtil.toJson(Build.SUPPORTED_64_BIT_ABIS) + "\r\n");
        sb.append("&end---\r\n");
        return sb.toString();
    }

    public static void deleteOldLogs(String path) {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        File logdir = new File(path);

        if (!logdir.exists()) {
            boolean b = logdir.mkdir();
            if (!b) {
                return;
            }
        }
        File[] files = logdir.listFiles();
        // With fewer than four entries the directory is left alone, so pruning starts only once at
        // least four files exist.
        if (files != null && files.length < 4) {
            return;
        }

        for (File file : files) {
            try {
                long time;
                if (file.getName().contains(".log"))
                    time = Long.parseLong(file.getName().split("\\.")[0]);
                else
                    time = Long.parseLong(file.getName());
                // 日志保留的最大时间
                final int KEEP_DAYS_MAX = 7;
                // Age is the number of calendar days between today and the yyyyMMdd date of that
                // number; only an age above 7 days deletes the file.
                long today = format.parse(format.format(new Date(now))).getTime();
                long fileDay = format.parse(String.valueOf(time)).getTime();
                // Rounding the millisecond gap to whole days absorbs a day that is an hour shorter
                // or longer; a file dated ten days before today gives 10, which is above the limit
                // and is deleted.
                if (Math.round((today - fileDay) / 86400000.0) > KEEP_DAYS_MAX) {
                    FileUtils.delete(file);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A name that fails to parse lands here and that file is deleted outright.
                FileUtils.delete(file);
            }
        }
    }
}
