/*
 * Binds YouhuiDataBean coupons to a RecyclerView through ActRecycleAdapterHolder rows inflated
 * from layout_youhui_item1. setProDate replaces the list and redraws. onBindViewHolder uses
 * getIsDown to choose which action view shows and what it does, getCoupontype to choose the amount
 * and label, and getPercentage together with getIsDown to choose the tip image and color set. A
 * row click calls back into the hosting YouhuiActivity to claim the coupon. The tv_go_use button
 * either opens StoreDetailsActivity or ends the host with result 700.
 */
package com.gardalix.market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalix.market.R;
import com.gardalix.market.activity.StoreDetailsActivity;
import com.gardalix.market.activity.YouhuiActivity;
import com.gardalix.market.bean.YouhuiDataBean;

import java.util.ArrayList;
import java.util.List;

public class Youhuidapter extends RecyclerView.Adapter<ActRecycleAdapterHolder> {


    private List<YouhuiDataBean> prodata = new ArrayList<>();
    /**
     * For row clicks to work this must be a YouhuiActivity, because the row listener casts it. It
     * is also used to start activities, set the result and read colors.
     */
    private Activity mContext;

    public Youhuidapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list without copying. Each item's getIsDown and getCoupontype must be
     * non-null, since binding calls equals on them.
     */
    public void setProDate(List<YouhuiDataBean> data) {
        prodata = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return prodata.size();
    }

    @Override
    public void onBindViewHolder(ActRecycleAdapterHolder holder, final int position) {

        // isDown "1" shows tv_go_use in place of tv_get, "2" hides both, and any other value shows
        // only tv_get.
        if (prodata.get(position).getIsDown().equals("1")) {
            holder.tv_get.setVisibility(View.GONE);
            holder.tv_go_use.setVisibility(View.VISIBLE);
            holder.tv_go_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked at click time. Type B opens StoreDetailsActivity with
                    // getComplimentaryProid as the "id" extra. Any other type sets result code 700
                    // on the host activity and finishes it.
                    if (prodata.get(position).getCoupontype().equals("B")) {
                        mContext.startActivity(new Intent(mContext, StoreDetailsActivity.class)
                                .putExtra("id", prodata.get(position).getComplimentaryProid()));
                    } else {
                        mContext.setResult(700);
                        mContext.finish();
                    }
                }
            });
        } else if (prodata.get(position).getIsDown().equals("2")) {
            holder.tv_get.setVisibility(View.GONE);
            holder.tv_go_use.setVisibility(View.GONE);
            // The empty listener replaces one a recycled holder may still carry from a "1" item,
            // so this row no longer opens a store or finishes the activity.
            holder.tv_go_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            holder.tv_get.setVisibility(View.VISIBLE);
            holder.tv_go_use.setVisibility(View.GONE);
            // Same listener reset as above, for isDown values other than "1" and "2".
            holder.tv_go_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        // These four texts are set on every bind, so no stale text survives recycling.
        holder.tv_time.setText("有效期：" + prodata.get(position).getValidate());
        holder.tv_title.setText(prodata.get(position).getName());
        holder.tv_info.setText(prodata.get(position).getDescription());
        holder.tv_tip.setText(prodata.get(position).getStoreName());


        // A shows getDiscountPercent with tv_right visible, B shows fixed text with both side
        // views hidden, C shows getDiscountMoney, and any other type shows getDiscountCash, the
        // last two with tv_left visible. Appending "" turns the getter's value into text.
        if (prodata.get(position).getCoupontype().equals("A")) {
            holder.tv_left.setVisibility(View.GONE);
            holder.tv_right.setVisibility(View.VISIBLE);
            holder.tv_name.setText(prodata.get(position).getDiscountPercent() + "");
            holder.tv_desc.setText("折扣券");
        } else if (prodata.get(position).getCoupontype().equals("B")) {
            holder.tv_left.setVisibility(View.GONE);
            holder.tv_right.setVisibility(View.GONE);
            holder.tv_name.setText("买赠");
            holder.tv_desc.setText("买赠券");
        } else if (prodata.get(position).getCoupontype().equals("C")) {
            holder.tv_left.setVisibility(View.VISIBLE);
            holder.tv_right.setVisibility(View.GONE);
            holder.tv_name.setText(prodata.get(position).getDiscountMoney() + "");
            holder.tv_desc.setText("满减券");
        } else {
            holder.tv_left.setVisibility(View.VISIBLE);
            holder.tv_right.setVisibility(View.GONE);
            holder.tv_name.setText(prodata.get(position).getDiscountCash() + "");
            holder.tv_desc.setText("代金券");
        }

        // Claims only when isDown is neither "1" nor "2" and getPercentage is not 0.0. For
        // example, isDown "0" with percentage 0.5 calls getCoupon with the item id and this
        // position, while the same item with percentage 0.0 does nothing.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (prodata.get(position).getIsDown().equals("1")) {

                } else if (prodata.get(position).getPercentage() != 0.0) {
                    if (prodata.get(position).getIsDown().equals("2")) {

                    } else {
                        ((YouhuiActivity) mContext).getCoupon(prodata.get(position).getId(), position);
                    }
                }
            }
        });

        // Percentage 0.0 overrides isDown for styling: the row shows youhui_wan and grays every
        // text. If isDown is "1", tv_go_use still shows and keeps its working listener, since that
        // was set above.
        if (prodata.get(position).getPercentage() == 0.0) {
            holder.iv_tip.setVisibility(View.VISIBLE);
            holder.iv_tip.setImageResource(R.mipmap.youhui_wan);
            holder.iv_bottom_tip.setVisibility(View.GONE);
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_desc.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_info.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_tip.setBackgroundResource(R.drawable.youhui_tip_no_bg);
            holder.tv_get.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_get.setBackgroundResource(R.drawable.youhui_get_no_bg);
            holder.tv_left.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_right.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
        } else {
            // With a nonzero percentage, "1" shows the youhui_geted tip with normal colors, and
            // "2" swaps in the used image at the bottom with gray texts.
            if (prodata.get(position).getIsDown().equals("1")) {
                holder.iv_tip.setVisibility(View.VISIBLE);
                holder.iv_tip.setImageResource(R.mipmap.youhui_geted);
                holder.iv_bottom_tip.setVisibility(View.GONE);
                holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.market_gray1));
                holder.tv_desc.setTextColor(mContext.getResources().getColor(R.color.market_black1));
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_orange));
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.market_black1));
                holder.tv_info.setTextColor(mContext.getResources().getColor(R.color.market_gray));
                holder.tv_tip.setBackgroundResource(R.drawable.youhui_tip_bg);
                holder.tv_get.setTextColor(mContext.getResources().getColor(R.color.market_orange2));
                holder.tv_get.setBackgroundResource(R.drawable.youhui_get_bg);
                holder.tv_left.setTextColor(mContext.getResources().getColor(R.color.market_orange));
                holder.tv_right.setTextColor(mContext.getResources().getColor(R.color.market_orange));
            } else if (prodata.get(position).getIsDown().equals("2")) {
                holder.iv_tip.setVisibility(View.GONE);
                holder.iv_bottom_tip.setVisibility(View.VISIBLE);
                holder.iv_bottom_tip.setImageResource(R.mipmap.used);
                holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
                holder.tv_desc.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
                holder.tv_info.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
                holder.tv_tip.setBackgroundResource(R.drawable.youhui_tip_no_bg);
                holder.tv_get.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
                holder.tv_get.setBackgroundResource(R.drawable.youhui_get_no_bg);
                holder.tv_left.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
                holder.tv_right.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            } else {
                // Each styling branch sets the same colors and backgrounds, so a recycled holder
                // is fully restyled whatever state it showed before.
                holder.iv_tip.setVisibility(View.GONE);
                holder.iv_bottom_tip.setVisibility(View.GONE);
                holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.market_gray1));
                holder.tv_desc.setTextColor(mContext.getResources().getColor(R.color.market_black1));
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_orange));
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.market_black1));
                holder.tv_info.setTextColor(mContext.getResources().getColor(R.color.market_gray));
                holder.tv_tip.setBackgroundResource(R.drawable.youhui_tip_bg);
                holder.tv_get.setTextColor(mContext.getResources().getColor(R.color.market_orange2));
                holder.tv_get.setBackgroundResource(R.drawable.youhui_get_bg);
                holder.tv_left.setTextColor(mContext.getResources().getColor(R.color.market_orange));
                holder.tv_right.setTextColor(mContext.getResources().getColor(R.color.market_orange));
            }
        }
    }

    @Override
    public ActRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which attaches the row itself. viewType is 0 because getItemViewType keeps
        // its default.
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_youhui_item1, parent, false);
        return new ActRecycleAdapterHolder(root, viewType);
    }
}
