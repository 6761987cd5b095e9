package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * Stand-in for the ad service's request, which is not rebuilt here: a load is answered later on the
 * main thread, loaded when a network is active and failed with error 2 (network error) when none is.
 */
public class AdRequest {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Reads the listener only when the answer comes, as the project sets it after its first load. */
    static void answer(Context context, Supplier<AdListener> listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager network =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A load here fails only when no network is active, unlike the real service, which can
            // also fail for lack of fill.
            if (network.getActiveNetworkInfo() == null) {
                listener.get().onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            } else {
                loaded.run();
                listener.get().onAdLoaded();
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
