/*
 * Acts as the entry screen for the live wallpaper: on creation it refills the shared
 * WallpaperCatalog lists with their default entries and then offers two actions. One sends the
 * system to the live wallpaper picker, naming GLWallpaperService where the platform version allows
 * it. The other opens SettingActivity. An interstitial ad is shown on creation and on Back when
 * one is loaded.
 */
package com.km.famouscollages.lwp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ads.interstitial.InterstitialAds;
import com.km.famouscollages.R;
import com.km.famouscollages.lwp.bean.WallpaperCatalog;
import com.km.famouscollages.lwp.service.GLWallpaperService;

import java.util.Collections;

public class WallpaperMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_main);

		// These lists are static, so they are emptied first: each creation of this activity
		// leaves them holding the defaults once.
		WallpaperCatalog.selectedFrameUris.clear();
		WallpaperCatalog.selectedWallpaperUris.clear();
		// defaultFrameUris fills the frame list and wallpaperUris fills the wallpaper list, each
		// in array order.
		Collections.addAll(WallpaperCatalog.selectedFrameUris, WallpaperCatalog.defaultFrameUris);
		Collections.addAll(WallpaperCatalog.selectedWallpaperUris, WallpaperCatalog.wallpaperUris);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int heightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);
		int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);

		LinearLayout adLayout = findViewById(R.id.adViewBottom);
		Log.v("KM", "Loading   w= " + widthDp + " ,h= " + heightDp);
		if (InterstitialAds.isLoaded(getApplication())) InterstitialAds.show();
	}

	public void onClickSetWallpaper(View v) {
		Intent intent;
		// JELLY_BEAN is API 16, so from API 17 up the intent names GLWallpaperService and goes
		// straight to that wallpaper. On API 16 and below the general live wallpaper chooser opens
		// instead, and the user must find it there.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra("notifyId", 2000);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(WallpaperMainActivity.this, GLWallpaperService.class));
		} else {
			intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			intent.putExtra("notifyId", 2000);
		}
		startActivity(intent);

	}

	public void onClickChooseWallpaper(View v) {
		Intent settingIntent = new Intent(WallpaperMainActivity.this, SettingActivity.class);
		settingIntent.putExtra("notifyId", 2000);
		settingIntent.putExtra("fromMainActivity", true);
		startActivity(settingIntent);
	}
	
	@Override
	public void onBackPressed() {
		if (InterstitialAds.isLoaded(getApplication())) InterstitialAds.show();
		super.onBackPressed();
	}

}
