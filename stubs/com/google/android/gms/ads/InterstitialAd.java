package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's full-screen ad, which is not rebuilt here: loads are answered as
 * AdRequest describes, and a loaded ad shows once, as if the player closed it at once.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(context, () -> listener, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("Ads", "interstitial shown " + adUnitId);
        // Closes at once here, while the real ad stays on screen until the user dismisses it.
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
