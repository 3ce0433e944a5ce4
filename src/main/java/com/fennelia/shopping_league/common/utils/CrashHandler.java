/*
 * Keeps one shared handler object; its init records the application context and whichever default
 * handler it replaces. When a thread dies, uncaughtException writes the log first and forwards
 * second, so the earlier handler runs only after the file is closed. init has to be called before
 * any crash, because the handler is not installed until then and the log path depends on the
 * stored context.
 */
package com.fennelia.shopping_league.common.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志
 * <p>
 * Once installed, an uncaught exception is written to crash/crash-&lt;time&gt;.log under the
 * app's files dir, then handed on to the handler that was the default before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads, so getInstance returns the same object on every call
     * and all callers share init's state.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Private so that INSTANCE is the only handler object.
     */
    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installing twice keeps the first handler to hand on to, so it never hands on to itself.
     */
    public void init(Context context) {
        // The application context lives as long as the process, so the handler keeps no Activity
        // alive; saveCrashLog reads this field to find the files dir.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveCrashLog(thread, throwable);
        // With no earlier handler, only the log is written and nothing else reacts to the
        // exception.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrashLog(Thread thread, Throwable throwable) {
        File dir = new File(mContext.getFilesDir(), "crash");
        // If the directory is missing and can't be created, the log is skipped, but the exception
        // is still handed on.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        // Milliseconds in the name keep two crashes within one second in separate files, and
        // Locale.US keeps the digits ASCII whatever the device language.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log";
        PrintWriter writer = null;
        try {
            // PrintWriter reports write errors through checkError instead of throwing, so only
            // opening the file can raise IOException here.
            writer = new PrintWriter(new FileWriter(new File(dir, name)));
            writer.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            // Catching here lets uncaughtException go on to the earlier handler even when the log
            // can't be written.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                // Closing flushes the buffered lines; without it the file may stay empty.
                writer.close();
            }
        }
    }
}
