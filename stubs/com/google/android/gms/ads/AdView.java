package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, which is not rebuilt here: an empty view whose loads
 * are answered as AdRequest describes.
 */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The ID is dropped here, unlike the real view, which loads by it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(getContext(), () -> listener, () -> { });
    }
}
