/*
 * Reports progress as a current value out of a total.
 */
package com.gardalix.market.util;

public interface OnProgressBarListener {
    void onProgressChange(int current, int total);
}
