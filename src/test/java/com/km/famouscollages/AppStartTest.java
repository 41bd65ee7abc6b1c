/*
 * Starts the activity that the manifest marks as launcher, found through the package manager's
 * launch intent rather than a named class. It then checks the home screen that results: the image
 * loader is initialised, the toolbar shows the app name, the drawer and its six-item menu are
 * present, and the visible buttons appear in order.
 */
package com.km.famouscollages;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: the launcher activity of the manifest, under ApplicationController. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsHomeScreenWithImageLoaderReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application object must be the app's own ApplicationController class.
        assertTrue(app instanceof ApplicationController);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so the home screen is fully built before the
        // checks.
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(app.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertEquals(6, ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().size());
        List<String> buttons = new ArrayList<String>();
        collectButtons(home.findViewById(R.id.rootLayout), buttons);
        // Prints the title and labels to the test output for inspection.
        System.out.println(home.getTitle() + " home screen: " + buttons);
        // Order is depth-first view order, and only buttons shown on screen count.
        assertEquals(Arrays.asList("Photo collage", "Cut paste", "Designer frame", "Cover photo", "Blend photos"), buttons);
    }

    private static void collectButtons(View view, List<String> words) {
        // isShown is false when the view or any ancestor is not visible, so buttons inside hidden
        // groups are left out.
        if (view instanceof Button && view.isShown()) {
            words.add(((Button) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
