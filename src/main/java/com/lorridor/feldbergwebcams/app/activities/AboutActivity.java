/*
 * Shows the about screen with a version label, a banner ad and a suggestion button that opens an
 * email chooser for feedback. Each start records a screen view. The suggestion button records a
 * send event. If no app can handle the chooser, it records a failure event and shows a short toast
 * instead. The action bar's up arrow behaves like the back button.
 */
package com.lorridor.feldbergwebcams.app.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorridor.feldbergwebcams.app.Constants;
import com.lorridor.feldbergwebcams.app.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.piwik.sdk.PiwikApplication;

public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcam_about);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = findViewById(R.id.adView);
        // The emulator and one fixed device ID are registered as test devices, so ads requested on
        // them are served as test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("A8A1D607DA51A97FFD2A9B4E5A1A8551").build();
        adView.loadAd(adRequest);

        TextView name = findViewById(R.id.aboutTextViewVersion);
        // The label becomes the localized prefix, a space and APP_VERSION, for example the prefix
        // followed by " 2.0".
        name.setText(getString(R.string.about_app_version) + " " + Constants.APP_VERSION);

        Button button = findViewById(R.id.buttonSuggestion);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email messages.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android: Feldberg Webcams");
                emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.about_suggestion_text_mail));

                try {
                    ((PiwikApplication) getApplication()).getTracker().trackEvent("Suggestion", "Success", "Send", 1);
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.about_suggestion_dialog_title)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(AboutActivity.this, getString(R.string.about_suggestion_nomailclients), Toast.LENGTH_SHORT).show();

                    ((PiwikApplication) getApplication()).getTracker().trackEvent("Suggestion", "Failed", "NoMailClient", 1);
                }
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracking runs in onStart rather than onCreate, so a screen view is recorded each time
        // the screen becomes visible again, not only when it is first created.
        initPiwik();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bReturnValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation simply returns to the previous screen instead of starting a parent
                // activity.
                super.onBackPressed();
                bReturnValue = true;
                break;
            default:
                bReturnValue = super.onOptionsItemSelected(item);
                break;
        }

        return bReturnValue;
    }

    /**
     * Turns dry-run off so tracked hits are actually sent, then records the about screen view.
     */
    private void initPiwik() {
        ((PiwikApplication) getApplication()).getGlobalSettings().setDryRun(false);
        ((PiwikApplication) getApplication()).getTracker().trackScreenView("/AboutActivity", "About Screen");
    }

}
