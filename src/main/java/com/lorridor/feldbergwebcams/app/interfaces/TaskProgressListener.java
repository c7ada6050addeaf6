/*
 * The image downloader reports here with an Integer percent of the Content-Length read so far.
 */
package com.lorridor.feldbergwebcams.app.interfaces;

/**
 * Gets the progress of a background task on the UI thread. The name tells which task reports.
 */
public interface TaskProgressListener {
    void onTaskProgress(Object progress, String name);
}
