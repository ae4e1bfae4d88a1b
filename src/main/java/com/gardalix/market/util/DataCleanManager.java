/*
 * Measures and empties the app's internal cache folder and, while external storage is mounted, its
 * external cache folder too. getTotalCacheSize adds getFolderSize over both trees and turns the
 * byte sum into a short label with getFormatSize. clearAllCache runs deleteDir on the same two
 * folders, removing their contents but not the folders.
 */
package com.gardalix.market.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache (its internal and external cache folders): its size for the settings screen, and
 * clearing it.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getFolderSize turns a null external folder into 0, so the sum needs no separate null
        // check.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what the folder holds; the folder itself stays. */
    private static void deleteDir(File dir) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The child is emptied first because File.delete does not remove a directory that
            // still holds entries.
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** E.g. 0 gives "0K", 1536 gives "1.50KB", 3 MB gives "3.00MB". */
    private static String getFormatSize(double size) {
        double kilo = size / 1024;
        // Under 1024 bytes the label is 0K; e.g. 1000 bytes gives 0.98, which is under 1.
        if (kilo < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // The loop stops at TB so the index stays inside the array; e.g. 2,097,152 bytes is 2048
        // KB, one step down to 2.00MB.
        while (kilo >= 1024 && unit < units.length - 1) {
            kilo /= 1024;
            unit++;
        }
        return new BigDecimal(kilo).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
