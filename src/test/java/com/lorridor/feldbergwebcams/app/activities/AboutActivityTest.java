/*
 * Robolectric tests of the about screen: its version text, the mail chooser built by the
 * suggestion button, and the tracking and ad calls. The Tracker and AdView used here only write to
 * Log, so the tests search ShadowLog by tag and substring.
 */
package com.lorridor.feldbergwebcams.app.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorridor.feldbergwebcams.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsVersionOpensMailChooserAndTracks() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("Version 2.0", ((TextView) about.findViewById(R.id.aboutTextViewVersion)).getText().toString());

        // Robolectric does not check activities by default, so startActivity succeeds and the
        // success event is tracked.
        about.findViewById(R.id.buttonSuggestion).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Matches the tracker URL and site id prefix that Tracker.log writes before each hit, so
        // the screen view went through the application's tracker.
        assertTrue(logged("Tracker", "http://analytics.tracker.example/piwik.php site 20 screen /AboutActivity"));
        assertTrue(logged("Tracker", "event Suggestion/Success/Send"));
        assertTrue(logged("AdView", "loadAd"));
    }

    @Test
    public void withoutMailAppShowsToast() {
        // checkActivities makes startActivity throw ActivityNotFoundException when nothing handles
        // the intent, as on a device with no mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(R.id.buttonSuggestion).performClick();
        assertEquals("No mail app is installed.", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("Tracker", "event Suggestion/Failed/NoMailClient"));
    }

    private static boolean logged(String tag, String text) {
        // Substring match, so the text can sit anywhere in a message logged under that tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
