/*
 * Checks MainActivity's home buttons and drawer under Robolectric. The four storage-gated features
 * sit in three parallel arrays, and each one must open the same screen with the same extras from
 * its button and from its drawer item. The tests then follow the permission paths: grant, request
 * codes, the rationale snackbar and the settings snackbar after a denial. Blend photos is the
 * exception that never asks. The share chooser, the privacy policy screen and back handling with
 * the drawer are covered as well.
 */
package com.km.famouscollages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.km.famouscollages.designerframe.FrameSelectionForDesignerFrame;
import com.km.famouscollages.fbcover.FacebookCoverActivity;
import com.km.famouscollages.helpview.CutPasteFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Index i of BUTTONS, ITEMS and SCREENS refers to the same feature, so the three arrays must
     * stay in the same order.
     */
    private static final String[] BUTTONS = {"Photo collage", "Cut paste", "Designer frame", "Cover photo"};
    private static final int[] ITEMS = {R.id.nav_photocollage, R.id.nav_cupaste, R.id.nav_designerframe, R.id.nav_fbcover};
    private static final Class<?>[] SCREENS = {FrameSelectionScreen.class, CutPasteFrames.class,
            FrameSelectionForDesignerFrame.class, FacebookCoverActivity.class};

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh home
     * activity.
     */
    private final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    private static String extras(Intent intent) {
        // A TreeMap sorts the keys, so two intents compare equal whatever order their bundles hold
        // the keys in.
        java.util.Map<String, Object> extras = new java.util.TreeMap<String, Object>();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                extras.put(key, intent.getExtras().get(key));
            }
        }
        return extras.toString();
    }

    private void selectDrawerItem(int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    private static void grantStorage() {
        // Granted on the application, so the permission checks that follow see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @Test
    public void eachFeatureOpensFromItsButtonAndDrawerItemWhenPermitted() {
        grantStorage();
        for (int i = 0; i < BUTTONS.length; i++) {
            Screens.click(home, BUTTONS[i]);
            Intent fromButton = next();
            selectDrawerItem(ITEMS[i]);
            Intent fromDrawer = next();
            for (Intent opened : new Intent[]{fromButton, fromDrawer}) {
                assertEquals(SCREENS[i].getName(), opened.getComponent().getClassName());
            }
            // Equal extras show that the button and the drawer item build the same intent.
            assertEquals(extras(fromButton), extras(fromDrawer));
        }
        // After the loop, the drawer is checked again for the mode flags each of these features
        // sets.
        selectDrawerItem(R.id.nav_photocollage);
        assertTrue(next().getBooleanExtra("isCollage", false));
        selectDrawerItem(R.id.nav_fbcover);
        Intent cover = next();
        assertTrue(cover.getBooleanExtra("isFbCover", false));
        assertFalse(cover.getBooleanExtra("isCollage", true));
    }

    @Test
    public void blendPhotosOpensWithoutAskingForStorage() {
        Screens.click(home, "Blend photos");
        Intent opened = next();
        assertEquals(FrameSelectionScreen.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("blend_photo", false));
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void withoutPermissionEachFeatureAsksWithItsCodeAndTheGrantOpensIt() {
        java.util.Set<Integer> codes = new java.util.HashSet<Integer>();
        for (int i = 0; i < BUTTONS.length; i++) {
            // A fresh activity for each feature means getLastRequestedPermission reflects only
            // this click.
            MainActivity asking = Robolectric.buildActivity(MainActivity.class).setup().get();
            Screens.click(asking, BUTTONS[i]);
            ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
            assertEquals(STORAGE, request.requestedPermissions[0]);
            // Robolectric records a permission request as a started ACTION_REQUEST_PERMISSIONS
            // intent. Consuming it here leaves the feature's own screen as the next intent after
            // the grant.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(asking).getNextStartedActivity().getAction());
            // The set must end with one code per feature, so a result can be traced back to the
            // feature that asked.
            codes.add(request.requestCode);
            grantStorage();
            asking.onRequestPermissionsResult(request.requestCode, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(SCREENS[i].getName(), shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
            // Withdrawing the grant makes the next feature ask again.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        }
        assertEquals(BUTTONS.length, codes.size());
    }

    @Test
    public void afterAnEarlierDenialTheSnackbarActionAsksAgain() {
        // With a rationale due, the click shows the snackbar first and does not request the
        // permission.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Screens.click(home, "Designer frame");
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals(home.getString(R.string.permissions_not_granted_rw), snackbarText());
        // The snackbar action, labelled with the done string, is what finally requests the
        // permission.
        Screens.click(home, home.getString(R.string.done));
        assertEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        grantStorage();
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(FrameSelectionForDesignerFrame.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aDenialShowsTheSnackbarThatOpensThisAppsSettings() {
        Screens.click(home, "Photo collage");
        // Consumes the request intent, so a null after the denial proves no screen was opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(next());
        assertEquals(home.getString(R.string.permissions_not_granted_rw), snackbarText());
        Screens.click(home, home.getString(R.string.goToPermissionSetting));
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app through a package: URI.
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    private String snackbarText() {
        // Idling runs the posted work that shows the snackbar before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) home.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void shareSendsTheTextThroughAChooser() {
        selectDrawerItem(R.id.nav_share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(home.getString(R.string.lbl_share_app), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The text is a space, the shared-by string, a space, the link string, then the package
        // name and the encoded referrer query appended literally.
        assertEquals(" " + home.getString(R.string.shared_by_dexati) + " " + home.getString(R.string.share_link)
                        + "com.km.famouscollages&referrer=utm_source%3Dsocialsharehome%26utm_medium%3Dgenericshare",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyShowsRenderedHtmlWithTappableLinksAndUpAndBackLeave() {
        selectDrawerItem(R.id.nav_privacy_policy);
        Intent opened = next();
        assertEquals(DexatiPrivacyPolicy.class.getName(), opened.getComponent().getClassName());
        // Builds the policy screen twice: the first pass leaves through the Up item, the second
        // through back.
        for (int leave = 0; leave < 2; leave++) {
            Activity policy = Robolectric.buildActivity(DexatiPrivacyPolicy.class, opened).setup().get();
            TextView text = policy.findViewById(R.id.txt_privacy);
            String shown = text.getText().toString();
            assertTrue(shown.contains("Privacy policy"));
            // The rendered text must contain no raw tags, no middot entity and no middle-dot
            // character.
            assertFalse(shown.contains("<") || shown.contains("&middot;") || shown.contains("\u00b7"));
            URLSpan[] links = ((Spanned) text.getText()).getSpans(0, shown.length(), URLSpan.class);
            assertTrue(links.length > 0);
            assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
            if (leave == 0) {
                shadowOf(policy).clickMenuItem(android.R.id.home);
            } else {
                policy.onBackPressed();
            }
            assertTrue(policy.isFinishing());
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenLeaves() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // Robolectric draws no frames: the closing slide is advanced as a draw would advance it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll steps the drawer's settling animation, as a frame would.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer; only the second finishes the activity.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
