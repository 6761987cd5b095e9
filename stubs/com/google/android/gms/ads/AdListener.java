package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener, which is not rebuilt here: every callback does nothing.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
