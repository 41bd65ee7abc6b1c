package com.km.famouscollages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.km.famouscollages.frames.FrameData;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the frame chosen in FrameSelectionScreen: FrameData.pagePaths at the "frameindex" extra.
 * The photo editing on the frame is not part of this source.
 */
public class EditLandscapeScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView frameView = new ImageView(this);
        setContentView(frameView);
        int frameIndex = getIntent().getIntExtra("frameindex", 0);
        ImageLoader.getInstance().displayImage(FrameData.pagePaths.get(frameIndex), frameView);
    }
}
