/*
 * Checks that the piste map screen shows the piste_map drawable as its content and that the up
 * button closes the screen.
 */
package com.lorridor.feldbergwebcams.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorridor.feldbergwebcams.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PisteMapActivityTest {
    @Test
    public void showsThePisteMapAndUpGoesBack() {
        PisteMapActivity map = Robolectric.setupActivity(PisteMapActivity.class);
        // The cast needs the content view's root to be the ImageView itself; a layout wrapping it
        // would throw ClassCastException here.
        ImageView picture = (ImageView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.piste_map, shadowOf(picture.getDrawable()).getCreatedFromResId());

        shadowOf(map).clickMenuItem(android.R.id.home);
        assertTrue(map.isFinishing());
    }
}
