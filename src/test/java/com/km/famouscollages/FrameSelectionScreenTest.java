/*
 * Drives FrameSelectionScreen under Robolectric through its mode extras, its labelled buttons and
 * synthetic touches on the pager, then checks the intents it starts. FrameData.pagePaths is static
 * and shared with the screen, which fills it on create. Some tests edit it, so it is cleared after
 * each test. open must run before any touch helper, because the helpers use the pager it finds.
 */
package com.km.famouscollages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.famouscollages.flickr.FlickrActivity;
import com.km.famouscollages.frames.FrameData;
import com.km.famouscollages.helpview.CutPasteFrames;
import com.km.famouscollages.lwp.WallpaperMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics decode images to real pixels, which the colour comparisons through Screens rely
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameSelectionScreenTest {
    private ActivityController<FrameSelectionScreen> controller;
    private FrameSelectionScreen screen;
    private ViewPager pager;

    private void open(String mode) {
        // The mode is the name of a boolean extra set to true. In titleMatchesTheMode, "none"
        // stands for a key that selects no mode and expects the default title.
        open(new Intent().putExtra(mode, true));
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(FrameSelectionScreen.class, intent).setup();
        screen = controller.get();
        pager = screen.findViewById(R.id.pager);
    }

    @After
    public void leave() {
        // Clears the shared paths so the next test starts empty, even when this test never
        // destroyed its controller.
        FrameData.pagePaths.clear();
    }

    private void touch(int action, float x, long downTime) {
        // Every event of one gesture shares downTime. The y coordinate is fixed at 200 and only x
        // varies.
        pager.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 200, 0));
    }

    private void tap() {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 150, down);
        // A down and an up at the same x with no move reach the pager's touch listener as a tap,
        // which opens the current frame.
        touch(MotionEvent.ACTION_UP, 150, down);
    }

    private void drag(float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, fromX, down);
        // Puts time between the down and the move so the gesture registers as a drag.
        SystemClock.sleep(100);
        touch(MotionEvent.ACTION_MOVE, toX, down);
        touch(MotionEvent.ACTION_UP, toX, down);
    }

    private Intent next() {
        // Takes the next recorded started intent off the queue. It returns null when nothing was
        // started.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void titleMatchesTheMode() {
        // Each pair is a mode extra and the name of the title string it should select;
        // getIdentifier resolves the name.
        String[][] modes = {{"paste_photo", "frame_selection_CutPaste_title"},
                {"blend_photo", "frame_selection_Blend_Photos_screen_title"},
                {"isCollage", "frame_selection_Embed_Collage_title"}, {"none", "frame_selection_embed_title"}};
        for (String[] mode : modes) {
            open(mode[0]);
            int title = screen.getResources().getIdentifier(mode[1], "string", screen.getPackageName());
            assertEquals(screen.getString(title), ((TextView) screen.findViewById(R.id.frame_title)).getText());
            // Destroying before the next open also makes the screen clear the paths.
            controller.destroy();
        }
    }

    @Test
    public void nextAndPreviousWrapAroundTheTenFrames() {
        open("isCollage");
        assertEquals(10, pager.getAdapter().getCount());
        // Previous from item 0 wraps to 9, and Next from 9 wraps to 0.
        Screens.click(screen, "Previous");
        assertEquals(9, pager.getCurrentItem());
        Screens.click(screen, "Next");
        assertEquals(0, pager.getCurrentItem());
        Screens.click(screen, "Next");
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aSwipePastEitherEndWrapsAround() {
        open("isCollage");
        // A 200 px drag to the right from the first page asks for a page before it, and the test
        // expects the last one.
        drag(100, 300);
        assertEquals(9, pager.getCurrentItem());
        drag(300, 100);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void previewsShowTheNeighboursWrappingAtBothEnds() throws Exception {
        open("isCollage");
        ImageView prev = screen.findViewById(R.id.imgView_prevImage);
        ImageView next = screen.findViewById(R.id.imgView_nextImage);
        // colourOf decodes each frame's top-left pixel; shownColour waits for the loader, so the
        // previews of item 0 must be frames 9 and 1.
        assertEquals(Screens.colourOf(FrameData.drawableFrames[9]), Screens.shownColour(prev));
        assertEquals(Screens.colourOf(FrameData.drawableFrames[1]), Screens.shownColour(next));
        pager.setCurrentItem(9, false);
        assertEquals(Screens.colourOf(FrameData.drawableFrames[8]), Screens.shownColour(prev));
        assertEquals(Screens.colourOf(FrameData.drawableFrames[0]), Screens.shownColour(next));
    }

    @Test
    public void aTapOpensTheFrameInTheScreenOfTheMode() throws Exception {
        open("isCollage");
        // Next moves to item 1, so the tap must carry frameindex 1 along with the mode flag.
        Screens.click(screen, "Next");
        tap();
        Intent edit = next();
        assertEquals(EditLandscapeScreen.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("frameindex", -1));
        assertTrue(edit.getBooleanExtra("isCollage", false));
        assertShowsFrame(edit, 1);

        // Paste mode is reached through the help screen's Continue button, so the intent that
        // screen builds is the one tested.
        CutPasteFrames help = Robolectric.buildActivity(CutPasteFrames.class).setup().get();
        Screens.click(help, "Continue");
        open(shadowOf(help).getNextStartedActivity());
        tap();
        Intent paste = next();
        assertEquals(com.km.famouscollages.cutpaste.util.utils.StickerActivity.class.getName(), paste.getComponent().getClassName());
        assertTrue(paste.getBooleanExtra("paste_photo", false));

        open("blend_photo");
        // Previous from 0 lands on 9, the frame the blend screen must then show.
        Screens.click(screen, "Previous");
        tap();
        Intent blend = next();
        assertEquals(com.km.famouscollages.smartblend.StickerActivity.class.getName(), blend.getComponent().getClassName());
        assertShowsFrame(blend, 9);
    }

    private void assertShowsFrame(Intent intent, int index) throws Exception {
        Activity shown = Robolectric.buildActivity(EditLandscapeScreen.class, intent).setup().get();
        // EditLandscapeScreen sets a bare ImageView as its content, so that view is the first
        // child of the content container.
        ImageView frame = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Screens.colourOf(FrameData.drawableFrames[index]), Screens.shownColour(frame));
    }

    @Test
    public void aFrameThatIsNeitherDrawableNorCachedNeedsTheNetwork() {
        open("isCollage");
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A remote URL is neither a drawable nor cached: with a network present, no toast appears
        // and the editor opens.
        FrameData.pagePaths.set(0, "http://localhost/frame.png");
        tap();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(EditLandscapeScreen.class.getName(), next().getComponent().getClassName());

        // With no active network, the same tap shows a toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap();
        assertEquals("Please check internet connection and try again", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Resetting ensures the next toast check sees only the toast from the following tap.
        ShadowToast.reset();
        FrameData.pagePaths.set(0, "file:///sdcard/frame.png");
        tap();
        assertEquals("Please check internet connection and try again", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void searchAndAddWallpaperOpenTheirScreens() {
        open("blend_photo");
        Screens.click(screen, "Search");
        Intent search = next();
        assertEquals(FlickrActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("blend_photo", false));
        // A true default means false comes back only if the extra is present and set to false.
        assertFalse(search.getBooleanExtra("isCollage", true));
        assertFalse(search.getBooleanExtra("isForPaste", true));
        Screens.click(screen, "Wallpaper");
        assertEquals(WallpaperMainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void comingBackRebuildsThePagerAtTheOpenedFrameAndLeavingClearsThePaths() {
        open("isCollage");
        for (int i = 0; i < 3; i++) {
            Screens.click(screen, "Next");
        }
        tap();
        PagerAdapter before = pager.getAdapter();
        // After a full stop and restart the pager gets a fresh adapter, yet stays on item 3, the
        // frame that was opened.
        controller.pause().stop().restart().start().resume();
        assertNotSame(before, pager.getAdapter());
        assertEquals(3, pager.getCurrentItem());
        assertEquals(10, FrameData.pagePaths.size());
        // Destroying empties the shared paths.
        controller.pause().stop().destroy();
        assertTrue(FrameData.pagePaths.isEmpty());
    }
}
