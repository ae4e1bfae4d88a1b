package com.gardalix.market.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class AppUtils {

    /**
     * Signs the request fields put so far: the fields sorted by name, joined as
     * "name=value&name=value", then the MD5 digest of those bytes in the given charset,
     * in upper-case hex, as callers send it in app_sign.
     */
    public static String makeApiSign(Map params, String charset) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Object entry : new TreeMap<Object, Object>(params).entrySet()) {
            Map.Entry field = (Map.Entry) entry;
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(String.valueOf(field.getValue()));
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(charset))) {
            sign.append(String.format("%02X", b & 0xff));
        }
        return sign.toString();
    }
}
