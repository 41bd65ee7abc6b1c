package com.km.famouscollages.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    public enum ScaleType {
        /** The largest size inside the given width and height that keeps the aspect ratio. */
        FIT
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleType scaleType) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
