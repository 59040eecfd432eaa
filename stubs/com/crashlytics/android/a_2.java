package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics kit (not served): it logs an uncaught exception on this device,
 * sends no report, and hands the exception on to the handler it replaced.
 */
public class a_2 implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler next;

    public a_2() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A kit set up again replaces the earlier one instead of reporting twice.
        this.next = current instanceof a_2 ? ((a_2) current).next : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("Crashlytics", "Uncaught exception in " + thread.getName(), error);
        if (next != null) {
            next.uncaughtException(thread, error);
        }
    }
}
