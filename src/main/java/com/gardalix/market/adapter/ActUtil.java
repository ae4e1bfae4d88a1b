/*
 * View cache stored as the tag of recycled HotActAdapter list rows.
 */
package com.gardalix.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ActUtil {
    TextView tv_name;
    ImageView iv_state;
    TextView tv_desc;
    TextView tv_time;
}
