/*
 * A banner listener whose callbacks are all empty, so banner load, open, close and failure events
 * cause no action. The context passed to the constructor is stored but never read.
 */
package com.Zenrodor.tianxuhuifeng;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private Context mContext;

    /**
     * @param context The {@link Context} for the ToastAdListener.
     */
    public ToastAdListener(Context context) {
        this.mContext = context;

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
