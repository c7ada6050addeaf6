/*
 * Stand-in for the Piwik analytics SDK, which is not served here: an application that hands out a
 * tracker writing each hit to android.util.Log. It sends nothing.
 */
package org.piwik.sdk;

import android.app.Application;

public abstract class PiwikApplication extends Application {
    private final GlobalSettings globalSettings = new GlobalSettings();
    private Tracker tracker;

    public abstract String getTrackerUrl();

    public abstract Integer getSiteId();

    public abstract String getAuthToken();

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker(getTrackerUrl(), getSiteId());
        }
        return tracker;
    }

    public GlobalSettings getGlobalSettings() {
        return globalSettings;
    }
}
