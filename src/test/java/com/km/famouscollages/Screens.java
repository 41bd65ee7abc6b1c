/*
 * Locates a control by its exact text with a depth-first search from the decor view, clicks it,
 * then drains the main looper so the click's posted work runs. The colour helpers read the
 * top-left pixel, either of what an ImageView currently shows or of a drawable decoded straight
 * from resources. This lets tests compare frames without knowing which resource was loaded.
 */
package com.km.famouscollages;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.famouscollages.lwp.bean.WallpaperCatalog;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: taps a control by its word and reads the colour that an image shows. */
public final class Screens {

    public static void click(Activity activity, String word) {
        View control = find(activity.getWindow().getDecorView(), word);
        assertNotNull("no control " + word, control);
        control.performClick();
        // Idling lets intents, toasts and snackbars posted by the click exist before the caller
        // asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String word) {
        // contentEquals compares against any CharSequence, and the first match in depth-first
        // order wins when a label appears twice.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the image loader to replace the white loading image, then gives the colour shown. */
    public static int shownColour(ImageView view) throws InterruptedException {
        int colour = 0;
        // Polls up to 300 times at 10 ms, about three seconds, until the pixel is neither 0 nor
        // opaque white. An image whose top-left pixel really is white or transparent therefore
        // ends the wait only by timeout.
        for (int i = 0; i < 300 && (colour == 0 || colour == 0xffffffff); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            colour = colour(view.getDrawable());
        }
        return colour;
    }

    public static int colour(Drawable drawable) {
        // A drawable that is not a bitmap, or none at all, reads as 0, which the wait loop treats
        // as not yet loaded.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }

    public static int colourOf(int drawableId) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId).getPixel(0, 0);
    }

    public static int colourOf(String catalogUri) {
        // Maps a catalog URI to its drawable id, so loader paths and resources can be compared
        // pixel for pixel.
        return colourOf(WallpaperCatalog.resolveResourceId(catalogUri));
    }
}
