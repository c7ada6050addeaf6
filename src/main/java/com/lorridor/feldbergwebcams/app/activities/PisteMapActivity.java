/*
 * Shows a static piste map layout with an options menu, where the up arrow on Honeycomb or later
 * returns to the previous screen like the back button.
 */
package com.lorridor.feldbergwebcams.app.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorridor.feldbergwebcams.app.R;

public class PisteMapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcam_piste_map);
        // The action bar up arrow is only enabled on Honeycomb or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pistemap, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bReturnValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                bReturnValue = true;
                break;
            default:
                // Any other item falls through to the default handling, which returns false for
                // items it does not handle.
                bReturnValue = super.onOptionsItemSelected(item);
                break;
        }

        return bReturnValue;
    }
}
