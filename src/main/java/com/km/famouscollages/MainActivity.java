/*
 * Home screen with a navigation drawer and buttons that launch the app's features. Each feature
 * that needs storage goes through requestStorageAndOpen with its own request code. That code is
 * both the permission request code and, in openFeature, the selector of the screen to open, so a
 * grant arriving in onRequestPermissionsResult continues to the feature the user chose. Blend
 * photos opens directly, without the permission step. The drawer also offers sharing the app and
 * the privacy policy.
 */
package com.km.famouscollages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.ads.client.BannerAds;
import com.ads.client.InterstitialAds;
import com.km.famouscollages.designerframe.FrameSelectionForDesignerFrame;
import com.km.famouscollages.fbcover.FacebookCoverActivity;
import com.km.famouscollages.helpview.CutPasteFrames;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * These codes serve as permission request codes and as the case labels in openFeature's
     * switch. As final int fields with constant initialisers they are valid case labels, and they
     * must stay distinct.
     */
    private final int photoCollageRequest = 111;
    private final int cutPasteRequest = 112;
    private final int designerFrameRequest = 113;
    private final int fbCoverRequest = 114;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_slide_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Interstitials are set up here on the home screen; the other screens call canShow and
        // show on the same Application object.
        InterstitialAds.initialize(getApplication());
        BannerAds.load(this, findViewById(R.id.adViewBottom), 3);

    }

    public void onPhotoFramesCollage(View v) {
        requestStorageAndOpen(photoCollageRequest);
    }


    public void onClickDesignerFrame(View view) {
        requestStorageAndOpen(designerFrameRequest);
    }

    public void onFbCover(View view) {
        requestStorageAndOpen(fbCoverRequest);
    }
    public void onClickBlendPhotos(View v){
        startBlendPhotos();
    }

    public void startBlendPhotos() {
        // Opens the blend mode of FrameSelectionScreen with no storage permission check.
        Intent intent = new Intent(MainActivity.this,
                FrameSelectionScreen.class);

        intent.putExtra("blend_photo", true);
        startActivity(intent);
    }

    public void openCutPhoto(View v) {
        requestStorageAndOpen(cutPasteRequest);
    }

    private void requestStorageAndOpen(final int requestCode) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // If granted, the feature opens at once. If not, the user is either shown an
            // explanation snackbar whose action asks for permission, or asked directly. Both
            // requests carry requestCode back to onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // An indefinite snackbar stays until the user acts on it or it is dismissed,
                    // and the permission request is made only from its action.
                    Snackbar.make(findViewById(R.id.rootLayout), R.string.permissions_not_granted_rw, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.done, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                                }
                            }).show();
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    }
                }
            } else {
                openFeature(requestCode);
            }
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Drawer items reuse the button paths, so both go through the same permission step. The
        // drawer closes after any item, and returning true marks the item as handled.
        if (id == R.id.nav_photocollage) {
            requestStorageAndOpen(photoCollageRequest);
        } else if (id == R.id.nav_cupaste) {
            requestStorageAndOpen(cutPasteRequest);
        } else if (id == R.id.nav_designerframe) {
            requestStorageAndOpen(designerFrameRequest);
        } else if (id == R.id.nav_fbcover) {
            requestStorageAndOpen(fbCoverRequest);
        } else if (id == R.id.nav_share) {
            shareApp();
        }else if (id == R.id.nav_privacy_policy){
            startActivity(new Intent(this, DexatiPrivacyPolicy.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void shareApp() {
        final Intent share = new Intent(Intent.ACTION_SEND);
        String appName = getPackageName();

        // The text is the shared-by string, a space, the share link string, the package name and
        // fixed referrer query parameters. The builder grows past its initial capacity of 32 as
        // needed.
        final String downloadableText = new StringBuilder(32)
                .append(getString(R.string.shared_by_dexati))
                .append(' ')
                .append(getString(R.string.share_link))
                .append(appName)
                .append("&referrer=utm_source%3Dsocialsharehome%26utm_medium%3Dgenericshare")
                .toString();
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, " " + downloadableText);

        startActivity(Intent.createChooser(share, getString(R.string.lbl_share_app)));
    }
    private void openFeature(int request){
        // A code not listed here opens nothing.
        switch (request){
            case photoCollageRequest:
                Intent intent = new Intent(MainActivity.this, FrameSelectionScreen.class);
                // isCollage makes FrameSelectionScreen show the collage title and pass isCollage
                // on to its editor.
                intent.putExtra("isCollage", true);
                startActivity(intent);
                break;
            case cutPasteRequest:
                startActivity(new Intent(this, CutPasteFrames.class));
                break;
            case designerFrameRequest:
                startActivity(new Intent(this, FrameSelectionForDesignerFrame.class));
                break;
            case fbCoverRequest:
                Intent fbIntent = new Intent(this, FacebookCoverActivity.class);
                fbIntent.putExtra("isCollage", false);
                fbIntent.putExtra("isFbCover", true);
                startActivity(fbIntent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The check uses the current permission state, not grantResults. A result for any of the
        // four codes opens its feature only if storage write is now granted; otherwise the
        // snackbar offers the app's settings screen.
        if(hasStoragePermission()){
            openFeature(requestCode);
        }else {
            Snackbar.make(findViewById(R.id.rootLayout), R.string.permissions_not_granted_rw, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.goToPermissionSetting, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainActivity.openAppSettings(MainActivity.this);
                        }
                    }).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    public static void openAppSettings(final Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The package URI selects this app's details page, and FLAG_ACTIVITY_NEW_TASK starts that
        // settings screen in its own task.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    private boolean hasStoragePermission() {
        return checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Otherwise the exit ad takes the place of the default
        // back action when it is ready, and super.onBackPressed is not called in that case.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (InterstitialAds.isExitAdReady(getApplication())) {
                InterstitialAds.showExitAd(this);
            } else {
                super.onBackPressed();
            }
        }
    }
}
