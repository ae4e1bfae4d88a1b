package com.gardalix.market.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps the pictures it takes.
 */
public class FileUtils {
    /** The camera's photos, one file per shot; ends with a separator. */
    public static String SDPATH = Environment.getExternalStorageDirectory() + File.separator
            + "market" + File.separator + "photo" + File.separator;
}
