/*
 * Feeds YouhuiBean items to an AdapterView. setData swaps in a new list and triggers a redraw, and
 * getCount and getItem read that list. getView inflates layout_youhui_item only when no recycled
 * row is offered, and caches the row's views in a Util holder stored as the view tag. It then
 * fills in the name, description and time, and uses isIsover to pick the timeout or notimeout
 * background.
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

public class YouhuiAdapter extends BaseAdapter {


    /**
     * Used only to get the LayoutInflater in getView.
     */
    private Context context;
    private List<YouhuiBean> beans = new ArrayList<>();

    public YouhuiAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy. It must not be null, since getCount calls
     * size on it.
     */
    public void setData(List<YouhuiBean> beans){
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Util util;
        // A null view means nothing can be recycled. Otherwise the holder in the tag saves
        // repeating the findViewById lookups.
        if(view==null){
            util = new Util();
            view = LayoutInflater.from(context).inflate(R.layout.layout_youhui_item, null);
            util.tv_name = (TextView) view.findViewById(R.id.tv_name);
            util.tv_desc = (TextView)view.findViewById(R.id.tv_desc);
            util.tv_time = (TextView)view.findViewById(R.id.tv_time);
            util.iv_state = (ImageView) view.findViewById(R.id.iv_state);
            view.setTag(util);
        }else{
            util = (Util) view.getTag();
        }

        util.tv_name.setText(beans.get(i).getName());
        util.tv_desc.setText(beans.get(i).getDesc());
        util.tv_time.setText(beans.get(i).getTime());

        // Both branches set the background, so a recycled row never keeps the image from the item
        // it showed before.
        if(beans.get(i).isIsover()){
            util.iv_state.setBackgroundResource(R.mipmap.timeout);
        }else{
            util.iv_state.setBackgroundResource(R.mipmap.notimeout);
        }


        return view;
    }

    private class Util{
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
         * 是否过期
         */
        private ImageView iv_state;
    }
}
