/*
 * Gives adapters public fields for the row views so they can bind without repeated lookups; the
 * constructor does every lookup once per holder.
 */
package com.gardalix.market.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;

/**
 * Shared holder of the product rows (product_search_item_layout, product_recommend_layout and
 * the like). Every id is looked up whatever layout was inflated; ids a layout lacks stay null.
 */
public class HomeRecycleAdapterHolder extends RecyclerView.ViewHolder {
    /**
     * Typed SimpleDraweeView, so views with these ids must be Fresco drawee views in the row
     * layouts.
     */
    public SimpleDraweeView iv_item_icon;
    public SimpleDraweeView iv1, iv2;
    public TextView tv_name, tv_price, tv_type, tv_sum, desc_posprice;
    public LinearLayout ll_main;
    public ImageView iv_sellout, iv_add_icon;
    /**
     * Cast to RelativeLayout, so views with these ids must be RelativeLayouts in every layout that
     * has them, or construction throws ClassCastException.
     */
    public RelativeLayout iv_reduce, iv_add;

    public HomeRecycleAdapterHolder(View itemView, int viewType) {
        super(itemView);
        // findViewById returns null for an absent id, and casting null does not throw, so the
        // adapter must null-check any field its layout may lack before using it.
        iv_item_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_icon);
        iv1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_1);
        iv2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_2);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_sum = (TextView) itemView.findViewById(R.id.tv_sum);
        desc_posprice = (TextView) itemView.findViewById(R.id.desc_posprice);
        ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        iv_sellout = (ImageView) itemView.findViewById(R.id.iv_sellout);
        iv_add_icon = (ImageView) itemView.findViewById(R.id.iv_add_icon);
        iv_reduce = (RelativeLayout) itemView.findViewById(R.id.iv_reduce);
        iv_add = (RelativeLayout) itemView.findViewById(R.id.iv_add);
    }
}
