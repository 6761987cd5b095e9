package com.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's named-event call: writes each event to the log under the tag
 * "Analytics".
 */
public class b_2 {
    public static void a(Context context, String event) {
        Log.i("Analytics", "b_2 " + event);
    }
}
