package com.km.famouscollages.helpview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.km.famouscollages.FrameSelectionScreen;
import com.km.famouscollages.R;

/**
 * Tells how cut paste works, then leads on to the frames in paste mode.
 */
public class CutPasteFrames extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_paste_help);
    }

    public void onContinue(View v) {
        Intent intent = new Intent(this, FrameSelectionScreen.class);
        intent.putExtra("paste_photo", true);
        startActivity(intent);
    }
}
