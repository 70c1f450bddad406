/*
 * A singleton installs itself as the JVM's default uncaught-exception handler and remembers the
 * handler that was default before it. On a crash it appends a timestamp, the thread name and the
 * stack trace to crash.log in the app's files directory. It then passes the same thread and
 * throwable to the remembered handler. init must run before any crash, because context stays null
 * until then.
 */
package com.zhixueyun.commonlib.utils.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to files/crash.log, then hands it on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String LOG_FILE = "crash.log";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept, which outlives any activity passed in.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // This guard stops a repeated init from saving the handler itself as defaultHandler, which
        // would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The true argument opens the file for appending, so earlier crashes stay in the log.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), LOG_FILE), true))) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            // A failed write is only printed, and the crash is still handed on below.
            e.printStackTrace();
        }
        // When there was no earlier handler, nothing runs after the log write.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
