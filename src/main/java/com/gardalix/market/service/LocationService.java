package com.gardalix.market.service;

import android.content.Context;

public class LocationService {
    private final Context context;

    public LocationService(Context context) {
        this.context = context;
    }
}
