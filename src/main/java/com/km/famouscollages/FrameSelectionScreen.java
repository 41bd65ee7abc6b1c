/*
 * Activity for picking a frame from a swipeable pager that wraps around at both ends, with
 * previous and next thumbnails beside it. Intent extras choose one of four modes (paste, blend,
 * collage or plain), which set the title and the editor a tap opens. The touch listener and the
 * page-change listener share userScrolled to tell a tap from a swipe. A tap calls
 * openSelectedFrame, which checks that the frame image can be reached before launching. Frame
 * paths live in the static FrameData.pagePaths list, which is filled in onCreate and cleared in
 * onDestroy.
 */
package com.km.famouscollages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.km.famouscollages.frames.FrameData;
import com.km.famouscollages.frames.FrameItem;
import com.km.famouscollages.frames.FramePagerAdapter;
import com.km.famouscollages.cutpaste.util.utils.StickerActivity;
import com.km.famouscollages.flickr.FlickrActivity;
import com.km.famouscollages.lwp.WallpaperMainActivity;
import com.ads.client.InterstitialAds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

public class FrameSelectionScreen extends Activity {

    private ViewPager viewPager;
    private List<FrameItem> frames;
    FramePagerAdapter adapter;
    /**
     * Set true when the pager reports scrolling during the current touch. It is reset on
     * ACTION_DOWN and read on ACTION_UP to decide whether the touch was a tap.
     */
    private boolean userScrolled;
    private ImageView nextImage;
    private ImageView prevImage;
    /**
     * Pager position of the frame opened last; onResume moves the pager back to it after
     * rebuilding the adapter.
     */
    int currentIndex;
    private ImageLoader imageLoader;
    /**
     * Last page reported by onPageSelected; wrapPage compares it with the first and last
     * positions.
     */
    private int selectedPage;
    /**
     * Scroll state from the previous callback, read by isSettling before onPageScrollStateChanged
     * overwrites it.
     */
    private int scrollState;
    private boolean pasteMode = false;
    private boolean blendMode;
    private boolean collageMode;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_selection);

        titleView = findViewById(R.id.frame_title);
        imageLoader = ImageLoader.getInstance();
        Intent intent = getIntent();
        // Each flag defaults to false, so an intent with no extras gives the plain embed mode.
        pasteMode = intent.getBooleanExtra("paste_photo", false);
        collageMode = intent.getBooleanExtra("isCollage", false);
        blendMode = intent.getBooleanExtra("blend_photo", false);
        updateTitle();

        viewPager = findViewById(R.id.pager);
        nextImage = findViewById(R.id.imgView_nextImage);
        prevImage = findViewById(R.id.imgView_prevImage);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int page) {
                selectedPage = page;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                // handleScrollIdle runs before scrollState is updated, so isSettling sees the
                // state the pager is leaving. Example: going from dragging to idle wraps, while
                // going from settling to idle does not.
                handleScrollIdle(state);
                scrollState = state;
            }

            // When changing pages reset the view to show either the 1st or last
            // image.
            // This achieves the infinite scroll.
            private void handleScrollIdle(final int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    wrapAroundIfSettled();
                }
            }

            // Only wrap around when the pager was not settling
            private void wrapAroundIfSettled() {
                if (!isSettling())
                    wrapPage();
            }

            // True while the pager is settling on a page
            private boolean isSettling() {
                return (scrollState == ViewPager.SCROLL_STATE_SETTLING);
            }

            // Swap the view to the other end of the wrap around.
            private void wrapPage() {
                // Example with 10 pages: idle on 0 jumps to 9, and idle on 9 jumps to 0; other
                // pages stay where they are. Passing false makes the jump without a smooth scroll.
                final int last = viewPager.getAdapter().getCount() - 1;
                if (selectedPage == 0) {
                    viewPager.setCurrentItem(last, false);
                } else if (selectedPage == last) {
                    viewPager.setCurrentItem(0, false);
                }
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {
                // Marks the current touch as a swipe and refreshes the side thumbnails on every
                // scroll callback.
                userScrolled = true;
                loadAdjacentImages();
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            // A touch without scrolling counts as a click
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        userScrolled = false;
                        break;
                    case MotionEvent.ACTION_UP:

                        // There was no scroll since ACTION_DOWN, so the touch counts as a tap and
                        // becomes a click for the click listener set below.
                        if (!userScrolled) {
                            v.performClick();
                            userScrolled = false;
                            break;
                        } else {
                            break;
                        }
                }
                // Returning false leaves the event to the pager, so swiping still works.
                return false;
            }
        });
        viewPager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openSelectedFrame();
            }
        });


        // Appends the drawable frame paths to the shared static list. Once onDestroy has cleared
        // the list, position i holds drawableFrames[i], the same index the pager and thumbnails
        // use.
        Collections.addAll(FrameData.pagePaths, FrameData.drawableFrames);
        frames = FrameData.loadFrames(this, 1);
        setupAdapter();
        // An interstitial may be shown on entering the screen, after the pager is ready.
        if (InterstitialAds.canShow(getApplication())) {
            InterstitialAds.show();
        }
    }

    private void updateTitle(){
        if (pasteMode) {
            titleView.setText(getResources().getString(R.string.frame_selection_CutPaste_title));
        } else if(blendMode){
            titleView.setText(getResources().getString(R.string.frame_selection_Blend_Photos_screen_title));
        }else if(collageMode){
            titleView.setText(getResources().getString(R.string.frame_selection_Embed_Collage_title));
        }else{
            titleView.setText(getResources().getString(R.string.frame_selection_embed_title));
        }
    }

    public void loadAdjacentImages() {

        // The previous thumbnail is the frame before the current one, or the last frame when the
        // pager is on position 0.
        if (viewPager.getCurrentItem() == 0) {
            imageLoader.displayImage(FrameData.drawableFrames[FrameData.drawableFrames.length - 1], prevImage);
        } else {
            imageLoader.displayImage(FrameData.drawableFrames[viewPager
                    .getCurrentItem() - 1], prevImage);
        }
        // On the last position or beyond, the next thumbnail is cleared and then wraps to frame 0,
        // and the previous one is set to the second-to-last frame. Example with 10 frames: at
        // position 9 previous shows 8 and next shows 0; at position 0 previous shows 9 and next
        // shows 1.
        if (viewPager.getCurrentItem() >= FrameData.drawableFrames.length - 1) {

            nextImage.setImageResource(0);
            imageLoader.displayImage(FrameData.drawableFrames[FrameData.drawableFrames.length - 2], prevImage);
            imageLoader.displayImage(FrameData.drawableFrames[0], nextImage);
        } else {
            imageLoader.displayImage(FrameData.drawableFrames[viewPager
                    .getCurrentItem() + 1], nextImage);
        }
    }

    public void openSelectedFrame() {

        currentIndex = viewPager.getCurrentItem();
        // A position outside the loaded frame list does nothing and gives no feedback.
        if (currentIndex >= 0 && currentIndex <= frames.size() - 1) {

            if (!ImageLoader.getInstance().getDiskCache()
                    .get(FrameData.pagePaths.get(currentIndex)).exists()
                    && (!FrameData.pagePaths.get(currentIndex).contains("drawable://") &&
                    (!FrameData.pagePaths.get(currentIndex).contains("http://") || !isNetworkAvailable()))) {
                Toast.makeText(this, "Please check internet connection and try again", Toast.LENGTH_SHORT).show();
            } else {
                // Paste takes precedence over blend, and blend over collage, in the same order as
                // updateTitle.
                if (pasteMode) {

                    // Two different StickerActivity classes are used: the cut-paste one here and
                    // the smartblend one for blend mode. Each receives the pager position as
                    // frameindex.
                    Intent intent = new Intent(this, StickerActivity.class);
                    intent.putExtra("paste_photo",true);
                    intent.putExtra("frameindex", currentIndex);
                    startActivity(intent);
                } else if(blendMode){
                    Intent intent = new Intent(this, com.km.famouscollages.smartblend.StickerActivity.class);
                    intent.putExtra("frameindex", currentIndex);
                    startActivity(intent);
                } else{
                    Intent i = new Intent(FrameSelectionScreen.this,
                            EditLandscapeScreen.class);
                    i.putExtra("frameindex", currentIndex);
                    i.putExtra("isCollage", collageMode);
                    startActivity(i);
                }
            }
        }
    }

    public void onClickAddWallpaper(View v) {
        Intent intent = new Intent(FrameSelectionScreen.this, WallpaperMainActivity.class);
        startActivity(intent);
    }

    boolean paused;

    @Override
    protected void onPause() {
        super.onPause();
        // Lets onResume tell a real return to this screen from the first resume after onCreate,
        // which has already set up the adapter.
        paused = true;
    }

    @Override
    protected void onResume() {
        if (paused) {
            paused = false;
            // Rebuilds the adapter and moves the pager back to the position of the last opened
            // frame.
            setupAdapter();
            viewPager.setCurrentItem(currentIndex);
        }
        super.onResume();
    }

    private void setupAdapter() {
        adapter = new FramePagerAdapter(FrameSelectionScreen.this, frames);
        adapter.init();
        viewPager.setAdapter(adapter);
        loadAdjacentImages();
    }

    public void onNext(View v) {
        // Position 9 wraps forward to 0; any other position advances by one.
        if (viewPager.getCurrentItem() == 9) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    public void onPrevious(View v) {
        if (viewPager.getCurrentItem() == 0) {
            // Position 0 wraps back to 9; any other position goes back by one.
            viewPager.setCurrentItem(9);
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Emptying the static list means the next onCreate appends onto an empty list.
        if (FrameData.pagePaths.size() > 0) {
            FrameData.pagePaths.clear();
        }
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void onClickSearch(View v) {
        Intent i = new Intent(FrameSelectionScreen.this, FlickrActivity.class);
        i.putExtra("isCollage", collageMode);
        // The paste flag travels under the key isForPaste here, not under paste_photo as in this
        // activity's own extras.
        i.putExtra("isForPaste", pasteMode);
        i.putExtra("blend_photo", blendMode);
        startActivity(i);
    }
    @Override
    public void onBackPressed() {
        if (InterstitialAds.canShow(getApplication())) {
            InterstitialAds.show();
        }
        super.onBackPressed();
    }

}
