/*
 * Appends timestamped text lines to slc_log.txt at the root of external storage, gated by a static
 * enabled flag. The flag starts true. checkMarkFile resets the flag from whether _mark.txt exists
 * in the same directory, so calling it at startup turns logging on only where that file was
 * placed. log and logWithElapsedTime each build one line and hand it to writeToFile, which opens
 * the file in append mode for every line.
 */
package com.belriria.suikeweather.util;

import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileHandle {
    public static void setEnabled(Boolean enabled) {
        LogFileHandle.enabled = enabled;
    }

    static boolean enabled = true;
    public static final String LOG_FILE_NAME = "slc_log.txt";
    public static final String MARK_FILE_NAME = "_mark.txt";

    /**
     * 日志写入日志文件
     */
    public static void writeToFile(String log) {
        if (LogFileHandle.isEnabled()) {
            String logFilePath=Environment.getExternalStorageDirectory().getPath();
            final File file = new File(logFilePath + "/" + LOG_FILE_NAME);
            FileWriter fw = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Append mode keeps earlier lines; each call opens the file, writes one line with
                // a trailing newline and closes it.
                fw = new FileWriter(file, true);
                fw.write(log + "\n");
            } catch (IOException e) {
            }   finally {
                // IOExceptions from the write above and any exception while flushing or closing
                // are swallowed, so logging does not throw to callers.
                try {
                    fw.flush();
                    fw.close();
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * 跟当前时间及开机时长记录日志
     */
    public static void logWithElapsedTime(String tag) {
        if (LogFileHandle.isEnabled()) {
            String nowTime = formatTime(System.currentTimeMillis());
            // The line reads: formatted wall time, "--", milliseconds since boot, "---->", then
            // the tag. The boot count still orders entries if the wall clock is changed.
            String line = nowTime +
                    "--" +
                    SystemClock.elapsedRealtime() +
                    "---->" +
                    tag;
            LogFileHandle.writeToFile(line);
        }
    }

    public static void log(String tag) {
        if (LogFileHandle.isEnabled()) {
            String nowTime = formatTime(System.currentTimeMillis());
            String line = nowTime +
                    "---->" +
                    tag;
            LogFileHandle.writeToFile(line);
        }

    }

    public static String formatTime(Long msec) {
        // Building a formatter per call avoids sharing one SimpleDateFormat, which is not
        // thread-safe, between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date(msec));
    }

    /**
     * 检测标记文件_mark.txt 是否存在，决定是否开启日志记录
     */
    public static boolean checkMarkFile(){
        try {
            String markFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + MARK_FILE_NAME;//是否开启日志
            File file = new File(markFilePath);
            if (file.exists()) {
                LogFileHandle.setEnabled(true);
            } else {
                LogFileHandle.setEnabled(false);
            }
            return LogFileHandle.isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            LogFileHandle.setEnabled(false);
            return LogFileHandle.isEnabled();
        }
    }

    public static Boolean isEnabled() {
        return enabled;
    }
}
