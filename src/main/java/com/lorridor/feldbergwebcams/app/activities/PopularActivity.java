/*
 * Lists popular webcams fetched from the popular API and opens DisplayActivity for the tapped
 * entry. startLoadingPopularList shows the spinner and runs DownloadJSONData. Its background step
 * downloads the body with getJSONPopularWebcams, then posts the JSON parsing to the UI thread,
 * which adds one Webcam per valid array entry to the shared adapter. A refresh empties the adapter
 * before reloading, and each start records a screen view.
 */
package com.lorridor.feldbergwebcams.app.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorridor.feldbergwebcams.app.Constants;
import com.lorridor.feldbergwebcams.app.R;
import com.lorridor.feldbergwebcams.app.model.WebcamListAdapter;
import com.lorridor.feldbergwebcams.app.model.domain.Webcam;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.piwik.sdk.PiwikApplication;

public class PopularActivity extends ListActivity {

    /**
     * Created empty in onCreate and filled only on the UI thread by the parsing runnable; the
     * refresh action empties it.
     */
    private WebcamListAdapter mWebcamListAdapter = null;
    private ListView mListView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_webcam_popular);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("A8A1D607DA51A97FFD2A9B4E5A1A8551").build();
        adView.loadAd(adRequest);

        mWebcamListAdapter = new WebcamListAdapter(new ArrayList<Webcam>(), this);
        mListView = getListView();
        mListView.setAdapter(mWebcamListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Webcam selectedWebcam = mWebcamListAdapter.getItem(position);
                Intent intent = new Intent(PopularActivity.this, DisplayActivity.class);
                // The Webcam is sent as the "webcam" extra that DisplayActivity reads with
                // getSerializableExtra. No RandomWebcam extra is set, so that screen uses its
                // default of true.
                intent.putExtra("webcam", selectedWebcam);
                startActivity(intent);
            }
        });
        mListView.setItemsCanFocus(true);

        startLoadingPopularList();
    }

    @Override
    public void onStart() {
        super.onStart();
        initPiwik();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_popular, menu);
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
            case R.id.action_menu_popular_refreshlist:
                ((PiwikApplication) getApplication()).getTracker().trackEvent("Reload", "PopularList", "Reloaded", 1);
                // The list is emptied first because parsing only appends; reloading without this
                // would list each webcam twice.
                mWebcamListAdapter.emptyWebcamList();
                startLoadingPopularList();
                bReturnValue = true;
                break;
            default:
                bReturnValue = super.onOptionsItemSelected(item);
                break;
        }

        return bReturnValue;
    }

    public void startLoadingPopularList() {
        // The parsing runnable hides the spinner again on both success and failure.
        setProgressBarIndeterminateVisibility(Boolean.TRUE);
        DownloadJSONData task = new DownloadJSONData();
        task.execute();
    }

    private void initPiwik() {
        ((PiwikApplication) getApplication()).getGlobalSettings().setDryRun(false);
        ((PiwikApplication) getApplication()).getTracker().trackScreenView("/PopularActivity", "Popular Webcam List");
    }

    /**
     * Performs a blocking HTTP GET, so it must run off the UI thread, as it does inside
     * DownloadJSONData. Body lines are joined with no separators, which JSON parsing tolerates. A
     * non-200 status or a caught protocol or I/O error leaves the result empty or partial, and the
     * caller's parsing then fails on it.
     */
    public String getJSONPopularWebcams() {
        StringBuilder builder = new StringBuilder();
        HttpClient client = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(Constants.POPULAR_API_URL);
        try {
            HttpResponse response = client.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
            } else {
                Log.e(PopularActivity.class.toString(), "Failed to download file");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after the success, non-200 and caught-exception paths alike, releasing the
        // client's connections.
        client.getConnectionManager().shutdown();
        return builder.toString();
    }

    /**
     * The fetch runs in doInBackground, but all parsing and adapter changes are posted to the UI
     * thread because the adapter backs the visible ListView.
     */
    private class DownloadJSONData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // Declared final so the runnable below can capture it.
            final String jsonDataPopularWebcams = getJSONPopularWebcams();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty or malformed body throws here. The outer catch then leaves the
                        // list empty, hides the spinner and tells the user.
                        JSONObject jsonData = new JSONObject(jsonDataPopularWebcams);
                        JSONArray webcams = jsonData.getJSONArray("webcams");

                        JSONObject webcamInfo;
                        String webcamName;
                        int webcamID;
                        Webcam webcam;

                        // Worked example: {"webcams":[{"name":"A","webcamid":3},{"name":"B"}]}
                        // adds one row, A with ID 3. The second entry lacks webcamid, so getInt
                        // throws and the inner catch skips it.
                        for (int i = 0; i < webcams.length(); i++) {
                            try {
                                webcamInfo = webcams.getJSONObject(i);
                                webcamName = webcamInfo.getString("name");
                                webcamID = webcamInfo.getInt("webcamid");

                                webcam = new Webcam();
                                webcam.setId(webcamID);
                                webcam.setName(webcamName);
                                mWebcamListAdapter.addWebcam(webcam);
                            } catch (JSONException e) {
                                //If the object from the array cannot be found, try to reach the next object in the array.
                            }
                        }
                        // Reached after the loop even when the array is empty, which leaves the
                        // list empty and shows no toast.
                        setProgressBarIndeterminateVisibility(Boolean.FALSE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setProgressBarIndeterminateVisibility(Boolean.FALSE);
                        Toast.makeText(PopularActivity.this, getString(R.string.popular_list_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The return value is unused; onPostExecute is empty because the runnable already did
            // the UI work.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
