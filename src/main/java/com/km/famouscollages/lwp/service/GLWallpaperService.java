/*
 * Draws the live wallpaper by building a CustomPagerForLiveWallpaper view for one catalog URI,
 * sizing it to the surface and drawing it onto the surface canvas. A main-looper Handler reposts
 * one Runnable that advances the index and draws again after the SettingPrefs delay. The engine
 * callbacks share holder, size, index and the visible flag. Nothing is drawn until
 * onSurfaceChanged supplies a holder, and hiding or losing the surface cancels the pending
 * advance.
 */
package com.km.famouscollages.lwp.service;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;

import com.km.famouscollages.lwp.bean.CustomPagerForLiveWallpaper;
import com.km.famouscollages.lwp.bean.WallpaperCatalog;
import com.km.famouscollages.utils.SettingPrefs;

import java.util.Arrays;
import java.util.List;

/**
 * The live wallpaper: shows the catalog's wallpapers one at a time, each inside its frame, and
 * moves on to the next every SettingPrefs interval while it is visible.
 */
public class GLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new SlideEngine();
    }

    class SlideEngine extends Engine {
        /**
         * Runs the advance on the main looper, the same thread the engine callbacks are delivered
         * on, so the fields need no locking.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable next = new Runnable() {
            @Override
            public void run() {
                // The index only counts up here. drawFrame wraps it: with 10 wallpapers, index 9
                // becomes 10 and then 0.
                wallpaperIndex++;
                drawFrame();
            }
        };
        private SurfaceHolder holder;
        private int width, height, wallpaperIndex;
        private boolean visible;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
            this.width = width;
            this.height = height;
            // A new size needs a redraw, and this first call also starts the timer once the
            // wallpaper is visible.
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                drawFrame();
            } else {
                // Cancelling while hidden keeps the index still; the redraw on showing again
                // restarts the timer.
                handler.removeCallbacks(next);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // A null holder makes drawFrame return before drawing or rescheduling.
            this.holder = null;
            handler.removeCallbacks(next);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(next);
        }

        /**
         * The list WallpaperMainActivity fills, or the whole catalog in a process where it never ran.
         */
        private List<String> wallpapers() {
            // The list must not be empty, because a size of zero makes the modulo in drawFrame
            // throw ArithmeticException.
            return WallpaperCatalog.selectedWallpaperUris.isEmpty()
                    ? Arrays.asList(WallpaperCatalog.wallpaperUris) : WallpaperCatalog.selectedWallpaperUris;
        }

        private void drawFrame() {
            // Clearing first keeps at most one advance queued, however many callbacks trigger a
            // draw.
            handler.removeCallbacks(next);
            if (holder == null) {
                return;
            }
            List<String> uris = wallpapers();
            // Wraps against the current size, which can change between draws: index 7 becomes 1
            // when the list drops to 3 entries.
            wallpaperIndex %= uris.size();
            CustomPagerForLiveWallpaper pager = new CustomPagerForLiveWallpaper(GLWallpaperService.this);
            pager.setImageResource(uris.get(wallpaperIndex));
            // A view that is never attached to a window gets its size only from these explicit
            // measure and layout calls. EXACTLY pins it to the surface size.
            pager.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, width, height);
            // lockCanvas can return null; the draw is then skipped, but the next advance is still
            // scheduled.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    canvas.drawColor(Color.BLACK);
                    pager.draw(canvas);
                } finally {
                    // Unlocking in finally releases the surface even if drawing throws.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            if (visible) {
                // The delay is the saved interval in milliseconds.
                handler.postDelayed(next, SettingPrefs.getSelectedSetting(GLWallpaperService.this));
            }
        }
    }
}
