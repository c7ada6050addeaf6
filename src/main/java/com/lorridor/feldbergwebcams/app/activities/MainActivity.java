/*
 * Shows the launcher layout and maps each button's view id to an explicit Intent for its screen,
 * keeping no state between clicks.
 */
package com.lorridor.feldbergwebcams.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorridor.feldbergwebcams.app.R;

/**
 * The launcher: one button each opens the popular list, the piste map and the about screen.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Called by the buttons of the layout.
     */
    public void openScreen(View view) {
        // Any id other than buttonPopular or buttonPisteMap opens AboutActivity, so a new button
        // wired to openScreen must get its own case here.
        Class<?> screen = view.getId() == R.id.buttonPopular ? PopularActivity.class
                : view.getId() == R.id.buttonPisteMap ? PisteMapActivity.class : AboutActivity.class;
        startActivity(new Intent(this, screen));
    }
}
