/*
 * Stand-in for the ad service's loaded-interstitial client, which is not part of this source and
 * is not rebuilt here. No ad is ever loaded: isLoaded answers false and show does nothing.
 */
package com.ads.interstitial;

import android.content.Context;

public class InterstitialAds {

    public static boolean isLoaded(Context context) {
        return false;
    }

    public static void show() {
    }
}
