package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes, which is not rebuilt here.
 */
public class AdSize {
    /**
     * Carries no size here, unlike the real 320 by 50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
