/*
 * Wraps the decoded Bitmap; the downloader builds one only from a non-null bitmap, so failure
 * shows as a null WebcamImage.
 */
package com.lorridor.feldbergwebcams.app.model.domain;

import android.graphics.Bitmap;

/**
 * A decoded webcam picture.
 */
public class WebcamImage {
    private final Bitmap bitmap;

    public WebcamImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
