/*
 * Activity that shows the privacy policy, held as an HTML string resource, in a text view whose
 * links can be tapped. The toolbar's up arrow is routed through onBackPressed, so both ways out
 * pass the same interstitial ad check before the activity closes.
 */
package com.km.famouscollages;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.ads.client.InterstitialAds;

public class DexatiPrivacyPolicy extends AppCompatActivity {

    private TextView policyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dexati_policy);
        Toolbar toolbar = findViewById(R.id.actionbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar installed on the line above, so it is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        policyView = findViewById(R.id.txt_privacy);
        String data = getString(R.string.privacy_html);

        // From API 24 the overload with a flag is used. Only this branch turns "&middot;" entities
        // into spaces first.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            Spanned spanned = Html.fromHtml(replaceMiddot(data),Html.FROM_HTML_MODE_LEGACY);
            policyView.setText(spanned);
        } else{
            Spanned spanned = Html.fromHtml(data);
            policyView.setText(spanned);
        }
        // Without LinkMovementMethod, the link spans produced by Html.fromHtml are drawn but do
        // not respond to taps.
        policyView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Null gives an empty string. Otherwise every "&middot;" entity becomes a single space.
     */
    public static String replaceMiddot(final String line){
        if(line==null){
            return "";
        }else {
            return line.replace("&middot;", " ");
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // Up behaves exactly like the back key, ad check included.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // The ad is shown first; super.onBackPressed() then finishes the activity whether or not
        // an ad was shown.
        if (InterstitialAds.canShow(getApplication())) {
            InterstitialAds.show();
        }
        super.onBackPressed();
    }
}
