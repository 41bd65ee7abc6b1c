/*
 * Lets the user pick one of four values (1000, 3000, 5000 or 7000) with four radio buttons and
 * stores the pick through SettingPrefs. onCreate reads the stored value and swaps each button's
 * drawable so only the matching one looks selected. onRadioButtonClicked does the same swap for a
 * tapped button and saves at once, so leaving by onDone or Back needs no extra save step.
 * onCreate, onDone and onBackPressed each show the interstitial ad when InterstitialAds reports
 * one loaded.
 */
package com.km.famouscollages.lwp;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ads.interstitial.InterstitialAds;
import com.km.famouscollages.R;
import com.km.famouscollages.utils.SettingPrefs;

public class SettingActivity extends Activity {
	/**
	 * Each button stands for the value in its name, and its selected look comes from its button
	 * drawable, which both onCreate and onRadioButtonClicked set by hand.
	 */
	private RadioButton button5000, button3000, button1000, button7000;
	/**
	 * Holds the value chosen by the last click and starts at 0 until a case in
	 * onRadioButtonClicked sets it.
	 */
	private int selectedSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wallpaper_setting);

		button5000 = findViewById(R.id.radioButton5);
		button3000 = findViewById(R.id.radioButton3);
		button1000 = findViewById(R.id.radioButton1);
		button7000 = findViewById(R.id.radioButton7);

		// Only exact matches count, so a stored value other than the four leaves every button on
		// whatever drawable the layout gives it.
		if (SettingPrefs.getSelectedSetting(this) == 1000) {
			button5000.setButtonDrawable(R.drawable.ic_radio_normal);
			button3000.setButtonDrawable(R.drawable.ic_radio_normal);
			button1000.setButtonDrawable(R.drawable.ic_radio_selected);
			button7000.setButtonDrawable(R.drawable.ic_radio_normal);
		} else if (SettingPrefs.getSelectedSetting(this) == 3000) {
			button5000.setButtonDrawable(R.drawable.ic_radio_normal);
			button3000.setButtonDrawable(R.drawable.ic_radio_selected);
			button1000.setButtonDrawable(R.drawable.ic_radio_normal);
			button7000.setButtonDrawable(R.drawable.ic_radio_normal);
		} else if (SettingPrefs.getSelectedSetting(this) == 5000) {
			button5000.setButtonDrawable(R.drawable.ic_radio_selected);
			button3000.setButtonDrawable(R.drawable.ic_radio_normal);
			button1000.setButtonDrawable(R.drawable.ic_radio_normal);
			button7000.setButtonDrawable(R.drawable.ic_radio_normal);
		} else if (SettingPrefs.getSelectedSetting(this) == 7000) {
			button5000.setButtonDrawable(R.drawable.ic_radio_normal);
			button3000.setButtonDrawable(R.drawable.ic_radio_normal);
			button1000.setButtonDrawable(R.drawable.ic_radio_normal);
			button7000.setButtonDrawable(R.drawable.ic_radio_selected);
		}

		// These are the screen sizes in dp, so 1080 px wide at density 3.0 gives 360; both numbers
		// feed the log line below.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int heightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);
		int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);

		LinearLayout adLayout = findViewById(R.id.adViewBottom);
		Log.v("KM", "Loading   w= " + widthDp + " ,h= " + heightDp);
		if (InterstitialAds.isLoaded(getApplication())) InterstitialAds.show();
	}

	/**
	 * Nothing is saved here because each click already stored its value; the ad, if loaded, is
	 * asked to show before the activity finishes.
	 */
	public void onDone(View v) {
		if (InterstitialAds.isLoaded(getApplication())) InterstitialAds.show();
		finish();
	}

	public void onRadioButtonClicked(View view) {
		boolean isChecked = ((RadioButton) view).isChecked();

		// The clicked view's id picks the value: radioButton1 gives 1000, radioButton3 3000,
		// radioButton5 5000 and radioButton7 7000. Each case also repaints all four buttons so
		// that exactly one shows the selected drawable.
		switch (view.getId()) {
		// Check which radio button was clicked
		case R.id.radioButton5:
			if (isChecked) {
				selectedSetting = 5000;
				button5000.setButtonDrawable(R.drawable.ic_radio_selected);
				button3000.setButtonDrawable(R.drawable.ic_radio_normal);
				button1000.setButtonDrawable(R.drawable.ic_radio_normal);
				button7000.setButtonDrawable(R.drawable.ic_radio_normal);
			}
			break;
		case R.id.radioButton3:
			if (isChecked) {
				selectedSetting = 3000;
				button5000.setButtonDrawable(R.drawable.ic_radio_normal);
				button3000.setButtonDrawable(R.drawable.ic_radio_selected);
				button1000.setButtonDrawable(R.drawable.ic_radio_normal);
				button7000.setButtonDrawable(R.drawable.ic_radio_normal);
			}
			break;
		case R.id.radioButton1:
			if (isChecked) {
				selectedSetting = 1000;
				button5000.setButtonDrawable(R.drawable.ic_radio_normal);
				button3000.setButtonDrawable(R.drawable.ic_radio_normal);
				button1000.setButtonDrawable(R.drawable.ic_radio_selected);
				button7000.setButtonDrawable(R.drawable.ic_radio_normal);
			}
			break;
		case R.id.radioButton7:
			if (isChecked) {
				selectedSetting = 7000;
				button5000.setButtonDrawable(R.drawable.ic_radio_normal);
				button3000.setButtonDrawable(R.drawable.ic_radio_normal);
				button1000.setButtonDrawable(R.drawable.ic_radio_normal);
				button7000.setButtonDrawable(R.drawable.ic_radio_selected);
			}
			break;

		}

		// The write happens on every click, which keeps the stored value and the selected drawable
		// in step without a separate save.
		SettingPrefs.saveSelectedSetting(SettingActivity.this, selectedSetting);
	}
	
	@Override
	public void onBackPressed() {
		// The ad show call comes before super.onBackPressed so that it is made while the activity
		// is still open.
		if (InterstitialAds.isLoaded(getApplication())) InterstitialAds.show();
		super.onBackPressed();
	}
}
