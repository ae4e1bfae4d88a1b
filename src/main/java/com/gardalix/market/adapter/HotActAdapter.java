/*
 * ListView adapter that shows promotion beans in layout_act_item rows with a name, a description
 * and a drawable image. getView inflates a row only when no recycled view is offered, and caches
 * the row's child views in an ActUtil tag. Later calls only rebind the text and the image. setData
 * swaps the list reference and redraws.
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

public class HotActAdapter extends BaseAdapter {
    private List<YouhuiBean> beans = new ArrayList<>();
    private Context context;

    public HotActAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<YouhuiBean> data) {
        this.beans = data;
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
        // The item id is simply the position.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ActUtil util;
        if (view == null) {
            util = new ActUtil();
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.layout_act_item, null);
            util.tv_name = (TextView) view.findViewById(R.id.tv_name);
            util.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            util.tv_time = (TextView) view.findViewById(R.id.tv_time);
            util.iv_state = (ImageView) view.findViewById(R.id.iv_state);
            view.setTag(util);
        } else {
            util = (ActUtil) view.getTag();
        }
        util.tv_name.setText(beans.get(i).getName());
        util.tv_desc.setText(beans.get(i).getDesc());
        // getImg must return a drawable resource id, since it is passed straight to
        // setImageResource.
        util.iv_state.setImageResource(beans.get(i).getImg());
        return view;
    }
}
