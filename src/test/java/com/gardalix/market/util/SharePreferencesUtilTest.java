/*
 * Robolectric tests save values through SharePreferencesUtil and read them back to check that each
 * pair of methods shares a key, with no value overwriting another.
 */
package com.gardalix.market.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePreferencesUtilTest {

    @Test
    public void provinceAndCityAreReadUnderTheKeysTheyAreSavedUnder() {
        SharePreferencesUtil prefs = SharePreferencesUtil.getInstance();
        // Province and city are saved back to back, so a shared key would make one read return the
        // other's value.
        prefs.saveProvinceName("浙江省");
        prefs.saveCityName("杭州市");
        assertEquals("浙江省", prefs.readProvinceName());
        assertEquals("杭州市", prefs.readCityName());
    }

    @Test
    public void searchAndContactHistoryKeepTheirOwnValues() {
        SharePreferencesUtil prefs = SharePreferencesUtil.getInstance();
        // The search history and the contact history are kept under separate keys, so each read
        // returns only its own value.
        prefs.saveHistorySearch("苹果,");
        prefs.saveHistory("13800000001");
        assertEquals("苹果,", prefs.readHistorySearch());
        assertEquals("13800000001", prefs.readHistory());
    }
}
