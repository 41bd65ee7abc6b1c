package com.km.famouscollages.frames;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One image page per frame. The pages are not clickable, so a tap reaches the pager's own touch
 * listener, which opens the frame.
 */
public class FramePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<FrameItem> frames;
    private ImageLoader imageLoader;

    public FramePagerAdapter(Context context, List<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    /**
     * Must be called before the adapter is attached to the pager.
     */
    public void init() {
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.displayImage(frames.get(position).getPath(), page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
