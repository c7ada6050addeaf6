/*
 * Configures the PiwikApplication base with a tracker URL, a site ID and a null auth token for the
 * app's analytics.
 */
package com.lorridor.feldbergwebcams.app;

import org.piwik.sdk.PiwikApplication;

public class Main extends PiwikApplication {
    @Override
    public String getTrackerUrl() {
        return "http://analytics.tracker.example/piwik.php";
    }

    @Override
    public Integer getSiteId() {
        return 20;
    }

    @Override
    public String getAuthToken() {
        return null;
    }


}
