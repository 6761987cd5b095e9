package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view, which is not rebuilt here: an empty FrameLayout that
 * writes each call that reaches the engine to the log under the tag "Unity".
 */
public class UnityPlayer extends FrameLayout {
    static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs here, while the real call delivers the message to the named object's method in
        // the engine.
        Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
