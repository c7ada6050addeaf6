/*
 * Compresses the picture to JPEG at quality 90 on a background thread, naming the file after the
 * current time in milliseconds so that later saves get new names. The path reaches the listener on
 * the UI thread, and callers tell failure by an empty string rather than null.
 */
package com.lorridor.feldbergwebcams.app.model.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.lorridor.feldbergwebcams.app.Constants;
import com.lorridor.feldbergwebcams.app.interfaces.TaskFinishedListener;
import com.lorridor.feldbergwebcams.app.model.domain.WebcamImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a webcam picture as a JPEG file into SAVE_FOLDER_PATH. The result is the file's path,
 * or "" when it could not be written.
 */
public class WebcamImageSaver extends AsyncTask<WebcamImage, Void, String> {
    private static final String NAME = "WebcamImageSaver";
    private TaskFinishedListener taskFinishedListener;

    public void setTaskFinishedListener(TaskFinishedListener taskFinishedListener) {
        this.taskFinishedListener = taskFinishedListener;
    }

    @Override
    protected String doInBackground(WebcamImage... webcamImages) {
        // The mkdirs result is ignored: if the folder cannot be made, opening the stream throws an
        // IOException and the result is "".
        new File(Constants.SAVE_FOLDER_PATH).mkdirs();
        // SAVE_FOLDER_PATH is joined to the file name without a separator, so it has to end with
        // one.
        String path = Constants.SAVE_FOLDER_PATH + "webcam_" + System.currentTimeMillis() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(path)) {
            return webcamImages[0].getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out) ? path : "";
        } catch (IOException e) {
            Log.e(NAME, "Failed to save the webcam image", e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (taskFinishedListener != null) {
            taskFinishedListener.onTaskFinished(path, NAME);
        }
    }
}
