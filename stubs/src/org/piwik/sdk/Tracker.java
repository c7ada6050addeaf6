/*
 * Stand-in for the Piwik analytics SDK's tracker, which is not served here: it sends nothing and
 * writes each hit, with the tracker URL and site id, to android.util.Log.
 */
package org.piwik.sdk;

import android.util.Log;

public class Tracker {
    private final String trackerUrl;
    private final Integer siteId;

    Tracker(String trackerUrl, Integer siteId) {
        this.trackerUrl = trackerUrl;
        this.siteId = siteId;
    }

    public void trackScreenView(String path, String title) {
        log("screen " + path + " \"" + title + "\"");
    }

    public void trackEvent(String category, String action, String label, int value) {
        log("event " + category + "/" + action + "/" + label + " = " + value);
    }

    /**
     * Hits only go to Log here; the Piwik tracker sends them to the tracker URL.
     */
    private void log(String hit) {
        Log.i("Tracker", trackerUrl + " site " + siteId + " " + hit);
    }
}
