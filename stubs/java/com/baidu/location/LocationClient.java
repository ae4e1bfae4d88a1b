// Stand-in for the Baidu location SDK's client (a native SDK no registry serves). The device's
// position comes from the setting market.location, "longitude,latitude" (system property; default
// 116.4039,39.9151, the centre of Beijing). start() hands it to the registered listeners on the
// main thread, as the SDK does with a fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        String[] position = System.getProperty("market.location", "116.4039,39.9151").split(",");
        final BDLocation location = new BDLocation(Double.parseDouble(position[0].trim()), Double.parseDouble(position[1].trim()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
