// Stand-in for Baidu's push SDK entry point (a native SDK no registry serves): there is no push
// service here, so starting and stopping it does nothing; the app keeps the switch itself.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }
}
