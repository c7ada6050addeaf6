/*
 * Checks the whole start path: the test application is the app's Main class, the manifest's
 * launcher entry resolves to MainActivity, and each launcher button starts its screen, which must
 * build and resume without finishing. The stub server runs because the screens may fetch data, and
 * the final finishTasks lets the work they start complete within the test.
 */
package com.lorridor.feldbergwebcams.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lorridor.feldbergwebcams.app.Main;
import com.lorridor.feldbergwebcams.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a device does, then opens each screen from the launcher's buttons. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherOpensTheThreeScreens() throws Exception {
        TestSupport.startStubServer();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Main);
        // Resolves the MAIN/LAUNCHER activity from the manifest; with none declared this is null
        // and the next line throws.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class, start).setup().get();

        int[] buttons = {R.id.buttonPopular, R.id.buttonPisteMap, R.id.buttonAbout};
        Class<?>[] screens = {PopularActivity.class, PisteMapActivity.class, AboutActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // asSubclass is needed because buildActivity takes a Class of an Activity subtype
            // while the array holds Class<?>.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertFalse(screen.isFinishing());
        }
        TestSupport.finishTasks();
    }
}
