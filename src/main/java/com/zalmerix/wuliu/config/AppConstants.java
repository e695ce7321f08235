package com.zalmerix.wuliu.config;

import android.os.Environment;

import java.io.File;

/**
 * Application-level constants shared across the app.
 */
public abstract class AppConstants {

    /** Service phone number. */
    public static final String SERVICE_PHONE = "13000000000";

    /** Root directory for app storage on external media. */
    public static final String STORAGE_DIR = Environment.getExternalStorageDirectory()
            + File.separator + ".JJG" + File.separator;

    /** Relative path of the cache directory. */
    public static final String CACHE_DIR = ".JJG" + File.separator + "cache";

    /** Full path of the temporary image file. */
    public static final String TEMP_IMAGE_PATH = STORAGE_DIR + "JJGTemp.jpg";

    /** Name of the temporary image file (without path). */
    public static final String TEMP_IMAGE_NAME = "JJGTemp.jpg";

    /** Truck types by length and body configuration. */
    public static final String[] TRUCK_SPECS = "6米8高栏,6米8低栏,9米6高栏,9米6低栏,13米高栏,13米低栏,17米5厢式,17米5平板".split(",");

    /** Timeout in milliseconds. */
    public static final int TIMEOUT_MS = 15 * 1000;
}
