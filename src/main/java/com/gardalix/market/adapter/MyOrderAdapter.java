/*
 * Lists the user's orders in a RecyclerView, and tapping a row opens the order details screen for
 * a result. Each row shows a store icon, store name, status or redemption details, total and
 * creation time. setData supplies the orders, and setMoney supplies the amount passed on with each
 * tap. The drop animation helpers grow or shrink a view by writing its layout height on every
 * animation frame.
 */
package com.gardalix.market.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalix.market.R;
import com.gardalix.market.activity.OrderDetailsActivity;
import com.gardalix.market.bean.MyOrderDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderHolder> {
    private Activity context;
    /**
     * setData replaces this with the caller's list itself. It starts empty, so getItemCount is 0
     * before data arrives.
     */
    private List<MyOrderDetailsBean> data = new ArrayList<>();
    /**
     * Sent as the "handMoney" extra on each row tap. It is an empty string until setMoney runs,
     * and because the listener reads it at tap time, a later setMoney changes what rows that are
     * already bound send.
     */
    private String money = "";
    private String storeimg;
    private String storename;

    public MyOrderAdapter(Activity context) {
        this.context = context;
    }

    public void setData(List<MyOrderDetailsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Updates the fields without redrawing, and rows pick up the new money at their next tap.
     */
    public void setMoney(String money,String storeimg,String staorname) {
        this.money = money;
        this.storeimg=storeimg;
        this.storename=staorname;
    }

    @Override
    public MyOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layou_my_order, parent, false);
        MyOrderHolder holder = new MyOrderHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyOrderHolder holder, final int position) {

        // The icon is set only when a store image exists. Otherwise the holder's image, which a
        // recycled row may still hold, is cleared.
        if (data.get(position) != null && data.get(position).getStoreImg() != null) {
            Uri uri = Uri.parse(data.get(position).getStoreImg());
            holder.iv_icon.setImageURI(uri);
        } else {
            holder.iv_icon.setImageURI((Uri) null);
        }
        // runType 1 shows the redemption code and serial number. Every other type shows the status
        // name and clears tv_num, which a recycled row may still hold.
        if (data.get(position).getRunType() == 3) {
            holder.tv_desc.setText(data.get(position).getOrderStatusName());
            holder.tv_num.setText("");
        } else if (data.get(position).getRunType() == 1) {
            holder.tv_desc.setText("兑换码：" + data.get(position).getCode());
            holder.tv_num.setText("序列号：" + data.get(position).getSequenceNumber());
        } else if (data.get(position).getRunType() == 5) {
            holder.tv_desc.setText(data.get(position).getOrderStatusName());
            holder.tv_num.setText("");
        } else if (data.get(position).getRunType() == 2) {
            holder.tv_desc.setText(data.get(position).getOrderStatusName());
            holder.tv_num.setText("");
        } else if (data.get(position).getRunType() == 4) {
            holder.tv_desc.setText(data.get(position).getOrderStatusName());
            holder.tv_num.setText("");
        } else {
            holder.tv_desc.setText(data.get(position).getOrderStatusName());
            holder.tv_num.setText("");
        }
        holder.tv_store_name.setText(data.get(position).getStoreName());

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries an empty Bundle, the "handMoney" amount and the order id as a
                // string (id 42 becomes "42"). Request code 0 routes the result back to the
                // hosting Activity's onActivityResult.
                Intent mIntent = new Intent(context, OrderDetailsActivity.class);

                Bundle mBundle = new Bundle();

                //将Bundle对象assign给Intent
                mIntent.putExtras(mBundle);
                mIntent.putExtra("handMoney", money);
                mIntent.putExtra("id","" + data.get(position).getId());
                //通过Intent对象启动另外一个Activity
                context.startActivityForResult(mIntent, 0);
            }
        });

        // The total gets a "¥" prefix, so a sum of 25.5 shows "¥25.5".
        holder.tv_order_price.setText("¥" + data.get(position).getSum());
        holder.tv_store_create_time.setText(data.get(position).getCreateTime());
        holder.ll_look1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //以下是动画效果
    private void animOpen(View view) {
        // The view is made visible first, so it shows while its height grows from 0 to 150dp,
        // which Util.dip2px converts to pixels.
        view.setVisibility(View.VISIBLE);
        final ValueAnimator va = createDropAnim(view, 0, com.gardalix.market.util.Util.dip2px(context, 150.0f));
        va.start();
    }

    private void animClose(final View view) {
        // Shrinks from the measured height. A view that has not been laid out reports 0, so
        // nothing visible animates.
        int origHeight = view.getHeight();
        // origHeight 为控件当前高度
        final ValueAnimator va = createDropAnim(view, origHeight, 0);
        // The view is hidden only after the final frame, so the whole shrink stays on screen.
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);//当view所占的高度为0时，设置GONE隐藏View
            }
        });
        va.start();
    }

    private ValueAnimator createDropAnim(final View view, int start, int end) {
        // ofInt steps through whole pixel heights between start and end.
        final ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();//当前动画帧的高度
                // The view must already have LayoutParams, meaning it is attached to a parent,
                // because the height is written into them. setLayoutParams is then called so the
                // new height triggers a layout pass.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return va;
    }
}
