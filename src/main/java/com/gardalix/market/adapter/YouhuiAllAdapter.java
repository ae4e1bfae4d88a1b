/*
 * Feeds YouhuiBean items to an AdapterView through layout_youhui_item1. setData replaces the list
 * and redraws. getView reuses recycled rows through a Util holder kept in the view tag, and fills
 * in the name, description and time. It then uses isIsover to switch the tv_get label between
 * "已领取" and "领取" and to recolor that label, the description and the time.
 */
package com.gardalix.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.bean.YouhuiBean;

import java.util.ArrayList;
import java.util.List;

public class YouhuiAllAdapter extends BaseAdapter {


    private Context context;
    private List<YouhuiBean> beans = new ArrayList<>();

    public YouhuiAllAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list by reference, not as a copy. A null list would fail in getCount,
     * which calls size on it.
     */
    public void setData(List<YouhuiBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids follow slots in the current list rather than items.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Util util;
        // Inflation and the four findViewById lookups happen only for new rows. A recycled row
        // gets its holder back from the tag set below.
        if (view == null) {
            util = new Util();
            view = LayoutInflater.from(context).inflate(R.layout.layout_youhui_item1, null);
            util.tv_name = (TextView) view.findViewById(R.id.tv_name);
            util.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            util.tv_time = (TextView) view.findViewById(R.id.tv_time);
            util.tv_get = (TextView) view.findViewById(R.id.tv_get);
            util.iv_state = (ImageView) view.findViewById(R.id.iv_state);
            view.setTag(util);
        } else {
            util = (Util) view.getTag();
        }

        util.tv_name.setText(beans.get(i).getName());
        util.tv_desc.setText(beans.get(i).getDesc());
        util.tv_time.setText(beans.get(i).getTime());

        // Both branches set the same label text and the same three colors, which fully resets a
        // recycled row. For example, a row first bound to an item with isIsover true, then reused
        // for one with false, gets "领取" and market_orange, market_black1 and market_gray1 back.
        if (beans.get(i).isIsover()) {
            util.tv_get.setText("已领取");
            util.tv_get.setTextColor(context.getResources().getColor(R.color.market_orange_light));
            util.tv_desc.setTextColor(context.getResources().getColor(R.color.market_gray));
            util.tv_time.setTextColor(context.getResources().getColor(R.color.activity_line1));
        } else {
            util.tv_get.setText("领取");
            util.tv_get.setTextColor(context.getResources().getColor(R.color.market_orange));
            util.tv_desc.setTextColor(context.getResources().getColor(R.color.market_black1));
            util.tv_time.setTextColor(context.getResources().getColor(R.color.market_gray1));
        }


        return view;
    }

    private class Util {
        /**
         * 名字
         */
        private TextView tv_name;

        /**
         * 描述
         */
        private TextView tv_desc;

        /**
         * 时间
         */
        private TextView tv_time;

        /**
         * 是否领取
         */
        private TextView tv_get;

        /**
         * 是否过期
         */
        private ImageView iv_state;
    }
}
