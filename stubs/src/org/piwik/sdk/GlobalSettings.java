/*
 * Stand-in for the Piwik analytics SDK's global settings, which are not served here. The stand-in
 * tracker sends nothing, whether dry run is set or not.
 */
package org.piwik.sdk;

public class GlobalSettings {
    /**
     * Empty here; in Piwik, dry run keeps hits from being sent.
     */
    public void setDryRun(boolean dryRun) {
    }
}
