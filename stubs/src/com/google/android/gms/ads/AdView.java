/*
 * Stand-in for the Google Mobile Ads banner, which is not served here: an empty view that fetches
 * nothing and writes each load to android.util.Log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs here; the real AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "loadAd");
    }
}
