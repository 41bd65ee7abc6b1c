/*
 * Stand-in for the ad service's interstitial client, which is not part of this source and is not
 * rebuilt here. No ad is ever ready: the checks answer false and the other calls do nothing.
 */
package com.ads.client;

import android.app.Activity;
import android.content.Context;

public class InterstitialAds {

    public static void initialize(Context context) {
    }

    public static boolean canShow(Context context) {
        return false;
    }

    public static void show() {
    }

    public static boolean isExitAdReady(Context context) {
        return false;
    }

    public static void showExitAd(Activity activity) {
    }
}
