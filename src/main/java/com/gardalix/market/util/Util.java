/*
 * Small helpers for converting dp to pixels, reading the screen width, masking a phone number and
 * saving a string or int in the default shared preferences.
 */
package com.gardalix.market.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class Util {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 3dp at density 1.5 is
        // 4.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Masks the middle of an 11-digit phone number: 13812345678 becomes 138****5678.
     */
    public static String transPhoneNumber(String phone) {
        // Input of 12 or more characters keeps everything from index 7, so more than four
        // characters follow the mask.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static void writePreferences(Context context, String key, String value) {
        // apply saves in the background, so the call returns before the value is on disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void writePreferences(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
