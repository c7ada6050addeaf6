/*
 * Holds a webcam's id and name and starts the download of its own picture. Each getWebcamImage
 * call builds a fresh WebcamImageDownloader, attaches both listeners and executes it with this
 * webcam. An AsyncTask can run only once, so every call is a separate request whose result reaches
 * the listeners later, on the UI thread.
 */
package com.lorridor.feldbergwebcams.app.model.domain;

import com.lorridor.feldbergwebcams.app.interfaces.TaskFinishedListener;
import com.lorridor.feldbergwebcams.app.interfaces.TaskProgressListener;
import com.lorridor.feldbergwebcams.app.model.tasks.WebcamImageDownloader;

import java.io.Serializable;

/**
 * A webcam of the API, passed between screens as the "webcam" extra.
 */
public class Webcam implements Serializable {
    /**
     * Goes into the download URL as WebcamID; a Webcam whose id was never set sends 0.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Downloads the latest picture of this webcam in the background and hands a WebcamImage to
     * the finished listener.
     */
    public void getWebcamImage(TaskFinishedListener taskFinishedListener, TaskProgressListener taskProgressListener) {
        WebcamImageDownloader webcamImageDownloader = new WebcamImageDownloader();
        webcamImageDownloader.setTaskFinishedListener(taskFinishedListener);
        webcamImageDownloader.setTaskProgressListener(taskProgressListener);
        webcamImageDownloader.execute(this);
    }
}
