/*
 * Fetches one webcam picture over HTTP on a background thread and buffers the whole body in memory
 * before decoding it into a Bitmap. Listeners are set before execute and called on the UI thread:
 * progress after each chunk read, then the result once, both tagged with NAME. A non-200 status,
 * an IOException and undecodable bytes all end in a null result.
 */
package com.lorridor.feldbergwebcams.app.model.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.lorridor.feldbergwebcams.app.Constants;
import com.lorridor.feldbergwebcams.app.interfaces.TaskFinishedListener;
import com.lorridor.feldbergwebcams.app.interfaces.TaskProgressListener;
import com.lorridor.feldbergwebcams.app.model.domain.Webcam;
import com.lorridor.feldbergwebcams.app.model.domain.WebcamImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the latest picture of a webcam. Progress is reported in percent; the result is a
 * WebcamImage, or null when the download or decoding failed.
 */
public class WebcamImageDownloader extends AsyncTask<Webcam, Integer, WebcamImage> {
    /**
     * Given to both listeners and to Log, so a listener can tell this task from the saver.
     */
    private static final String NAME = "WebcamImageDownloader";
    private TaskFinishedListener taskFinishedListener;
    private TaskProgressListener taskProgressListener;

    public void setTaskFinishedListener(TaskFinishedListener taskFinishedListener) {
        this.taskFinishedListener = taskFinishedListener;
    }

    public void setTaskProgressListener(TaskProgressListener taskProgressListener) {
        this.taskProgressListener = taskProgressListener;
    }

    @Override
    protected WebcamImage doInBackground(Webcam... webcams) {
        try {
            // execute must be given at least one webcam; only the first is used. The device's
            // Android release is appended directly after API_URL_IMAGE_DOWNLOAD, followed by the
            // WebcamID parameter.
            URL url = new URL(Constants.API_URL_IMAGE_DOWNLOAD + Build.VERSION.RELEASE + "&WebcamID=" + webcams[0].getId());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                // Any status but 200, such as a 404, returns null before the body is read; the
                // finally block still disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // -1 when the server sends no Content-Length, and then no progress is published.
                int length = connection.getContentLength();
                InputStream content = connection.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = content.read(buffer)) != -1) {
                    data.write(buffer, 0, read);
                    if (length > 0) {
                        // Multiplying before dividing keeps the percent from truncating to 0: 8192
                        // of 20480 bytes gives 819200 / 20480 = 40.
                        publishProgress(100 * data.size() / length);
                    }
                }
                // decodeByteArray gives null for bytes that are not an image, such as an HTML page
                // sent with status 200.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size());
                return bitmap == null ? null : new WebcamImage(bitmap);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e(NAME, "Failed to download the webcam image", e);
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Listeners are optional; with none set, progress and the result are dropped.
        if (taskProgressListener != null) {
            taskProgressListener.onTaskProgress(progress[0], NAME);
        }
    }

    @Override
    protected void onPostExecute(WebcamImage result) {
        if (taskFinishedListener != null) {
            taskFinishedListener.onTaskFinished(result, NAME);
        }
    }
}
