/*
 * Fixed sequence of eight banner image resource ids in a shared static array.
 */
package com.gardalix.market.adapter;

import com.gardalix.market.R;

public class DemoData {
    public static int[] covers = {R.mipmap.banner_a0, R.mipmap.banner_a1, R.mipmap.banner_a2, R.mipmap.banner_a3, R.mipmap.banner_a4, R.mipmap.banner_a5, R.mipmap.banner_a6, R.mipmap.banner_a7};
}
