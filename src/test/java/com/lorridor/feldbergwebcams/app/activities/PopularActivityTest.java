/*
 * Runs PopularActivity against the stub server, which reads its list from WebcamApiServer.data on
 * every request, so a test can swap that path to serve any body. One test walks load, refresh, tap
 * and up; the other serves a non-JSON body, then entries with missing or non-numeric fields.
 */
package com.lorridor.feldbergwebcams.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorridor.feldbergwebcams.app.R;
import com.lorridor.feldbergwebcams.app.model.domain.Webcam;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webcamapi.WebcamApiServer;

@RunWith(RobolectricTestRunner.class)
public class PopularActivityTest {
    /**
     * data is static, so the default path is kept here and put back after each test; otherwise a
     * swapped path would reach every later test in the JVM.
     */
    private final Path stubData = WebcamApiServer.data;

    @Before
    public void startServer() throws Exception {
        TestSupport.startStubServer();
    }

    @After
    public void restoreData() {
        WebcamApiServer.data = stubData;
    }

    @Test
    public void listsWebcamsRefreshesAndOpensTheTappedOne() throws Exception {
        PopularActivity popular = Robolectric.setupActivity(PopularActivity.class);
        TestSupport.finishTasks();
        ListAdapter list = popular.getListView().getAdapter();
        // Counts and positions assume the default data file holds four webcams in this order.
        assertEquals(4, list.getCount());
        assertEquals("Feldbergturm", ((TextView) list.getView(1, null, popular.getListView())).getText().toString());

        shadowOf(popular).clickMenuItem(R.id.action_menu_popular_refreshlist);
        // Refresh empties the adapter at once, before the new request finishes.
        assertEquals(0, list.getCount());
        TestSupport.finishTasks();
        assertEquals(4, list.getCount());

        // Position 2 is the third row; its Webcam travels whole as the Serializable extra.
        popular.getListView().performItemClick(null, 2, 2);
        Intent intent = shadowOf(popular).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), intent.getComponent().getClassName());
        Webcam webcam = (Webcam) intent.getSerializableExtra("webcam");
        assertEquals("Grafenmatt", webcam.getName());
        assertEquals(3, webcam.getId());

        shadowOf(popular).clickMenuItem(android.R.id.home);
        assertTrue(popular.isFinishing());
    }

    @Test
    public void malformedBodyLeavesListEmptyAndIncompleteEntriesAreSkipped() throws Exception {
        // A new temp file each run, so the default data file is left as it is.
        Path body = Files.createTempFile("popular", ".json");
        WebcamApiServer.data = body;
        Files.write(body, "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8));
        PopularActivity popular = Robolectric.setupActivity(PopularActivity.class);
        TestSupport.finishTasks();
        ListAdapter list = popular.getListView().getAdapter();
        assertEquals(0, list.getCount());

        // One entry lacks an id, one a name, one has a text id, and one is complete; only the
        // complete one yields a row, so bad entries are skipped one by one.
        Files.write(body, ("{\"webcams\":[{\"name\":\"No id\"},{\"webcamid\":5},"
                + "{\"name\":\"Text id\",\"webcamid\":\"five\"},{\"name\":\"Zeiger\",\"webcamid\":4}]}").getBytes(StandardCharsets.UTF_8));
        shadowOf(popular).clickMenuItem(R.id.action_menu_popular_refreshlist);
        TestSupport.finishTasks();
        assertEquals(1, list.getCount());
        assertEquals("Zeiger", ((Webcam) list.getItem(0)).getName());
    }
}
