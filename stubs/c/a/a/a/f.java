package c.a.a.a;

import android.content.Context;

/**
 * Stand-in for the Fabric crash reporter's set-up (not served): it installs each kit as the
 * handler of uncaught exceptions on this device; nothing is sent anywhere.
 */
public final class f {

    public static void a(Context context, Thread.UncaughtExceptionHandler... kits) {
        for (Thread.UncaughtExceptionHandler kit : kits) {
            Thread.setDefaultUncaughtExceptionHandler(kit);
        }
    }
}
