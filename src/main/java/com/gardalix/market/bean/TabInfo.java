/*
 * Pairs a Fragment subclass with its Bundle args, and only code in this package can construct it.
 */
package com.gardalix.market.bean;

import android.app.Fragment;
import android.os.Bundle;

public class TabInfo {
    private Class<?> clazz;
    private Fragment fragment;
    private Bundle args;

    TabInfo(Class<? extends Fragment> clazz, Bundle args) {
        this.clazz = clazz;
        this.args = args;
    }
}
