/*
 * Shows one webcam image passed in the launching intent. onCreate reads the Webcam extra, titles
 * the action bar and starts an asynchronous load through the webcam; the finished callback fills
 * the image view and hides the spinner. The loaded WebcamImage is kept in a field so the share
 * action can hand it to WebcamImageSaver, which reports back a file path for a send intent. A
 * refresh action clears the view and repeats the load, and each start records a screen view titled
 * with the webcam ID.
 */
package com.lorridor.feldbergwebcams.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;

import com.lorridor.feldbergwebcams.app.R;
import com.lorridor.feldbergwebcams.app.interfaces.TaskFinishedListener;
import com.lorridor.feldbergwebcams.app.interfaces.TaskProgressListener;
import com.lorridor.feldbergwebcams.app.model.domain.Webcam;
import com.lorridor.feldbergwebcams.app.model.domain.WebcamImage;
import com.lorridor.feldbergwebcams.app.model.tasks.WebcamImageSaver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.piwik.sdk.PiwikApplication;

public class DisplayActivity extends Activity {
    /**
     * Defaults to 1 and is used only in the tracked screen title; it keeps that value when the
     * intent carries no webcam.
     */
    private int webcamId = 1;
    private Webcam webcam;
    private WebcamImage webcamImage;
    private ImageView webcamImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the loading spinner toggled
        // throughout this class depends on this feature.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_webcam_display);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("A8A1D607DA51A97FFD2A9B4E5A1A8551").build();
        adView.loadAd(adRequest);

        setProgressBarIndeterminateVisibility(Boolean.TRUE);

        Intent intent = getIntent();
        Webcam webcam = (Webcam) intent.getSerializableExtra("webcam");
        // Defaults to true when the extra is absent, as when PopularActivity starts this screen
        // without setting it.
        boolean randomwebcam = intent.getBooleanExtra("RandomWebcam", true);
        if (webcam != null)
            webcamId = webcam.getId();

        // When a webcam is present on Honeycomb or later, its name is set below and replaces this
        // title.
        if (randomwebcam)
            getActionBar().setTitle(getString(R.string.title_activity_webcam_random));

        if (webcam != null) {
            this.webcam = webcam;
            webcamImageView = findViewById(R.id.webcam_image);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActionBar().setTitle(webcam.getName());
            }
            downloadWebcamImage();
        } else {
            // Without a webcam there is nothing to load, and webcamImageView is assigned only in
            // the branch above, so the activity closes.
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreate, so webcamId already holds the intent webcam's ID when the
        // screen view is tracked.
        initPiwik();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_displaywebcam, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bReturnValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                bReturnValue = true;
                break;
            case R.id.action_share:
                shareImage();
                bReturnValue = true;
                break;
            case R.id.action_refresh:

                ((PiwikApplication) getApplication()).getTracker().trackEvent("Reload", "DisplayWebcam", "Reloaded", 1);

                // The spinner is shown again here because the finished callback hid it after the
                // previous load.
                setProgressBarIndeterminateVisibility(Boolean.TRUE);
                downloadWebcamImage();
                bReturnValue = true;
                break;
            default:
                bReturnValue = super.onOptionsItemSelected(item);
                break;
        }
        return bReturnValue;
    }

    private void initPiwik() {
        ((PiwikApplication) getApplication()).getGlobalSettings().setDryRun(false);
        // For a webcam with ID 7 the title reads "Display Webcam: 7".
        String trackScreenViewTitle = "Display Webcam: " + webcamId;

        ((PiwikApplication) getApplication()).getTracker().trackScreenView("/DisplayActivity", trackScreenViewTitle);
    }

    private void downloadWebcamImage() {
        TaskFinishedListener taskFinishedListener = new TaskFinishedListener() {
            @Override
            public void onTaskFinished(Object inResult, String inName) {
                // Only a WebcamImage result updates the view and hides the spinner. Any other
                // result leaves the view empty and the spinner running.
                if (inResult instanceof WebcamImage) {
                    webcamImage = (WebcamImage) inResult;
                    // Kept so that shareImage saves the image currently on screen.
                    webcamImageView.setImageBitmap(webcamImage.getBitmap());
                    setProgressBarIndeterminateVisibility(Boolean.FALSE);
                }
            }
        };

        // Progress reports are received but nothing is displayed for them.
        TaskProgressListener taskProgressListener = new TaskProgressListener() {
            @Override
            public void onTaskProgress(Object inResult, String inName) {

                if (inResult instanceof Integer) {

                }
            }
        };
        // Clearing the view first means a refresh shows an empty view until the new bitmap
        // arrives, rather than the old image.
        webcamImageView.setImageBitmap(null);
        webcam.getWebcamImage(taskFinishedListener, taskProgressListener);
    }

    private void shareImage() {
        // Sharing does nothing until a download has finished, since webcamImage is set only in the
        // finished callback.
        if (webcamImage != null) {
            TaskFinishedListener taskFinishedListener = new TaskFinishedListener() {
                @Override
                public void onTaskFinished(Object result, String name) {
                    if (result instanceof String) {
                        String resultPath = (String) result;
                        if (!resultPath.isEmpty()) {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + resultPath));
                            share.setType("image/jpeg");
                            startActivity(Intent.createChooser(share, getResources().getText(R.string.send_to)));
                        }
                    }
                }
            };
            WebcamImageSaver webcamImageSaver = new WebcamImageSaver();
            webcamImageSaver.setTaskFinishedListener(taskFinishedListener);
            // Saving runs asynchronously. The chooser opens later from the callback, while the
            // sharing event below is tracked right away.
            webcamImageSaver.execute(webcamImage);

            ((PiwikApplication) getApplication()).getTracker().trackEvent("Sharing", "Share Webcam", "Shared", 1);
        }
    }
}
