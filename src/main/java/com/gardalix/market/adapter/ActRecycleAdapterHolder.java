/*
 * RecyclerView holder that looks up the view ids of several item layouts, so the activity list,
 * the order coupon list and others share one holder class. The two-argument constructor fills the
 * fields. The one-argument constructor leaves every field null.
 */
package com.gardalix.market.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.view.RoundProgressBar;

public class ActRecycleAdapterHolder extends RecyclerView.ViewHolder {
    public TextView tv_left;
    public TextView tv_right;
    public TextView tv_name;
    public ImageView iv_state;
    public TextView tv_desc;
    public ImageView iv_bottom_tip;//订单，限购
    public TextView tv_get;
    public TextView tv_time;
    public LinearLayout ll_main;
    public RelativeLayout rl_main;
    public RoundProgressBar iv_progress;
    public TextView tv_type;//优惠券类型文字
    public TextView tv_price;//使用条件
    public ImageView iv_check;
    public TextView tv_title;
    public TextView tv_info;
    public TextView tv_tip,tv_title1;
    public ImageView iv_tip;
    public TextView tv_go_use;
    /**
     * Every view field stays null with this constructor, so an adapter must not bind through a
     * holder built this way.
     */
    public ActRecycleAdapterHolder(View itemView) {
        super(itemView);
    }

    /**
     * viewType is passed to initView, which ignores it and attempts every lookup.
     */
    public ActRecycleAdapterHolder(View itemView, int viewType) {
        super(itemView);
        initView(itemView, viewType);

    }

    /**
     * findViewById returns null for any id the inflated layout lacks, so which fields are usable
     * depends on the layout the adapter chose. For example, Actdapter reads only iv_state,
     * tv_name, tv_desc and ll_main, while BuyCarYouhuidapter also reads rl_main, iv_check,
     * tv_title, tv_title1, tv_tip, tv_info, tv_left, tv_right and tv_time. Adding a field means
     * adding its lookup here and making sure each layout that binds it carries the id.
     */
    private void initView(View itemView, int viewType) {
        iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
        tv_left = (TextView) itemView.findViewById(R.id.tv_left);
        tv_right = (TextView) itemView.findViewById(R.id.tv_right);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
        tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        tv_get = (TextView) itemView.findViewById(R.id.tv_get);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        iv_progress = (RoundProgressBar) itemView.findViewById(R.id.iv_progress);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_tip =(TextView) itemView.findViewById(R.id.tv_tip);
        tv_info = (TextView) itemView.findViewById(R.id.tv_info);
        iv_tip = (ImageView) itemView.findViewById(R.id.iv_tip);
        tv_go_use= (TextView) itemView.findViewById(R.id.tv_go_use);
        tv_title1= (TextView) itemView.findViewById(R.id.tv_title1);
        iv_bottom_tip=(ImageView)itemView.findViewById(R.id.iv_bottom_tip);
    }

}
