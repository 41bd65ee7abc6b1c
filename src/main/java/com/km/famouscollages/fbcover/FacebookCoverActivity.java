package com.km.famouscollages.fbcover;

import android.app.Activity;

/**
 * A plain screen: the cover editor is not part of this source.
 */
public class FacebookCoverActivity extends Activity {
}
