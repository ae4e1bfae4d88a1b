/*
 * Fills a ListView with points records showing the store name, transaction number, time and points
 * change. Rows are reused through a view holder kept in each row's tag.
 */
package com.gardalix.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.bean.JifenDetailDataBean;

import java.util.ArrayList;
import java.util.List;

public class JifenDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<JifenDetailDataBean> beans = new ArrayList<>();

    public JifenDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws. A null list would make getCount
     * fail.
     */
    public void setData(List<JifenDetailDataBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Util util;
        // A new row inflates the layout and caches its four TextViews in a Util tag. A recycled
        // row reads them back from the tag, so findViewById runs only once per row view.
        if (convertView == null) {
            util = new Util();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_jifen_details, null);
            util.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            util.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            util.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            util.tv_get = (TextView) convertView.findViewById(R.id.tv_get);
            convertView.setTag(util);
        } else {
            util = (Util) convertView.getTag();
        }

        util.tv_name.setText(beans.get(position).getShopName());
        util.tv_desc.setText("交易单号：" + beans.get(position).getOrdernum());
        util.tv_time.setText("时间：" + beans.get(position).getCreateTime());

        // A non-negative amount gets a leading "+": "5" shows "+5" and "0" shows "+0", while "-3"
        // already carries its sign and shows as it is. A value that Integer.parseInt cannot read
        // throws NumberFormatException.
        if (Integer.parseInt(beans.get(position).getIntegralNum()) >= 0) {
            util.tv_get.setText("+" + beans.get(position).getIntegralNum());
        } else {
            util.tv_get.setText(beans.get(position).getIntegralNum());
        }
        return convertView;
    }
}
