/*
 * Stand-in for the Google Mobile Ads request, which is not served here: it holds nothing, as the
 * stand-in AdView fetches nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    public static final class Builder {
        /**
         * The id is ignored here; the real builder marks that device as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
