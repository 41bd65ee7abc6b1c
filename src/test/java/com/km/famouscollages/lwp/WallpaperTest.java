/*
 * Robolectric tests drive the live wallpaper feature end to end. The main screen sends the system
 * live-wallpaper preview for the wallpaper service and opens the interval screen, which stores and
 * redisplays the slide interval. The engine draws slides onto a faked surface and advances on that
 * interval. The pager fits a frame image, and catalog URIs resolve to drawable ids. The engine
 * tests share one bitmap, which the proxied surface holder hands out as its canvas, so pixel
 * checks read what the engine last drew.
 */
package com.km.famouscollages.lwp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.RadioButton;

import com.km.famouscollages.R;
import com.km.famouscollages.Screens;
import com.km.famouscollages.lwp.bean.CustomPagerForLiveWallpaper;
import com.km.famouscollages.lwp.bean.WallpaperCatalog;
import com.km.famouscollages.lwp.service.GLWallpaperService;
import com.km.famouscollages.utils.SettingPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * Parallel to INTERVALS: tapping the radio at index i should store INTERVALS[i] milliseconds,
     * so radioButton5 stores 5000.
     */
    private static final int[] RADIOS = {R.id.radioButton1, R.id.radioButton3, R.id.radioButton5, R.id.radioButton7};
    private static final int[] INTERVALS = {1000, 3000, 5000, 7000};

    /**
     * At 200x300, pixel (100,150) lies on the picture and (5,150) on the frame's left edge, the
     * two points assertShows reads.
     */
    private final Bitmap screen = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);

    @After
    public void leave() {
        // These catalog lists are static and outlive a test, so a selection made or filled in one
        // test would otherwise change which wallpapers a later engine cycles through.
        WallpaperCatalog.selectedWallpaperUris.clear();
        WallpaperCatalog.selectedFrameUris.clear();
    }

    @Test
    public void setWallpaperPreviewsTheLiveWallpaperAndChooseOpensSettings() {
        // Recreating runs the activity's setup twice, so the equality checks also show that a
        // second run does not append the defaults again.
        Activity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().recreate().get();
        assertEquals(Arrays.asList(WallpaperCatalog.defaultFrameUris), WallpaperCatalog.selectedFrameUris);
        assertEquals(Arrays.asList(WallpaperCatalog.wallpaperUris), WallpaperCatalog.selectedWallpaperUris);
        Screens.click(main, "Set wallpaper");
        // Robolectric records started activities instead of launching them, so the next recorded
        // intent is the one the button sent.
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        ComponentName wallpaper = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(GLWallpaperService.class.getName(), wallpaper.getClassName());
        // The query reads the manifest: the system binds a wallpaper service only if it declares
        // BIND_WALLPAPER, so both the class and the permission are checked.
        List<ResolveInfo> services = main.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(main.getPackageName()), 0);
        assertEquals(GLWallpaperService.class.getName(), services.get(0).serviceInfo.name);
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, services.get(0).serviceInfo.permission);

        Screens.click(main, "Interval");
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Radio state is read from the drawn button image rather than isChecked. The check passes only
     * if the selected radio shows ic_radio_selected's colour and every other radio shows
     * ic_radio_normal's.
     */
    private static void assertSelected(Activity settings, int selected) {
        int on = Screens.colourOf(R.drawable.ic_radio_selected);
        int off = Screens.colourOf(R.drawable.ic_radio_normal);
        for (int id : RADIOS) {
            RadioButton radio = settings.findViewById(id);
            assertEquals(id == selected ? on : off, Screens.colour(radio.getButtonDrawable()));
        }
    }

    @Test
    public void eachIntervalTappedIsStoredAndShownSelectedAgainOnReopening() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertSelected(settings, R.id.radioButton1);
        // Walking backwards from the last radio moves the selection away from the default
        // radioButton1 on each tap, and ends by reselecting radioButton1.
        for (int i = RADIOS.length - 1; i >= 0; i--) {
            settings.findViewById(RADIOS[i]).performClick();
            assertEquals(INTERVALS[i], SettingPrefs.getSelectedSetting(settings));
            assertSelected(settings, RADIOS[i]);
            // A freshly built screen can only show the choice by reading it back from storage, so
            // this proves the tap was saved.
            assertSelected(Robolectric.buildActivity(SettingActivity.class).setup().get(), RADIOS[i]);
        }
        Screens.click(settings, "Done");
        assertTrue(settings.isFinishing());
    }

    private WallpaperService.Engine startEngine() {
        // Every SurfaceHolder call returns null except lockCanvas, which wraps the shared bitmap,
        // so whatever the engine draws lands in screen.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(screen) : null);
        WallpaperService.Engine engine = Robolectric.setupService(GLWallpaperService.class).onCreateEngine();
        engine.onVisibilityChanged(true);
        // The surface is reported at the bitmap's size, so the engine lays out for 200x300.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, screen.getWidth(), screen.getHeight());
        return engine;
    }

    private void assertShows(String wallpaperUri) {
        assertEquals(Screens.colourOf(wallpaperUri), screen.getPixel(100, 150));
        assertEquals(Screens.colourOf(R.drawable.bg_frames_small), screen.getPixel(5, 150));
    }

    /**
     * Advances the paused main looper's clock and runs every callback due within that time, so
     * interval timing is checked exactly without real sleeping.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void engineDrawsEachWallpaperInItsFrameAndMovesOnAfterTheStoredInterval() {
        // Saved before the engine starts so the engine runs on a 3000 ms interval.
        SettingPrefs.saveSelectedSetting(RuntimeEnvironment.getApplication(), 3000);
        startEngine();
        String[] all = WallpaperCatalog.wallpaperUris;
        // Running i up to all.length checks the wrap-around: i % all.length becomes 0 and the
        // first wallpaper returns. Each round shows the image is unchanged at 2999 ms and replaced
        // at 3000 ms.
        for (int i = 0; i <= all.length; i++) {
            assertShows(all[i % all.length]);
            wait(2999);
            assertShows(all[i % all.length]);
            wait(1);
        }
    }

    @Test
    public void engineShowsTheChosenListAndStandsStillWhileHidden() {
        // Two catalog entries are selected out of catalog order, so the engine must follow the
        // list, showing index 4 first and then index 2.
        WallpaperCatalog.selectedWallpaperUris.add(WallpaperCatalog.wallpaperUris[4]);
        WallpaperCatalog.selectedWallpaperUris.add(WallpaperCatalog.wallpaperUris[2]);
        WallpaperService.Engine engine = startEngine();
        assertShows(WallpaperCatalog.wallpaperUris[4]);
        // No interval is saved here, and the slide still changes after 1000 ms.
        wait(1000);
        assertShows(WallpaperCatalog.wallpaperUris[2]);
        // While hidden, five seconds pass with no change.
        engine.onVisibilityChanged(false);
        wait(5000);
        assertShows(WallpaperCatalog.wallpaperUris[2]);
    }

    @Test
    public void pagerDrawsTheImageFittedAndCentredOverItsFrame() {
        CustomPagerForLiveWallpaper pager = new CustomPagerForLiveWallpaper(RuntimeEnvironment.getApplication());
        pager.setImageResource(WallpaperCatalog.frameUris[3]);
        // The pager is laid out at 400x600; the image fits to 400x533, leaving gaps of about 33
        // pixels above and below.
        pager.layout(0, 0, 400, 600);
        Bitmap drawn = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        pager.draw(new Canvas(drawn));
        // A 3:4 image fits 400x533, 33 pixels from the top and the bottom.
        assertEquals(0, drawn.getPixel(200, 20));
        // Just inside the fitted top edge, at 38 against 33, the frame background is drawn.
        assertEquals(Screens.colourOf(R.drawable.bg_frames_small), drawn.getPixel(200, 38));
        assertEquals(Screens.colourOf(WallpaperCatalog.frameUris[3]), drawn.getPixel(200, 300));
        // A pixel value of 0 is transparent: nothing is drawn in the bottom gap beyond 566.
        assertEquals(0, drawn.getPixel(200, 580));
    }

    @Test
    public void everyCatalogUriResolvesToTheDrawableItNamesAndAnUnknownOneToZero() {
        for (String[] uris : new String[][]{WallpaperCatalog.frameUris, WallpaperCatalog.wallpaperUris}) {
            for (String uri : uris) {
                // Upper-casing the URI checks that the scheme is matched regardless of case.
                int id = WallpaperCatalog.resolveResourceId(uri.toUpperCase());
                // Each catalog URI carries its resource id in decimal after the scheme.
                assertEquals(Integer.parseInt(uri.substring("drawable://".length())), id);
                assertTrue(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)
                        .matches("famouspictureframe_\\d+|wallpaper_\\d"));
            }
        }
        // A URI whose number names no catalog drawable resolves to 0.
        assertEquals(0, WallpaperCatalog.resolveResourceId("drawable://1"));
    }
}
