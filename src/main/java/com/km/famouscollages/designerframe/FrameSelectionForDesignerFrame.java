package com.km.famouscollages.designerframe;

import android.app.Activity;

/**
 * A plain screen: the designer frames are not part of this source.
 */
public class FrameSelectionForDesignerFrame extends Activity {
}
