package com.km.famouscollages.utils;

import android.content.Context;

import com.km.famouscollages.lwp.bean.WallpaperCatalog;

/**
 * The live wallpaper's interval in milliseconds, kept in SharedPreferences.
 */
public class SettingPrefs {
    private static final String PREFS = "wallpaper_settings";
    private static final String SELECTED_SETTING = "selected_setting";

    /**
     * Before anything is saved this gives the catalog's starting value.
     */
    public static int getSelectedSetting(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt(SELECTED_SETTING, WallpaperCatalog.lastSelection);
    }

    public static void saveSelectedSetting(Context context, int setting) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(SELECTED_SETTING, setting).apply();
    }
}
