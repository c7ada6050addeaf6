/*
 * Helpers that let Robolectric tests run real AsyncTasks against a local server and wait for them.
 */
package com.lorridor.feldbergwebcams.app.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import webcamapi.WebcamApiServer;

final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stub API server on the port of the base URL that the build gives the app. */
    static void startStubServer() throws IOException {
        // The build must set feldberg.api.url; without it URI.create(null) throws
        // NullPointerException.
        WebcamApiServer.start(URI.create(System.getProperty("feldberg.api.url")).getPort());
    }

    /** Waits until the AsyncTasks started so far have run, then runs what they posted to the UI thread. */
    static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this marker runs only after
        // every task queued before it; idle then runs the onPostExecute calls they posted.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
