package com.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's session and event calls: each writes its event or session step
 * to the log under the tag "Analytics", once a(true) has turned that log on.
 */
public class a {
    private static boolean logging;

    /** Records an event: its value, name, count, amount and kind. */
    public static void a(double value, String event, int count, double amount, int kind) {
        log("event " + event + " " + value + " " + count + " " + amount + " " + kind);
    }

    public static void a(boolean on) {
        logging = on;
    }

    /** Starts the session. */
    public static void c(Context context) {
        log("session start");
    }

    public static void a(Context context) {
        log("session pause");
    }

    public static void b(Context context) {
        log("session resume");
    }

    private static void log(String message) {
        if (logging) {
            Log.i("Analytics", message);
        }
    }
}
