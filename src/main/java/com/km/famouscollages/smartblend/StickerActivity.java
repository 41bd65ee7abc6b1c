package com.km.famouscollages.smartblend;

import com.km.famouscollages.EditLandscapeScreen;

/**
 * The blend screen opened from FrameSelectionScreen in blend mode: it shows the chosen frame.
 */
public class StickerActivity extends EditLandscapeScreen {
}
