/*
 * Sends messages to logcat at a chosen level and, through the ...ToFile variants, also appends
 * each one as a line to a per-day file under the app's files/log directory. File writes go to one
 * single-thread executor that is created lazily and shared by the whole class. Lines are therefore
 * written in the order they were logged, and callers never wait on disk I/O. The timestamp is
 * taken on the calling thread before the write is queued. flush lets a caller wait up to one
 * second for everything queued so far. File writing is skipped quietly while ContextHolder has no
 * context.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 日志工具：d/i/w/e 打到 logcat；xxToFile 同时写入应用目录下的日志文件（files/log/yyyyMMdd.log）
 */
public class LogUtils {

    /**
     * Used by the one-argument ToFile overloads and for the class's own error reports about
     * writing and flushing.
     */
    private static final String DEFAULT_TAG = "V6Log";
    private static final String LOG_DIR = "log";

    /**
     * Stays null until the first file write, so flush called before any write returns at once; it
     * is created under the class lock so that concurrent first writers share one executor.
     */
    private static ExecutorService sFileExecutor;

    private LogUtils() {
    }

    /**
     * 调试包（debuggable）打开日志开关
     */
    public static boolean isOpen() {
        Context context = ContextHolder.getContext();
        // Returns false while ContextHolder has no context yet, so the switch reads as closed
        // early in startup.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log;
        // d, i, w and e do the same.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void dToFile(String tag, String msg) {
        d(tag, msg);
        writeToFile("D", tag, msg);
    }

    public static void dToFile(String msg) {
        dToFile(DEFAULT_TAG, msg);
    }

    public static void iToFile(String tag, String msg) {
        i(tag, msg);
        writeToFile("I", tag, msg);
    }

    public static void iToFile(String msg) {
        iToFile(DEFAULT_TAG, msg);
    }

    public static void wToFile(String tag, String msg) {
        w(tag, msg);
        writeToFile("W", tag, msg);
    }

    public static void wToFile(String msg) {
        wToFile(DEFAULT_TAG, msg);
    }

    public static void eToFile(String tag, String msg) {
        e(tag, msg);
        writeToFile("E", tag, msg);
    }

    public static void eToFile(String msg) {
        eToFile(DEFAULT_TAG, msg);
    }

    /**
     * 打印异常堆栈，并写入日志文件
     */
    public static void printErrStackTrace(String tag, Throwable throwable) {
        // A null throwable gives an empty stack string, so an empty error line is still logged and
        // written to the file.
        eToFile(tag, getStackTraceString(throwable));
    }

    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 等待已提交的日志写入文件 (最多等 1 秒)
     */
    public static void flush() {
        // Reads the executor under the same lock that creates it, then waits outside the lock so
        // logging threads are not held up meanwhile.
        ExecutorService executor;
        synchronized (LogUtils.class) {
            executor = sFileExecutor;
        }
        if (executor == null) {
            return;
        }
        try {
            // A single-thread executor runs tasks one at a time in submit order, so this empty
            // task finishes only after every line queued before it. Waiting on its future
            // therefore waits for those writes. If the second passes first, the timeout is only
            // logged and the queued writes keep running.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.e(DEFAULT_TAG, "flush: " + e.getMessage());
        }
    }

    private static void writeToFile(final String level, final String tag, final String msg) {
        final Context context = ContextHolder.getContext();
        if (context == null) {
            return;
        }
        // Taken before queuing, so the day and stamp reflect when the message was logged rather
        // than when the worker reached it; a line logged just before midnight and written just
        // after still goes to the earlier day's file.
        final long time = System.currentTimeMillis();
        synchronized (LogUtils.class) {
            if (sFileExecutor == null) {
                sFileExecutor = Executors.newSingleThreadExecutor();
            }
        }
        sFileExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getFilesDir(), LOG_DIR);
                // If the directory is missing and cannot be created, the line is dropped without
                // any report.
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                Date date = new Date(time);
                // SimpleDateFormat is not thread-safe, so fresh instances are made per task;
                // Locale.US keeps the file name and stamp independent of the device locale.
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
                String stamp = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(date);
                FileWriter writer = null;
                try {
                    // Opened in append mode and closed after each line, so each line is on disk
                    // before the next task runs; the name follows yyyyMMdd.log.
                    writer = new FileWriter(new File(dir, day + ".log"), true);
                    writer.write(stamp + " " + level + "/" + tag + ": " + msg + "\n");
                } catch (IOException e) {
                    Log.e(DEFAULT_TAG, "writeToFile: " + e.getMessage());
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
