package com.km.famouscollages.cutpaste.util.utils;

import com.km.famouscollages.EditLandscapeScreen;

/**
 * The cut-paste screen opened from FrameSelectionScreen in paste mode: it shows the chosen frame.
 */
public class StickerActivity extends EditLandscapeScreen {
}
