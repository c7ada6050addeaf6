/*
 * The name fixes the result's type: a nullable WebcamImage from the downloader, a path String from
 * the saver.
 */
package com.lorridor.feldbergwebcams.app.interfaces;

/**
 * Gets the result of a background task on the UI thread. The name tells which task finished.
 */
public interface TaskFinishedListener {
    void onTaskFinished(Object result, String name);
}
