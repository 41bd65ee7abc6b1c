package com.km.famouscollages.flickr;

import android.app.Activity;

/**
 * A plain screen: the photo search itself is not part of this source.
 */
public class FlickrActivity extends Activity {
}
