// Stand-in for the Baidu map SDK's initialiser (a native SDK no registry serves).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
