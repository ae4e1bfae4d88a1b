/*
 * Caches the views of one order row so binding does not search the view tree each time.
 * MyOrderAdapter inflates layou_my_order and wraps each row in this holder.
 */
package com.gardalix.market.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;

public class MyOrderHolder extends RecyclerView.ViewHolder {
    /**
     * A Fresco SimpleDraweeView, so MyOrderAdapter sets its image with setImageURI and a Uri.
     */
    public SimpleDraweeView iv_icon;
    public TextView tv_store_name,tv_store_create_time,tv_order_price;
    public LinearLayout ll_look1;
    public LinearLayout ll_details;
    public RelativeLayout ll_main;
    public ImageView iv_arron;
    public TextView tv_address, tv_phone, tv_time;
    public Button btn_go;
    public TextView tv_distance;
    public ImageView iv_check;
    public LinearLayout ll_content;
    public TextView tv_desc,tv_num;

    /**
     * Each field is looked up once by id within the row, and an id absent from the inflated layout
     * leaves its field null. Each cast requires the id to belong to a view of the declared type,
     * or a ClassCastException is thrown when the holder is created.
     */
    public MyOrderHolder(View itemView) {
        super(itemView);

        iv_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
        tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
        tv_store_create_time = (TextView) itemView.findViewById(R.id.tv_store_create_time);
        tv_order_price = (TextView) itemView.findViewById(R.id.tv_order_price);
        ll_look1 = (LinearLayout) itemView.findViewById(R.id.ll_look1);
        ll_details = (LinearLayout) itemView.findViewById(R.id.ll_details);
        ll_main = (RelativeLayout) itemView.findViewById(R.id.ll_main);
        iv_arron = (ImageView) itemView.findViewById(R.id.iv_arron);
        tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        btn_go = (Button) itemView.findViewById(R.id.btn_go);
        tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
        ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        tv_num = (TextView) itemView.findViewById(R.id.tv_num);

    }
}
