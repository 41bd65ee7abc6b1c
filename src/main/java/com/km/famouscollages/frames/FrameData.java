package com.km.famouscollages.frames;

import android.content.Context;

import com.km.famouscollages.lwp.bean.WallpaperCatalog;

import java.util.ArrayList;
import java.util.List;

public class FrameData {
    /**
     * The ten frame images, famouspictureframe_1 to famouspictureframe_10, as image loader URIs:
     * the same ones, in the same order, that the wallpaper catalog lists.
     */
    public static final String[] drawableFrames = WallpaperCatalog.frameUris;

    /**
     * The paths the pager shows. FrameSelectionScreen fills it on create and clears it on destroy.
     */
    public static final List<String> pagePaths = new ArrayList<String>();

    /**
     * One item per entry of pagePaths, in its order. This source has one set of frames, so the
     * category that callers pass picks nothing.
     */
    public static List<FrameItem> loadFrames(Context context, int category) {
        List<FrameItem> items = new ArrayList<FrameItem>();
        for (String path : pagePaths) {
            items.add(new FrameItem(path));
        }
        return items;
    }
}
