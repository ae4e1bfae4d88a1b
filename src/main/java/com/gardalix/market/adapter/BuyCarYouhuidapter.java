/*
 * Lists vouchers followed by coupons for an order and records the user's choice in shared
 * preferences. setProDate joins the two lists, sets RESULT_OK on the host activity, and checks
 * entries whose couid matches a stored voucher or coupon id. onBindViewHolder adds section titles
 * and a style for each coupon type. A tap toggles the entry, clears other choices when the entry
 * does not stack, saves its description and id, and finishes the host. The host must be an
 * OrderYouhuiActivity, because the click casts to it.
 */
package com.gardalix.market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalix.market.R;
import com.gardalix.market.activity.OrderYouhuiActivity;
import com.gardalix.market.bean.OrderYouhuiDataDetailsBean;
import com.gardalix.market.util.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyCarYouhuidapter extends RecyclerView.Adapter<ActRecycleAdapterHolder> {
    private List<OrderYouhuiDataDetailsBean> djdata = new ArrayList<>();
    private List<OrderYouhuiDataDetailsBean> coupondata = new ArrayList<>();
    private List<OrderYouhuiDataDetailsBean> data = new ArrayList<>();
    private Activity mContext;
    private SharePreferencesUtil sharePreferencesUtil;
    /**
     * Replaced in setProDate and passed to setResult, so the caller gets RESULT_OK even when
     * nothing is tapped.
     */
    Intent intent = new Intent();

    public BuyCarYouhuidapter(Activity context) {
        this.mContext = context;
        sharePreferencesUtil = new SharePreferencesUtil();
    }

    public void setProDate(List<OrderYouhuiDataDetailsBean> dj, List<OrderYouhuiDataDetailsBean> coupon) {
        this.djdata = dj;
        this.coupondata = coupon;
        // Order matters: indices below dj.size() are vouchers and the rest are coupons. The title
        // logic and the click handler tell the two kinds apart by this boundary.
        data.clear();
        data.addAll(dj);
        data.addAll(coupon);
        intent = new Intent();
        mContext.setResult(Activity.RESULT_OK, intent);
        // Every flag is reset first and then set when couid equals either stored id. For example,
        // stored ids 12 and 40 leave exactly the entries with couid 12 and 40 checked.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(0);
            if (data.get(i).getCouid() == sharePreferencesUtil.readDjid()||data.get(i).getCouid() == sharePreferencesUtil.readCouponid()) {
                data.get(i).setCheck(1);
            }
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ActRecycleAdapterHolder holder, final int position) {
        // With both lists non-empty, titles go at position 0 and at position djdata.size(). For
        // example, 2 vouchers and 3 coupons put titles at 0 and 2. Otherwise only position 0 gets
        // a title, naming whichever list is present.
        if (djdata.size() > 0 && coupondata.size() > 0) {
            if (position == 0) {
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText("*代金券(可叠加一张不同类型的优惠券)");
            } else {
                if (position == djdata.size()) {
                    holder.tv_title.setVisibility(View.VISIBLE);
                    holder.tv_title.setText("*优惠券");
                } else {
                    // GONE is set explicitly because a recycled holder may still show a title from
                    // an earlier position.
                    holder.tv_title.setVisibility(View.GONE);
                }
            }
        } else {
            if (position == 0) {
                holder.tv_title.setVisibility(View.VISIBLE);
                if (djdata.size() > 0) {
                    holder.tv_title.setText("*代金券(可叠加一张不同类型的优惠券)");
                } else {
                    holder.tv_title.setText("*优惠券");
                }
            } else {
                holder.tv_title.setVisibility(View.GONE);
            }
        }
        if (data.get(position).getCheck() == 1) {
            holder.iv_check.setImageResource(R.mipmap.checked_green);
        } else {
            holder.iv_check.setImageResource(R.mipmap.unchecked_green);
        }
        holder.tv_tip.setText(data.get(position).getStoreName());
        holder.tv_time.setText("有效期："+data.get(position).getValidateEnd());
        holder.tv_title1.setText(data.get(position).getName());
        holder.tv_info.setText(data.get(position).getDescription());
        // Type "A" shows discountPercent with the right label. "B" shows fixed text with neither
        // label. "C" shows discountmoney with the left label. Any other value is shown as a cash
        // voucher with discountCash.
        if (data.get(position).getCouponType().equals("A")) {
            holder.tv_left.setVisibility(View.GONE);
            holder.tv_right.setVisibility(View.VISIBLE);
            holder.tv_name.setText("" + data.get(position).getDiscountPercent());
            holder.tv_desc.setText("折扣券");
        } else if (data.get(position).getCouponType().equals("B")) {
            holder.tv_left.setVisibility(View.GONE);
            holder.tv_right.setVisibility(View.GONE);
            holder.tv_name.setText("买赠");
            holder.tv_desc.setText("买赠券");
        } else if (data.get(position).getCouponType().equals("C")) {
            holder.tv_left.setVisibility(View.VISIBLE);
            holder.tv_right.setVisibility(View.GONE);
            holder.tv_name.setText("" + data.get(position).getDiscountmoney());
            holder.tv_desc.setText("满减券");
        } else {
            holder.tv_left.setVisibility(View.VISIBLE);
            holder.tv_right.setVisibility(View.GONE);
            holder.tv_name.setText("" + data.get(position).getDiscountCash());
            holder.tv_desc.setText("代金券");
        }
        // Before toggling, the handler calls unCheck on the host activity. The position used is
        // the one captured at bind time.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderYouhuiActivity) mContext).unCheck();
                if (position < djdata.size()) {
                    // Tapping a checked voucher unchecks it and stores an empty description with
                    // id 0.
                    if (data.get(position).getCheck() == 1) {
                        data.get(position).setCheck(0);
                        sharePreferencesUtil.saveDj("");
                        sharePreferencesUtil.saveDjid(0);
                    } else {
                        // When superposition is 0, every entry is unchecked and the stored coupon
                        // is cleared before this voucher is chosen. Otherwise an existing coupon
                        // stays. Preferences hold one voucher id, so any earlier voucher is
                        // replaced there.
                        if (data.get(position).getSuperposition() == 0) {
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).setCheck(0);
                            }
                            sharePreferencesUtil.saveCoupon("");
                            sharePreferencesUtil.saveCouponid(0);
                        }
                        data.get(position).setCheck(1);
                        sharePreferencesUtil.saveDj(data.get(position).getDescription());
                        sharePreferencesUtil.saveDjid(data.get(position).getCouid());
                    }
                } else if (position >= djdata.size() && position < data.size()) {
                    if (data.get(position).getCheck() == 1) {
                        data.get(position).setCheck(0);
                        sharePreferencesUtil.saveCoupon("");
                        sharePreferencesUtil.saveCouponid(0);
                    } else {
                        if (data.get(position).getSuperposition() == 0) {
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).setCheck(0);
                            }
                            sharePreferencesUtil.saveDj("");
                            sharePreferencesUtil.saveDjid(0);
                        }
                        data.get(position).setCheck(1);
                        sharePreferencesUtil.saveCoupon(data.get(position).getDescription());
                        sharePreferencesUtil.saveCouponid(data.get(position).getCouid());
                    }
                }
                notifyDataSetChanged();
                // The host closes after every tap, so the next setProDate call rebuilds the checks
                // from preferences.
                mContext.finish();
            }
        });
    }

    @Override
    public ActRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_order_youhui_item, parent, false);
        return new ActRecycleAdapterHolder(root, viewType);
    }


}
