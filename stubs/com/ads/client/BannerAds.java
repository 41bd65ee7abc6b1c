/*
 * Stand-in for the ad service's banner client, which is not part of this source and is not
 * rebuilt here. No ad is ever loaded: the banner's container stays empty.
 */
package com.ads.client;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerAds {

    public static void load(Activity activity, ViewGroup container, int position) {
    }
}
