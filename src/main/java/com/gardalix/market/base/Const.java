package com.gardalix.market.base;

import com.gardalix.market.bean.GifDataBean;

import java.util.List;

public class Const {
    // The push channel id sent with each login; empty until push registration gives one.
    public static String ChannelId = "";
    // The coupons a login reply offers, shown once on the main screen.
    public static List<GifDataBean> tipsCouponData;

    /** The shop server: the setting market.server, else the shop's own address. */
    public static String serverUrl() {
        return System.getProperty("market.server", "http://shop.example/");
    }
}
