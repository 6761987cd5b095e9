package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the rewarded video service, which is not rebuilt here: initialize fills one video
 * later on the main thread when a network is active, and show plays that fill to completion.
 */
public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static IUnityAdsListener listener;
    private static boolean ready;

    /** Starts anew: a fill from an earlier initialize is dropped. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager network =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Never calls onUnityAdsReady, which the real service calls once a placement fills.
            ready = network.getActiveNetworkInfo() != null;
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity, String placementId) {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("Ads", "video shown " + placementId);
        listener.onUnityAdsStart(placementId);
        // Always completed here; the real service may also report SKIPPED or ERROR.
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
