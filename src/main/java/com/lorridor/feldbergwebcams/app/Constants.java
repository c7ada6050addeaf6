package com.lorridor.feldbergwebcams.app;

import android.os.Environment;

import java.io.File;

public final class Constants {
    public static final String APP_VERSION = "2.0";
    /**
     * Ends with a separator so callers can append a bare file name.
     */
    public static final String SAVE_FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator;
    /**
     * The system property feldberg.api.url points the app at another server, such as the stub
     * server in stubs/ on this machine.
     */
    private static final String API_URL_MAIN = System.getProperty("feldberg.api.url", "http://api.webcams.example/api/feldberg/");
    /**
     * These URLs end with OS_Version=, so callers must append the version value to complete the
     * query.
     */
    public static final String API_URL_WEBCAMS = API_URL_MAIN + "webcams.php?From=Android&OS_Version=";
    public static final String API_URL_IMAGE_DOWNLOAD = API_URL_MAIN + "webcamrequest.php?From=Android&OS_Version=";
    public static final String WEBCAM_RANDOM_IMAGE_URL = API_URL_MAIN + "webcamrequestrandom.php?From=Android&OS_Version=";
    public static final String POPULAR_API_URL = API_URL_MAIN + "popularwebcams.php";

    private Constants() {
    }


}
