/*
 * Holds plain references to four TextViews and one ImageView, with no behaviour.
 */
package com.gardalix.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class Util {
    TextView tv_get;
    TextView tv_desc;
    TextView tv_name;
    TextView tv_time;
    ImageView iv_state;
}
