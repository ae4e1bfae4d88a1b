/*
 * Wraps a Baidu LocationClient built lazily from the stored Context; each public method goes
 * through client(), so listener registration, start and stop all act on the same instance.
 */
package com.gardalix.market.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;

/**
 * 定位服务：包一层百度定位 LocationClient，首次使用时才创建
 */
public class LocationService {
    private final Context context;
    private LocationClient client;

    public LocationService(Context context) {
        this.context = context;
    }

    /**
     * Even stop or unregisterListener builds the client if nothing has built it yet.
     */
    private LocationClient client() {
        if (client == null) {
            client = new LocationClient(context);
        }
        return client;
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client().registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client().unRegisterLocationListener(listener);
    }

    public void start() {
        client().start();
    }

    public void stop() {
        client().stop();
    }
}
