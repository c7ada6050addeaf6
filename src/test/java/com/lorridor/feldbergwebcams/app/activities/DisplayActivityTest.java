/*
 * Runs DisplayActivity against the stub server and uses finishTasks to let the download and save
 * tasks finish before checking the ImageView. Pictures are compared by their centre pixel: the
 * server paints each webcam in one solid colour taken from its data entry, so the same id gives
 * the same colour.
 */
package com.lorridor.feldbergwebcams.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.lorridor.feldbergwebcams.app.Constants;
import com.lorridor.feldbergwebcams.app.R;
import com.lorridor.feldbergwebcams.app.model.domain.Webcam;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    @Before
    public void startServer() throws Exception {
        TestSupport.startStubServer();
    }

    @Test
    public void showsTheWebcamsPictureAndReloadsIt() throws Exception {
        DisplayActivity display = open(2, "Feldbergturm");
        assertEquals("Feldbergturm", display.getActionBar().getTitle());
        TestSupport.finishTasks();
        int colour = picture(display).getPixel(160, 120);

        shadowOf(display).clickMenuItem(R.id.action_refresh);
        // Expects a BitmapDrawable without a bitmap right after refresh; a null drawable would
        // make picture() throw instead.
        assertNull(picture(display));
        TestSupport.finishTasks();
        // Same id, same data entry, so the reloaded picture keeps its colour.
        assertEquals(colour, picture(display).getPixel(160, 120));

        DisplayActivity other = open(3, "Grafenmatt");
        TestSupport.finishTasks();
        assertNotEquals(colour, picture(other).getPixel(160, 120));
    }

    @Test
    public void withoutAWebcamTheScreenCloses() {
        // Started with no webcam extra, the activity finishes itself during setup.
        assertTrue(Robolectric.setupActivity(DisplayActivity.class).isFinishing());
    }

    @Test
    public void sharesOnlyALoadedPictureAsJpeg() throws Exception {
        // An id expected to have no data entry gets a 404, so no picture loads and share must
        // start nothing.
        DisplayActivity unknown = open(99, "Unknown");
        TestSupport.finishTasks();
        shadowOf(unknown).clickMenuItem(R.id.action_share);
        // Share saves the picture through a background task first, so a second finishTasks is
        // needed before the chooser appears.
        TestSupport.finishTasks();
        assertNull(shadowOf(unknown).getNextStartedActivity());

        DisplayActivity display = open(1, "Seebuck");
        TestSupport.finishTasks();
        shadowOf(display).clickMenuItem(R.id.action_share);
        TestSupport.finishTasks();
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        assertTrue(stream.getPath().startsWith(Constants.SAVE_FOLDER_PATH));
        byte[] jpeg = Files.readAllBytes(Paths.get(stream.getPath()));
        // Little-endian read of the first two bytes: FF then D8, the JPEG start-of-image marker,
        // gives (0xD8 << 8) | 0xFF = 0xD8FF.
        assertEquals(0xD8FF, (jpeg[1] & 0xFF) << 8 | jpeg[0] & 0xFF);
        assertEquals(picture(display).getWidth(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    /**
     * Builds the intent a tap in the popular list sends, with the Webcam under "webcam", and runs
     * the activity up to resume.
     */
    private static DisplayActivity open(int id, String name) {
        Webcam webcam = new Webcam();
        webcam.setId(id);
        webcam.setName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class).putExtra("webcam", webcam);
        return Robolectric.buildActivity(DisplayActivity.class, intent).setup().get();
    }

    private static Bitmap picture(DisplayActivity display) {
        ImageView image = display.findViewById(R.id.webcam_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }
}
